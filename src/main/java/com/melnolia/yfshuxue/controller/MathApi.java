/*
 * Declares the app's backend HTTP calls as a Retrofit service interface. Each method maps to one
 * endpoint, and its annotations set the verb, the path, and whether arguments go in the query
 * string, a form-encoded body or a multipart body. Retrofit generates the implementation, so a
 * caller gets a Call that runs once, either with execute or with enqueue. Every method except
 * downloadFile returns a JSONObject, so the Retrofit instance must register a converter for
 * org.json types. Paths without a leading slash resolve against the base URL's path; paths with
 * one resolve from the host root.
 */
package com.melnolia.yfshuxue.controller;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络请求接口
 *
 */

interface MathApi {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/login/sendSmsCode")
    Call<JSONObject> sendSmsCode(@Field("phone") String phone);


    /**
     * type is a boxed Integer, so passing null drops it from the form body. grade and identity are
     * primitives and are always sent, even when 0.
     */
    @FormUrlEncoded
    @POST("api/user/identityGrade")
    Call<JSONObject> setIdentityGrade(@Field("grade") int grade, @Field("identity") int identity, @Field("type") Integer type);


    @FormUrlEncoded
    @POST("api/login/wxLogin")
    Call<JSONObject> loginWithWechat(@Field("code") String code, @Query("identity") int identity);

    /**
     * The parameters split the same way as in loginWithWechat: accessToken goes in the form body
     * and identity in the query string.
     */
    @FormUrlEncoded
    @POST("api/login/tencentLogin")
    Call<JSONObject> loginWithTencent(@Field("accessToken") String accessToken, @Query("identity") int identity);

    /**
     * This is a GET, so phone and code travel in the URL query string rather than a body. Retrofit
     * leaves out any query parameter whose String value is null.
     */
    @GET("api/login/verifySmsCode")
    Call<JSONObject> verifySmsCode(@Query("phone") String phone, @Query("code") String code, @Query("mode") int mode, @Query ("identity") int identity);

    /**
     * mode and identity use the same keys as in verifySmsCode, but here they are form fields in
     * the body rather than query parameters.
     */
    @FormUrlEncoded
    @POST("api/login/verifyPhoneToken")
    Call<JSONObject> verifyPhoneToken(@Field("token") String token, @Field("mode") int mode, @Field("identity") int identity);

    /**
     * Posts to the login path and sends the SMS code along with the new password. setUserPassword
     * and changePassword, further down, post to the user path with no code.
     */
    @FormUrlEncoded
    @POST("api/login/password")
    Call<JSONObject> setPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * 获取用户信息
     */
    @GET("api/user/user")
    Call<JSONObject> getUser();


    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segment of the base URL. If the base URL has no path part, slash and no-slash paths reach
     * the same address.
     */
    @GET("/api/math/courseVideo/subjects")
    Call<JSONObject> getCourseVideoSubjects(@Query("courseVideoId") int courseVideoId);

    /**
     * Uses the same courseVideoId query key as getCourseVideoSubjects and is also resolved from
     * the host root.
     */
    @GET("/api/math/courseVideo/detail")
    Call<JSONObject> getCourseVideoDetail(@Query("courseVideoId") int courseVideoId);


    /**
     * Takes no arguments, so the request is a bare GET of the path with no query string.
     */
    @GET("/api/math/courseVideo/curriculumBanner")
    Call<JSONObject> getCurriculumBanner();


    /**
     * A null textbookVersion is left out of the body, while grade, a primitive int, is always
     * sent.
     */
    @FormUrlEncoded
    @POST("api/user/setGrade")
    Call<JSONObject> setGrade(@Field("grade") int grade, @Field("textbookVersion") String textbookVersion);

    /**
     * Sends one form field. A null nickname leaves the form body with no fields at all.
     */
    @FormUrlEncoded
    @POST("api/user/setNickname")
    Call<JSONObject> setNickname(@Field("nickname") String nickname);

    /**
     * Sends the avatar string exactly as the caller supplies it, as the only form field.
     */
    @FormUrlEncoded
    @POST("api/user/setAvatar")
    Call<JSONObject> setAvatar(@Field("avatar") String avatar);

    /**
     * uid is posted under the form key uid.
     */
    @FormUrlEncoded
    @POST("api/user/userInit")
    Call<JSONObject> initUser(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("api/user/bindAuth")
    Call<JSONObject> bindAuth(@Field("mode") int mode, @Field("authToken") String token);


    /**
     * A GET whose only input, grade, goes in the query string.
     */
    @GET("api/advisor/getStudyGroupQRCode")
    Call<JSONObject> getStudyGroupQrCode(@Query("grade") int grade);


    /**
     * 添加成长值
     *
     * @param uValue:  // 成长值的数量（需要取反，减少用户的成长值）
     * @param type:    // 成长值的类型
     * @param content: // 成长值的增加原因
     * @param id:      // 关联的其它请求返回的唯一标识
     */
    @FormUrlEncoded
    @POST("api/uvalue/modifyUValue")
    Call<JSONObject> modifyUValue(@Field("uValue") int uValue, @Field("reason") String content, @Field("type") int type, @Field("id") Integer id);

    /**
     * 获取课程列表
     */
    @GET("api/math/courseSystem/allCourseSystemList")
    Call<JSONObject> getAllCourseSystems();

    /**
     * Both IDs are boxed Integers. Either may be null and is then left out of the query string, so
     * a caller can send one or both.
     */
    @GET("api/math/courseSystem/liveListWidthPractice")
    Call<JSONObject> getLiveListWithPractice(@Query("courseSystemId") Integer courseSystemId, @Query("livePackageId") Integer livePackageId);

    /**
     * Uses the same optional pair of query keys as getLiveListWithPractice; null values are
     * omitted.
     */
    @GET("api/math/courseSystem/examList")
    Call<JSONObject> getExamList(@Query("courseSystemId") Integer courseSystemId, @Query("livePackageId") Integer livePackageId);

    /**
     * Uses the same optional courseSystemId and livePackageId query keys; null ones are omitted.
     */
    @GET("api/math/courseSystem/liveListWithMarkCount")
    Call<JSONObject> getLiveListWithMarkCount(@Query("courseSystemId") Integer courseSystemId, @Query("livePackageId") Integer livePackageId);

    /**
     * Uses the same optional courseSystemId and livePackageId pair as the list calls above.
     */
    @GET("api/math/courseSystem/noteList")
    Call<JSONObject> getCourseNoteList(@Query("courseSystemId") Integer courseSystemId, @Query("livePackageId") Integer livePackageId);

    /**
     * The Java name shotKey maps to the form key screenshot. second is a boxed Integer and is
     * dropped when null, and a null time String is dropped as well.
     */
    @FormUrlEncoded
    @POST("api/math/courseSystem/uploadMark")
    Call<JSONObject> uploadCourseMark(@Field("liveId") int liveId, @Field("screenshot") String shotKey, @Field("time") String time, @Field("second") Integer second);

    /**
     * Paging is sent as page and rows. Other endpoints in this interface use pageSize instead, so
     * the key must match the endpoint being called.
     */
    @GET("api/math/courseSystem/markList")
    Call<JSONObject> getMarkList(@Query("liveId") int liveId, @Query("page") int page, @Query("rows") int rows);

    /**
     * The parameter is named systemCourseId but is sent under the query key courseSystemId.
     */
    @GET("api/math/courseSystem/detail")
    Call<JSONObject> getCourseSystemDetail(@Query("courseSystemId") int systemCourseId);

    /**
     * Sends liveId as the only query parameter.
     */
    @GET("api/math/courseSystem/liveDetail")
    Call<JSONObject> getCourseSystemLiveDetail(@Query("liveId") int liveId);

    /**
     * Despite the get prefix, this is a form POST that carries the ID in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/math/courseSystem/getSystemCourseStatus")
    Call<JSONObject> getSystemCourseStatus(@Field("courseSystemId") int courseSystemId);

    /**
     * type and mode are optional boxed Integers and are omitted when null; page and rows are
     * primitives and always sent.
     */
    @FormUrlEncoded
    @POST("api/math/courseSystem/getBuyCourseList")
    Call<JSONObject> getBuyCourseList(@Field("page") int page, @Field("rows") int rows, @Field("type") Integer type, @Field("mode") Integer mode);

    /**
     * Resolved from the host root. It sends systemCourseId, whereas other courseSystem endpoints
     * use courseSystemId, so key names differ per endpoint.
     */
    @GET("/api/math/courseSystem/evaluationList")
    Call<JSONObject> getEvaluationList(@Query("grade") int grade, @Query("page") int page, @Query("rows") int rows, @Query("systemCourseId") int systemCourseId);


    @POST("workbook/getAllWorkbook")
    @FormUrlEncoded
    Call<JSONObject> getAllWorkbooks(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * userAnswers is a single String, so the caller must serialize any structured answers before
     * the call. rightNum and consumeTime are primitive ints and always sent.
     */
    @FormUrlEncoded
    @POST("homework/submitHomework")
    Call<JSONObject> submitHomework(@Field("homeworkId") String homeworkId, @Field("userAnswers") String userAnswers, @Field("rightNum") int rightNum, @Field("consumeTime") int consumeTime);

    /**
     * courseId is a String here, unlike the int course IDs used by the course endpoints below.
     */
    @FormUrlEncoded
    @POST("courseHour/homeworkListByCourse")
    Call<JSONObject> getHomeworkListByCourse(@Field("courseId") String courseId, @Field("page") int page, @Field("pageSize") int pageSize);

    //获取巩固练习
    @FormUrlEncoded
    @POST("subject/getPointSubjects")
    Call<JSONObject> getPointSubjects(@Field("pointId") String pointId, @Field("level") int level, @Field("page") int page, @Field("pageSize") int pageSize);

    //获取收藏的题目
    @GET("math/subject/collectedSubjects")
    Call<JSONObject> getCollectedSubjects(@Query("page") int page, @Query("rows") int rows);

    //添加错题集
    @FormUrlEncoded
    @POST("wrongSet/addWrongSubjectRecord")
    Call<JSONObject> addWrongSubjectRecord(@Field("subjectId") String subjectId, @Field("wrongAnswer") String wrongAnswer);

    //添加正确巩固记录
    @FormUrlEncoded
    @POST("wrongSet/addRightSubjectRecord")
    Call<JSONObject> addRightSubjectRecord(@Field("subjectId") String subjectId, @Field("rightAnswer") String rightAnswer);

    //重做错题
    @GET("math/subject/redoWrongSubjects")
    Call<JSONObject> getRedoWrongSubjects();

    //考点列表
    @GET("knowledge/list")
    Call<JSONObject> getKnowledgeList(@Query("version") String version, @Query("grade") String grade, @Query("semester") String semester);

    /**
     * division is a primitive int form field and always sent; province is dropped when null.
     */
    @FormUrlEncoded
    @POST("knowledge/getList")
    Call<JSONObject> getKnowledgeListByProvince(@Field("province") String province, @Field("division") int division);

    //知识点练习
    @GET("knowledge/practice")
    Call<JSONObject> getKnowledgePractice(@Query("code") String code);


    //知识点列表
    @GET("knowledge/bigSubjectList")
    Call<JSONObject> getBigSubjectList(@Query("code") String code, @Query("page") int page, @Query("rows") int rows);


    //考点
    @GET("knowledge/juniorExamPoints")
    Call<JSONObject> getJuniorExamPoints();

    //考点专题练习
    @GET("math/subject/examPointSubjects")
    Call<JSONObject> getExamPointSubjects(@Query("firstPoint") String firstPoint, @Query("secondPoint") String secondPoint, @Query("level") int level);


    //课程咨询
    @GET("/api/infoStream/courseConsult")
    Call<JSONObject> getCourseConsult();


    /**
     * 获取系统参数内容
     */
    @GET("api/common/constant")
    Call<JSONObject> getConstant(@Query("constantId") int constantId);

    /**
     * The client sends its own version code as a query parameter. Reading the result is left to
     * the caller through the returned JSONObject.
     */
    @GET("api/app/checkUpdate")
    Call<JSONObject> checkAppUpdate(@Query("versionCode") int versionCode);

    /**
     * A parameterless GET; the server resolves the user from the request itself.
     */
    @GET("api/user/getRankUser")
    Call<JSONObject> getRankUsers();

    /**
     * A parameterless GET of a common endpoint.
     */
    @GET("api/math/common/seniorQQGroup")
    Call<JSONObject> getSeniorQQGroup();

    /**
     * 获取测试选项
     */
    @FormUrlEncoded
    @POST("api/common/getTestOption")
    Call<JSONObject> getTestOptions(@Field("type") int type, @Field("uid") String wxUnionId);

    /**
     * 设置教材版本和年级
     */
    @FormUrlEncoded
    @POST("api/user/versionGrade")
    Call<JSONObject> setVersionGrade(@Field("grade") int grade, @Field("version") String version);

    /**
     * 报名直播
     */
    @FormUrlEncoded
    @POST("api/math/live/reserve")
    Call<JSONObject> reserveLive(@Field("liveId") int liveId, @Field("type") Integer type);

    /**
     * Resolved from the host root because of the leading slash.
     */
    @GET("/api/math/live/liveSignStatus")
    Call<JSONObject> getLiveSignStatus(@Query("liveId") int liveId);

    /**
     * All three query keys are optional Integers, and any null one is omitted. If all are null,
     * the request carries no query string.
     */
    @GET("api/math/live/getInterview")
    Call<JSONObject> getInterview(@Query("constantId") Integer constantId, @Query("liveId") Integer liveId, @Query("type") Integer type);


    /**
     * questionnaireId is optional. pageFrom and answer are Strings and are dropped from the body
     * when null.
     */
    @FormUrlEncoded
    @POST("api/math/live/handleInterview")
    Call<JSONObject> handleInterview(@Field("liveId") int liveId, @Field("pageFrom") String pageFrom,
                                    @Field("answer") String answer, @Field("questionnaireId") Integer questionnaireId);


    /**
     * 获取直播页面
     */
    @GET("api/math/live/getlivePage")
    Call<JSONObject> getLivePage(@Query("liveId") int liveId);

    /**
     * 获取直播详细
     */
    @GET("api/math/live/liveInfo")
    Call<JSONObject> getLiveInfo(@Query("liveId") int liveId);

    /**
     * A parameterless GET.
     */
    @GET("api/math/common/banners")
    Call<JSONObject> getBanners();



    /**
     * 上传聊天记录
     */
    @FormUrlEncoded
    @POST("chat/uploadRecord")
    Call<JSONObject> uploadChatRecord(@Field("type") int type, @Field("content") String content, @Field("liveId") int liveId,
                                     @Field("time") String time, @Field("nickname") String nickname, @Field("avatar") String avatar);

    /**
     * 刷新聊天记录
     */
    @GET("chat/records")
    Call<JSONObject> getChatRecords(@Query("liveId") int liveId);

    /**
     * 分页获取
     */
    @GET("chat/recordsByPage")
    Call<JSONObject> getChatRecordsByPage(@Query("liveId") int liveId, @Query("time") String time, @Query("page") int page, @Query("rows") int rows, @Query("identity") int identity);


    //直播状态
    @GET("api/math/live/liveStatus")
    Call<JSONObject> getLiveStatus(@Query("liveId") int liveId);


    //更新直播用户状态
    @FormUrlEncoded
    @POST("api/math/live/liveUserStatus")
    Call<JSONObject> updateLiveUserStatus(@Field("liveId") int liveId, @Field("status") Integer liveStatus, @Field("recordStatus") Integer recordStatus);

    //增加直播播放次数
    @FormUrlEncoded
    @POST("/api/math/live/addLivePlayTimes")
    Call<JSONObject> addLivePlayTimes(@Field("liveId") int liveId);

    /**
     * Resolved from the host root. Both systemCourseId and grade are primitives, so both are
     * always sent.
     */
    @GET("/api/math/live/systemCourseAuditionLive")
    Call<JSONObject> getAuditionLives(@Query("systemCourseId") int systemCourseId, @Query("grade") int grade);

    /**
     * subjectId is an int here, whereas the daily practice and wrong-set endpoints take String
     * subject IDs.
     */
    @FormUrlEncoded
    @POST("/api/math/live/subjectAnswer")
    Call<JSONObject> submitLiveSubjectAnswer(@Field("subjectId") int subjectId, @Field("answer") String answer);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/live/giftList")
    Call<JSONObject> getGiftList(@Query("page") int page, @Query("rows") int rows);


    /**
     * 获取课程视屏
     */
    @GET("api/math/courseVideo/courseVideos")
    Call<JSONObject> getCourseVideos(@Query("textbookVersion") String textbookVersion, @Query("grade") Integer grade, @Query("type") Integer type, @Query("page") int page, @Query("rows") int rows);


    /**
     * status is a primitive int and is always sent alongside courseVideoId.
     */
    @FormUrlEncoded
    @POST("api/math/courseVideo/videoViewed")
    Call<JSONObject> recordVideoViewed(@Field("courseVideoId") int courseVideoId, @Field("status") int status);

    /**
     * The Java parameter pageSize goes out under the rows key. streamType is optional and omitted
     * when null.
     */
    @GET("api/infoStream/list")
    Call<JSONObject> getInfoStreamList(@Query("page") int page, @Query("rows") int pageSize, @Query("grade") int grade, @Query("streamType") Integer streamType);

    /**
     * Sends streamId as the only query parameter.
     */
    @GET("api/infoStream/detail")
    Call<JSONObject> getInfoStreamDetail(@Query("streamId") int streamId);

    /**
     * A host-root form POST with streamId in the body.
     */
    @FormUrlEncoded
    @POST("/api/infoStream/addViewNum")
    Call<JSONObject> addInfoStreamViewNum(@Field("streamId") int streamId);

    //获取热门试卷列表
    @GET("api/math/paper/hotPaperList")
    Call<JSONObject> getHotPaperList(@Query("discipline") int discipline, @Query("type") int type);

    /**
     * Uses pageSize, not rows, for paging, matching getAllWorkbooks rather than most api/math list
     * calls.
     */
    @GET("api/math/paper/paperList")
    Call<JSONObject> getPaperList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("discipline") int discipline, @Query ("type") int type);

    /**
     * paperId is sent as an int query parameter.
     */
    @GET("api/math/paper/subjects")
    Call<JSONObject> getPaperSubjects(@Query("paperId") int paperId);

    /**
     * paperId is an int but subjectId is a String, so each is passed as typed.
     */
    @GET("api/math/paper/getSubject")
    Call<JSONObject> getPaperSubject(@Query("paperId") int paperId, @Query("subjectId") String subjectId);

    /**
     * One of two getPaper overloads on the same path and key. This one takes an int and the other
     * takes a String; Java chooses between them by the argument's static type at the call site.
     */
    @GET("api/math/paper/paper")
    Call<JSONObject> getPaper(@Query("paperId") int paperId);

    /**
     * Sends materialId as the only query parameter.
     */
    @GET("api/math/paper/material")
    Call<JSONObject> getPaperMaterial(@Query("materialId") int materialId);

    /**
     * Resolved from the host root. answer is a String that the caller encodes, and the four int
     * fields are always sent as given.
     */
    @FormUrlEncoded
    @POST("/api/math/practice/addPracticeRecord")
    Call<JSONObject> addPracticeRecord(@Field("description") String description, @Field("discipline") int discipline, @Field("consumeTime") int consumeTime, @Field ("answer") String answer, @Field("subjectNum") int subjectNum, @Field("rightNum") int rightNum);

    /**
     * version is a String, dropped when null; grade is an int and always sent.
     */
    @GET("api/math/courseVideo/secondThemes")
    Call<JSONObject> getSecondThemes(@Query("version") String version, @Query("grade") int grade);

    /**
     * Here grade is a boxed Integer and is omitted when null. textbookVersion and themeSecond are
     * also dropped when null.
     */
    @GET("/api/math/courseVideo/topicVideos")
    Call<JSONObject> getTopicVideos(@Query("textbookVersion") String textbookVersion, @Query("grade") Integer grade, @Query("themeSecond") String themeSecond, @Query("page") int page, @Query("rows") int rows);

    /**
     * Unlike getTopicVideos, grade is a primitive here and is always present in the query string.
     */
    @GET("api/math/courseVideo/secondThemeLessons")
    Call<JSONObject> getSecondThemeLessons(@Query("textbookVersion") String textbookVersion, @Query("grade") int grade, @Query("themeSecond") String themeSecond);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/courseVideo/latestCourseVideos")
    Call<JSONObject> getLatestCourseVideos(@Query("page") int page, @Query("rows") int rows);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/courseVideo/seniorLessons")
    Call<JSONObject> getSeniorLessons(@Query("page") int page, @Query("rows") int rows);

    /**
     * Resolved from the host root, with grade and paging in the query string.
     */
    @GET("/api/math/livePackage/list")
    Call<JSONObject> getLivePackageList(@Query("grade") int grade, @Query("page") int page, @Query("rows") int rows);

    /**
     * The query key is packageId.
     */
    @GET("/api/math/livePackage/detail")
    Call<JSONObject> getLivePackageDetail(@Query("packageId") int packageId);

    /**
     * A host-root form POST with packageId in the body.
     */
    @FormUrlEncoded
    @POST("/api/math/livePackage/reserve")
    Call<JSONObject> reserveLivePackage(@Field("packageId") int packageId);

    /**
     * topic, category and level are optional, and a null value omits that filter. grade and the
     * paging fields are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("api/math/live/getAllLiveFreeList")
    Call<JSONObject> getAllFreeLives(@Field("grade") int grade, @Field("page") int page, @Field("rows") int rows,
                                    @Field ("topic") String topic, @Field("category") Integer category, @Field("level") Integer level);

    /**
     * Sends grade as the only query parameter.
     */
    @GET("api/math/live/getRecommendedFreeLives")
    Call<JSONObject> getRecommendedFreeLives(@Query ("grade") int grade);

    /**
     * Sends grade as the only query parameter.
     */
    @GET("api/math/live/getWeekFreeLive")
    Call<JSONObject> getWeekFreeLives(@Query ("grade") int grade);

    @POST("workbook/getHottestWorkbook")
    Call<JSONObject> getHottestWorkbook();

    /**
     * Paging uses the pageSize key, like getAllWorkbooks.
     */
    @POST("workbook/getRecommendAllWorkbook")
    @FormUrlEncoded
    Call<JSONObject> getRecommendWorkbooks(@Field("page") int page, @Field("pageSize") int pageSize);


    /**
     * workbookId is sent as a String form field.
     */
    @FormUrlEncoded
    @POST("workbook/getHomeworkList")
    Call<JSONObject> getHomeworkList(@Field("workbookId") String workbookId);

    /**
     * homeworkId is sent as a String form field.
     */
    @FormUrlEncoded
    @POST("homework/selectHomeworkSubjects")
    Call<JSONObject> selectHomeworkSubjects(@Field("homeworkId") String homeworkId);

    /**
     * All five fields are Strings, and any null one is left out of the body, so the server
     * receives only the fields supplied.
     */
    @FormUrlEncoded
    @POST("api/feedback/addFeedback")
    Call<JSONObject> addFeedback(@Field("content") String content, @Field("feedbackId") String feedbackId, @Field("image") String image,
                                @Field("wxId") String wxId, @Field("source") String source);


    /**
     * condition is sent as an int query parameter.
     */
    @GET("api/pay/couponListByCondition")
    Call<JSONObject> getCouponList(@Query("condition") int condition);

    /**
     * All three fields are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("api/pay/getGoodsPayUrl")
    Call<JSONObject> getGoodsPayUrl(@Field("goodsId") int goodsId, @Field("type") int type,@Field ("uValue") int uValue);

    /**
     * goodsId and type are both primitives and always sent.
     */
    @FormUrlEncoded
    @POST("api/pay/getGoodsInfo")
    Call<JSONObject> getGoodsInfo(@Field("goodsId") int goodsId,@Field("type") int type);

    /**
     * ucpId is the only optional field; the other six are primitives and always present in the
     * body.
     */
    @FormUrlEncoded
    @POST("api/pay/createGoodsOrder")
    Call<JSONObject> createGoodsOrder(@Field("goodsId") int goodsId, @Field("type") int type, @Field("uValue") int uValue, @Field("payMode") int payMode, @Field("payUserId") int payUserId, @Field("ucpId") Integer ucpId, @Field("pageFrom") int pageFrom);

    /**
     * Takes both order numbers. A caller holding only one can pass null for the other, and
     * Retrofit then omits it from the body.
     */
    @FormUrlEncoded
    @POST("api/userOrder/queryOrderStatus")
    Call<JSONObject> queryOrderStatus(@Field("wxOrderNum") String wxOrderNum, @Field("aliOrderNum") String aliOrderNum);

    /**
     * Paging uses page and rows.
     */
    @GET("api/userOrder/getOrderList")
    Call<JSONObject> getOrderList(@Query("page") int page, @Query("rows") int rows);

    /**
     * Sends grade as the only query parameter.
     */
    @GET("api/advisor/advisor")
    Call<JSONObject> getAdvisor(@Query ("grade") int grade);

    /**
     * Sends grade as the only query parameter, like getAdvisor.
     */
    @GET("api/advisor/advisorWithWelfare")
    Call<JSONObject> getAdvisorWithWelfare(@Query("grade") int grade);

    /**
     * params is a single String, so the caller must flatten any parameter map into it. number is a
     * primitive and always sent.
     */
    @FormUrlEncoded
    @POST("api/event/onEvent")
    Call<JSONObject> reportEvent(@Field("symbol") String symbol, @Field("params") String params, @Field("number") int number
            , @Field("git") String git, @Field("uid") String uid);


    /**
     * Paging uses page and rows.
     */
    @GET("api/math/courseVideo/collectedVideos")
    Call<JSONObject> getCollectedVideos(@Query("page") int page, @Query("rows") int rows);


    /**
     * A parameterless GET.
     */
    @GET("api/math/user/memberPosterWithPrice")
    Call<JSONObject> getMemberPosterWithPrice();

    /**
     * goodsId is sent in the query string.
     */
    @GET("api/math/user/getMemberPoster")
    Call<JSONObject> getMemberPoster(@Query("goodsId") int goodsId);

    /**
     * memberId is sent in the query string.
     */
    @GET("api/member/member")
    Call<JSONObject> getMember(@Query("memberId") int memberId);


    /**
     * Paging uses page and rows.
     */
    @GET("api/userInvited/getInviteRecordList")
    Call<JSONObject> getInviteRecordList(@Query("page") int page, @Query("rows") int rows);

    /**
     * A parameterless GET.
     */
    @GET("api/math/user/vipInfo")
    Call<JSONObject> getVipInfo();

    /**
     * A GET from the host root with no parameters, so nothing in the request identifies the user
     * except what the client adds outside this interface.
     */
    @GET("/api/user/logoff")
    Call<JSONObject> logoff();

    /**
     * A parameterless GET resolved from the host root.
     */
    @GET("/api/math/common/getMainPopUpWindow")
    Call<JSONObject> getMainPopUpWindow();

    /**
     * All four fields are primitive ints, so every one is always sent.
     */
    @FormUrlEncoded
    @POST("api/math/courseSystem/getCoursesByCategory")
    Call<JSONObject> getCoursesByCategory(@Field("grade") int grade, @Field("category") int category, @Field("page") int page, @Field("rows") int rows);

    /**
     * recordId is a String and clickNum an int, both in the form body.
     */
    @FormUrlEncoded
    @POST("api/pushRecord/addClickNum")
    Call<JSONObject> addPushClickNum(@Field("recordId") String recordId, @Field("clickNum") int clickNum);

    //查询UValue获取记录
    @GET("api/uvalue/getRecordList")
    Call<JSONObject> getUValueRecordList(@Query("page") int page, @Query("rows") int rows);

    //查询成长值
    @GET("/api/uvalue/getGrowthWithRanking")
    Call<JSONObject> getGrowthWithRanking();

    /**
     * growthValue goes in the query string, and the path is resolved from the host root.
     */
    @GET("/api/uvalue/countBigger")
    Call<JSONObject> countGrowthValueBigger(@Query("growthValue") int growthValue);

    //成长值排行榜
    @GET("/api/uvalue/growthRankingList")
    Call<JSONObject> getGrowthRankingList(@Query("mode") int mode, @Query("page") int page, @Query("rows") int rows);

    /**
     * Resolved from the host root.
     */
    @GET("/api/math/dailyPractice/detail")
    Call<JSONObject> getDailyPracticeDetail(@Query("dailyPracticeId") int dailyPracticeId);

    //查询本日题目
    @GET("api/math/dailyPractice/subject")
    Call<JSONObject> getDailyPracticeSubject(@Query("discipline") int discipline, @Query("subjectId") int subjectId);

    /**
     * Sends grade as the only query parameter.
     */
    @GET("api/math/dailyPractice/checkInInfo")
    Call<JSONObject> getCheckInInfo(@Query("grade") int grade);

    /**
     * subjectId is a String here, unlike getDailyPracticeSubject, which takes an int for the same
     * key.
     */
    @FormUrlEncoded
    @POST("api/math/dailyPractice/answer")
    Call<JSONObject> submitDailyPracticeAnswer(@Field("discipline") int discipline, @Field("subjectId") String subjectId, @Field("answer") String answer, @Field("consumeTime") int consumeTime);

    /**
     * mode, page and rows are all primitives and always sent.
     */
    @GET("api/math/dailyPractice/rankingList500")
    Call<JSONObject> getDailyPracticeRankingList(@Query("mode") int mode, @Query("page") int page, @Query("rows") int rows);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/dailyPractice/pageList")
    Call<JSONObject> getDailyPracticePageList(@Query("page") int page, @Query("rows") int rows);

    /**
     * A parameterless GET from the host root.
     */
    @GET("/api/math/dailyPractice/listPageInfo")
    Call<JSONObject> getDailyPracticePageInfo();

    /**
     * A parameterless GET.
     */
    @GET("api/math/dailyPractice/todayUValue")
    Call<JSONObject> getTodayUValue();

    /**
     * A parameterless GET.
     */
    @GET("api/math/dailyPractice/rankingList")
    Call<JSONObject> getRankingList();

    /**
     * A parameterless GET.
     */
    @GET("api/math/dailyPractice/weekRankingList")
    Call<JSONObject> getWeekRankingList();

    /**
     * A parameterless GET.
     */
    @GET("api/math/dailyPractice/rateRankingList")
    Call<JSONObject> getRateRankingList();

    /**
     * The date is passed as a preformatted String under the key date, so the caller fixes its
     * format.
     */
    @GET("/api/math/dailyPractice/getSubject")
    Call<JSONObject> getDailyPracticeSubjectByDate(@Query("date") String dateStr, @Query("discipline") int discipline);

    /**
     * A parameterless GET.
     */
    @GET("api/math/dailyPractice/userDaysRecord")
    Call<JSONObject> getUserDaysRecord();

    // 上传文件到七牛云
    @POST
    @Multipart
    Call<JSONObject> uploadToQiniu(@Url String uploadUrl, @Part("key") RequestBody key,
                                                 @Part("token") RequestBody token,
                                                 @Part MultipartBody.Part file);

    // 专题课程
    @GET("api/math/courseSystem/getTopicCourses")
    Call<JSONObject> getTopicCourses(@Query("grade") int grade, @Query("page") int page, @Query("rows") int rows);

    // 答题记录
    @POST("math/subject/subjectRecord")
    @FormUrlEncoded
    Call<JSONObject> recordSubjectResult(@Field("subjectId") int subjectId, @Field("answer") String answers,
                                        @Field("status") int status, @Field("discipline") int discipline);

    // 试卷测试记录
    @POST("api/math/paper/paperRecord")
    @FormUrlEncoded
    Call<JSONObject> recordPaperResult(@Field("paperId") int paperId, @Field("score") int score, @Field("answer") String answers,
                                      @Field("status") int status, @Field("consumeTime") int consumeTime);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * The String overload of getPaper, with the same path and paperId key as the int version.
     */
    @GET("api/math/paper/paper")
    Call<JSONObject> getPaper(@Query("paperId") String paperId);

    /**
     * Sends phone and password as form fields.
     */
    @FormUrlEncoded
    @POST("api/login/passwordLogin")
    Call<JSONObject> loginWithPassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * Posts only the new password, with no old password or code.
     */
    @FormUrlEncoded
    @POST("api/user/setPassword")
    Call<JSONObject> setUserPassword(@Field("password") String password);

    /**
     * Sends both the old and new passwords in one form body.
     */
    @FormUrlEncoded
    @POST("api/user/changePassword")
    Call<JSONObject> changePassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    /**
     * A null avatar or nickname is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/user/updateUserInfo")
    Call<JSONObject> updateUserInfo(@Field("avatar") String avatar, @Field("nickname") String nickname);

    /**
     * Nine form fields. gradeIndex, sex and modifiable are primitives and always sent, the boolean
     * as true or false, while the String fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("api/user/updatePreference")
    Call<JSONObject> updatePreference(@Field("grade") String grade, @Field("gradeIndex") int gradeIndex, @Field("location") String location,
                                      @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("sex") int sex,
                                      @Field("category") String category, @Field("version") String version, @Field("modifiable") boolean modifiable);

    //年级课表
    @GET("api/common/scheduleConstant")
    Call<JSONObject> getScheduleConstant(@Query("grade") int grade);

    //课程详情
    @GET("api/math/course/detail")
    Call<JSONObject> getCourseDetail(@Query("courseId") int courseId);

    /**
     * courseId and type are both primitives.
     */
    @FormUrlEncoded
    @POST("api/math/course/createOrder")
    Call<JSONObject> createCourseOrder(@Field("courseId") int courseId, @Field("type") int type);

    //章节题目
    @GET("knowledge/chapterSubjects")
    Call<JSONObject> getChapterSubjects(@Query("version") String version, @Query("chapter") String chapter, @Query("section") String section,
                                        @Query("level") int level, @Query("page") int page, @Query("rows") int rows);

    /**
     * Sends id as the query key.
     */
    @GET("math/subject/testSubjects")
    Call<JSONObject> getTestSubjects(@Query("id") String id);

    /**
     * A parameterless GET.
     */
    @GET("math/subject/xiaoYouSubjects")
    Call<JSONObject> getXiaoYouSubjects();

    //入门测试
    @GET("api/math/startedTest/warmUpSubject")
    Call<JSONObject> getWarmUpSubject();

    /**
     * A parameterless GET of the startedTest group.
     */
    @GET("api/math/startedTest/warmEndSubjects")
    Call<JSONObject> getWarmEndSubjects();

    /**
     * A parameterless GET of the startedTest group.
     */
    @GET("api/math/startedTest/firstRoundSubjects")
    Call<JSONObject> getFirstRoundSubjects();

    /**
     * answer is a query parameter, so the whole string goes into the URL and Retrofit URL-encodes
     * it.
     */
    @GET("api/math/startedTest/subjects")
    Call<JSONObject> getStartedTestSubjects(@Query("answer") String answer);

    /**
     * The record is a single String field, so the caller serializes the round data first.
     */
    @FormUrlEncoded
    @POST("api/math/startedTest/submitRound")
    Call<JSONObject> submitRoundAnswers(@Field("record") String record);

    /**
     * result is sent as one String form field.
     */
    @FormUrlEncoded
    @POST("api/math/startedTest/submitResult")
    Call<JSONObject> submitTestResult(@Field("result") String result);

    /**
     * A parameterless GET.
     */
    @GET("api/math/startedTest/report")
    Call<JSONObject> getEvaluationReport();

    //考试
    @GET("api/math/exam/firstExam")
    Call<JSONObject> getFirstExam();

    /**
     * examId is a String query parameter.
     */
    @GET("api/math/exam/detail")
    Call<JSONObject> getExamDetail(@Query("examId") String examId);

    /**
     * examId is a String query parameter.
     */
    @GET("api/math/exam/subjects")
    Call<JSONObject> getExamSubjects(@Query("examId") String examId);

    /**
     * examId is sent in the form body.
     */
    @FormUrlEncoded
    @POST("api/math/exam/signUp")
    Call<JSONObject> signUpExam(@Field("examId") String examId);

    /**
     * Sends examId and answer as form fields.
     */
    @FormUrlEncoded
    @POST("api/math/exam/submit")
    Call<JSONObject> submitExam(@Field("examId") String examId, @Field("answer") String answer);

    /**
     * Adds consumeTime, a primitive and always sent, to the examId and answer fields.
     */
    @FormUrlEncoded
    @POST("api/math/exam/submitAnswers")
    Call<JSONObject> submitExamAnswers(@Field("examId") String examId, @Field("answer") String answer, @Field("consumeTime") int consumeTime);

    /**
     * Keyed by paperId as an int, unlike the exam calls above, which take a String examId.
     */
    @FormUrlEncoded
    @POST("api/math/exam/submitMockAnswers")
    Call<JSONObject> submitMockExamAnswers(@Field("paperId") int paperId, @Field("answer") String answer, @Field("consumeTime") int consumeTime, @Field("rightNum") int rightNum);

    /**
     * rightNum and consumeTime are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("api/math/exam/submitPracticeAnswers")
    Call<JSONObject> submitPracticeAnswers(@Field("examId") String examId, @Field("answer") String answer, @Field("rightNum") int rightNum, @Field("consumeTime") int consumeTime);

    /**
     * examId is a String query parameter.
     */
    @GET("api/math/exam/report")
    Call<JSONObject> getExamReport(@Query("examId") String examId);

    /**
     * Sends reportId as the query key.
     */
    @GET("api/math/homework/report")
    Call<JSONObject> getHomeworkReport(@Query("reportId") String reportId);

    /**
     * Sends reportId as the query key, like getHomeworkReport.
     */
    @GET("api/math/homework/records")
    Call<JSONObject> getHomeworkRecords(@Query("reportId") String reportId);

    //诊断
    @GET("api/math/diagnose/report")
    Call<JSONObject> getDiagnoseReport(@Query("diagnoseId") int diagnoseId);

    /**
     * diagnoseId is a String here but an int in getDiagnoseReport.
     */
    @GET("api/math/diagnose/subjects")
    Call<JSONObject> getDiagnoseSubjects(@Query("diagnoseId") String diagnoseId);

    //拼团
    @GET("api/math/group/info")
    Call<JSONObject> getGroupInfo();

    /**
     * orderId is a String; term and payMode are always sent.
     */
    @FormUrlEncoded
    @POST("api/math/group/createOrder")
    Call<JSONObject> createGroupOrder(@Field("orderId") String orderId, @Field("term") int term, @Field("payMode") int payMode);

    //签到
    @GET("api/uvalue/userSign")
    Call<JSONObject> getUserSign();

    /**
     * A POST with no parameters and no form encoding, so the body is empty.
     */
    @POST("api/uvalue/sign")
    Call<JSONObject> submitSign();

    //收益
    @GET("api/userInvited/moneyInfo")
    Call<JSONObject> getMoneyInfo();

    //消息
    @POST("api/message/markAllRead")
    Call<JSONObject> markAllRead();

    /**
     * Sends newsId as a String query parameter.
     */
    @GET("api/news/detail")
    Call<JSONObject> getNewsDetail(@Query("newsId") String newsId);

    /**
     * Sends category as an int query parameter.
     */
    @GET("api/math/live/topicLive")
    Call<JSONObject> getTopicLive(@Query("category") int category);

    //资料
    @GET("api/math/document/detail")
    Call<JSONObject> getDocument(@Query("documentId") String documentId);

    /**
     * documentId is a String query parameter.
     */
    @GET("api/math/document/collectState")
    Call<JSONObject> getDocumentCollectState(@Query("documentId") String documentId);

    /**
     * documentId is sent in the form body.
     */
    @FormUrlEncoded
    @POST("api/math/document/collect")
    Call<JSONObject> collectDocument(@Field("documentId") String documentId);

    /**
     * Uses the same documentId body key as collectDocument.
     */
    @FormUrlEncoded
    @POST("api/math/document/cancelCollect")
    Call<JSONObject> cancelCollectDocument(@Field("documentId") String documentId);

    /**
     * Paging uses the key pageSize, like paperList.
     */
    @GET("api/math/paper/documentList")
    Call<JSONObject> getPaperDocumentList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("location") String location, @Query("type") int type);

    /**
     * Sends pdId as the form key.
     */
    @FormUrlEncoded
    @POST("api/math/paper/addDocumentClick")
    Call<JSONObject> addDocumentClick(@Field("pdId") String pdId);

    //错题集
    @GET("wrongSet/wrongSubjectList")
    Call<JSONObject> getWrongSubjectList(@Query("page") int page, @Query("pageSize") int pageSize);

    //会员视频
    @GET("api/math/courseVideo/memberVideos")
    Call<JSONObject> getMemberVideos(@Query("grade") int grade, @Query("mode") int mode, @Query("page") int page, @Query("rows") int rows);

    /**
     * amount is an int and param a String, which is dropped when null.
     */
    @FormUrlEncoded
    @POST("api/pay/getPayQrCode")
    Call<JSONObject> getPayQrCode(@Field("amount") int amount, @Field("payType") int payType, @Field("param") String param);

    /**
     * Paging uses page and rows.
     */
    @GET("api/message/list")
    Call<JSONObject> getMessages(@Query("page") int page, @Query("rows") int rows);

    //教材章节
    @GET("knowledge/chapters")
    Call<JSONObject> getChapters(@Query("version") String version, @Query("grade") int grade);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/document/list")
    Call<JSONObject> getDocuments(@Query("page") int page, @Query("rows") int rows);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/document/collectedList")
    Call<JSONObject> getCollectedDocuments(@Query("page") int page, @Query("rows") int rows);

    /**
     * Paging uses page and rows.
     */
    @GET("api/math/diagnose/records")
    Call<JSONObject> getDiagnoseRecords(@Query("page") int page, @Query("rows") int rows);

    /**
     * groupId is a String and is omitted from the query when null.
     */
    @GET("api/math/group/topics")
    Call<JSONObject> getGroupTopics(@Query("groupId") String groupId, @Query("page") int page, @Query("rows") int rows);
}
