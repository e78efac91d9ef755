/*
 * Funnels the app's server calls through one Retrofit client. Most methods map their arguments
 * onto one MathApi request and enqueue it, so nothing is returned and the caller's callback gets
 * the outcome later. getInstance creates the shared client on first use, and the constructor fixes
 * the base URL, converter, interceptor and connect timeout for every request. Several methods read
 * AppContext's current user to fill in a grade, a school stage, or a nickname and avatar, so that
 * user must be set before they run. logEvent and logEventWithLevel turn key/value varargs into a
 * JSON string for reportEvent, and the track, send and duration methods at the end forward to
 * them.
 */
package com.melnolia.yfshuxue.controller;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Feedback;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.core.AppPaths;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Every public method is void, and results reach the JsonCallback after enqueue returns.
 * downloadFile is the one method that uses a plain Retrofit callback instead. On Android, Retrofit
 * delivers these callbacks on the main thread by default, since no callback executor is set here.
 */
public class ApiClient {
    /**
     * Set by the first getInstance call and returned by every later one. The constructor is
     * public, so new ApiClient() still builds separate instances, each with its own OkHttp client.
     */
    private static ApiClient instance;
    /**
     * Built once per instance in the constructor and used only to create apiService.
     */
    private Retrofit retrofit;
    /**
     * Retrofit-generated MathApi proxy; every request method below builds its Call from it and
     * enqueues that Call.
     */
    private MathApi apiService;

    /**
     * Lazily creates the shared client: the first call runs the constructor, and later calls
     * return that same object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Sets the only network settings this class uses. The connect timeout is 10 seconds, while
     * read and write timeouts stay at OkHttp's defaults. RequestLogInterceptor is added as an
     * application interceptor, so it sees every call. AppPaths.webRoot is the base that relative
     * MathApi paths resolve against, and JsonConverterFactory converts the bodies MathApi
     * declares.
     */
    public ApiClient() {
        retrofit = new Retrofit.Builder()
                .client(new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).addInterceptor(new RequestLogInterceptor()).build())
                .baseUrl(AppPaths.webRoot)
                .addConverterFactory(JsonConverterFactory.create())
                .build();
        // Creating the proxy here means every method can use apiService without a null check once
        // construction finishes.
        apiService = retrofit.create(MathApi.class);
    }

    /**
     * Sends the same getTopicVideos request as getTopicVideos further down; grade is boxed, so
     * callers can pass null.
     */
    public void searchTeachers(String textbookVersion, Integer grade, String themeSecond, int page, int rows, JsonCallback callback) {
        apiService.getTopicVideos(textbookVersion, grade, themeSecond, page, rows).enqueue(callback);
    }

    /**
     * Old and new passwords go to MathApi.changePassword in the order given.
     */
    public void changePassword(String oldPwd, String newPwd, JsonCallback callback) {
        apiService.changePassword(oldPwd, newPwd).enqueue(callback);
    }

    /**
     * Chat-record upload with a caller-supplied time. Nickname and avatar come from
     * AppContext.getUser(), which is read twice, so a null user throws NullPointerException before
     * anything is enqueued.
     */
    public void createOrder(int type, String content, int liveId, String time, JsonCallback callback) {
        apiService.uploadChatRecord(type, content, liveId, time, AppContext.getUser().nickname, AppContext.getUser().avatar).enqueue(callback);
    }

    /**
     * This overload is picked by its (int, int, callback) argument list and sends
     * createCourseOrder, not the chat upload of the overload above.
     */
    public void createOrder(int courseId, int type, JsonCallback callback) {
        apiService.createCourseOrder(courseId, type).enqueue(callback);
    }

    /**
     * id is boxed and may be null; uValue, reason and type pass through unchanged to modifyUValue.
     */
    public void updateSettings(int uValue, String reason, int type, Integer id, JsonCallback callback) {
        apiService.modifyUValue(uValue, reason, type, id).enqueue(callback);
    }

    /**
     * Both ids are boxed, so either may be null. getStudyTimeStats, getLevelInfo and
     * getPracticeRecords take the same argument shape but hit different endpoints.
     */
    public void getAchievementList(Integer courseSystemId, Integer livePackageId, JsonCallback callback) {
        apiService.getLiveListWithPractice(courseSystemId, livePackageId).enqueue(callback);
    }

    /**
     * Sends getLivePackageDetail for packageId.
     */
    public void getPaymentStatus(int packageId, JsonCallback callback) {
        apiService.getLivePackageDetail(packageId).enqueue(callback);
    }

    /**
     * Same latest-course-videos request as getLatestOnlineCourses.
     */
    public void getClassSchedule(int page, int rows, JsonCallback callback) {
        apiService.getLatestCourseVideos(page, rows).enqueue(callback);
    }

    /**
     * The grade comes from the current user, not a parameter. A grade-5 user is sent as 7, grade 9
     * stays 9, and grade 14 is sent as 12.
     */
    public void getSubjectRanking(int page, int rows, JsonCallback callback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getLivePackageList(gradeLevel, page, rows).enqueue(callback);
    }

    /**
     * Homework submission; rightNum and consumeTime are sent as given, with no check against the
     * answers.
     */
    public void getLiveRooms(String homeworkId, String userAnswers, int rightNum, int consumeTime, JsonCallback callback) {
        apiService.submitHomework(homeworkId, userAnswers, rightNum, consumeTime).enqueue(callback);
    }

    /**
     * Forwards phone, code and password to MathApi.setPassword in the same order. This class's own
     * setPassword sends only a password, to setUserPassword.
     */
    public void bindPhone(String phone, String code, String password, JsonCallback callback) {
        apiService.setPassword(phone, code, password).enqueue(callback);
    }

    /**
     * Pages the marks of one live through getMarkList.
     */
    public void getCourseTimetable(int liveId, int page, int rows, JsonCallback callback) {
        apiService.getMarkList(liveId, page, rows).enqueue(callback);
    }

    /**
     * paperId is an int while subjectId is a string, as getPaperSubject takes them.
     */
    public void getCourseComments(int paperId, String subjectId, JsonCallback callback) {
        apiService.getPaperSubject(paperId, subjectId).enqueue(callback);
    }

    /**
     * Same updateLiveUserStatus request as reportLiveFinished; status and recordStatus are boxed
     * and may be null.
     */
    public void getGroupMembers(int liveId, Integer status, Integer recordStatus, JsonCallback callback) {
        apiService.updateLiveUserStatus(liveId, status, recordStatus).enqueue(callback);
    }

    /**
     * Same getPaperList request as the int-discipline overload of getPapers.
     */
    public void getRankingDetail(int page, int pageSize, int discipline, int type, JsonCallback callback) {
        apiService.getPaperList(page, pageSize, discipline, type).enqueue(callback);
    }

    /**
     * Takes no filters and requests every course system.
     */
    public void getMyClasses(JsonCallback callback) {
        apiService.getAllCourseSystems().enqueue(callback);
    }

    /**
     * Sends the nickname alone to MathApi.setNickname.
     */
    public void getTeacherDetail(String nickname, JsonCallback callback) {
        apiService.setNickname(nickname).enqueue(callback);
    }

    /**
     * The ResponseBody reaches the caller unconverted, so the caller must read and close it. url
     * is passed as is to MathApi.downloadFile.
     */
    public void downloadFile(String url, retrofit2.Callback<ResponseBody> callback) {
        apiService.downloadFile(url).enqueue(callback);
    }

    /**
     * condition is sent unchanged to getCouponList.
     */
    public void getMemberLevel(int condition, JsonCallback callback) {
        apiService.getCouponList(condition).enqueue(callback);
    }

    /**
     * Pages the invite records.
     */
    public void getRecentStudy(int page, int rows, JsonCallback callback) {
        apiService.getInviteRecordList(page, rows).enqueue(callback);
    }

    /**
     * Two point ids and a level go to getExamPointSubjects in that order.
     */
    public void getAnswerAnalysis(String firstPoint, String secondPoint, int level, JsonCallback callback) {
        apiService.getExamPointSubjects(firstPoint, secondPoint, level).enqueue(callback);
    }

    /**
     * Hot papers filtered by discipline and type, without paging.
     */
    public void getCheckinRecords(int discipline, int type, JsonCallback callback) {
        apiService.getHotPaperList(discipline, type).enqueue(callback);
    }

    /**
     * Sends MathApi.logoff with no arguments; the callback sees its result.
     */
    public void getUserMenus(JsonCallback callback) {
        apiService.logoff().enqueue(callback);
    }

    /**
     * Same 7-to-12 clamp as getSubjectRanking; the clamped grade is the only request argument.
     */
    public void getHotTopics(JsonCallback callback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getWeekFreeLives(gradeLevel).enqueue(callback);
    }

    /**
     * No arguments; sends getTodayUValue.
     */
    public void getUnreadCount(JsonCallback callback) {
        apiService.getTodayUValue().enqueue(callback);
    }

    /**
     * Sends only the phone number to sendSmsCode.
     */
    public void getAreaCode(String phone, JsonCallback callback) {
        apiService.sendSmsCode(phone).enqueue(callback);
    }

    /**
     * Chat records for one live, unpaged; getQuestionStats pages the same records by time.
     */
    public void getCheckinDetail(int liveId, JsonCallback callback) {
        apiService.getChatRecords(liveId).enqueue(callback);
    }

    /**
     * Same getGrowthWithRanking request as getGrowthStats and getRankingSummary.
     */
    public void getGrowthValue(JsonCallback callback) {
        apiService.getGrowthWithRanking().enqueue(callback);
    }

    /**
     * Sends addInfoStreamViewNum for streamId.
     */
    public void getVideoDetail(int streamId, JsonCallback jsonCallback) {
        apiService.addInfoStreamViewNum(streamId).enqueue(jsonCallback);
    }

    /**
     * type and uid go to getTestOptions in that order.
     */
    public void getSubjectInfo(int type, String uid, JsonCallback jsonCallback) {
        apiService.getTestOptions(type, uid).enqueue(jsonCallback);
    }

    /**
     * Same setVersionGrade request as updateGradeVersion, with grade before version.
     */
    public void getCourseInfo(int grade, String version, JsonCallback jsonCallback){
        apiService.setVersionGrade(grade, version).enqueue(jsonCallback);
    }

    /**
     * All three filters are strings, including grade, unlike the int grade most other methods
     * take.
     */
    public void updateProfile(String version, String grade, String semester, JsonCallback jsonCallback) {
        apiService.getKnowledgeList(version, grade, semester).enqueue(jsonCallback);
    }

    /**
     * Same getInfoStreamList request as getInfoStreams. Here the caller passes grade instead of it
     * being read from the user, and streamType may be null.
     */
    public void getQuizResults(int page, int rows, int grade, Integer streamType, JsonCallback jsonCallback) {
        apiService.getInfoStreamList(page, rows, grade, streamType).enqueue(jsonCallback);
    }

    /**
     * Detail of one info stream by id.
     */
    public void getMessageDetail(int streamId, JsonCallback jsonCallback) {
        apiService.getInfoStreamDetail(streamId).enqueue(jsonCallback);
    }

    /**
     * mode, page and rows go to getDailyPracticeRankingList in the same order.
     */
    public void getMockExams(int mode, int page, int rows, JsonCallback jsonCallback) {
        apiService.getDailyPracticeRankingList(mode, page, rows).enqueue(jsonCallback);
    }

    /**
     * Four values go to recordSubjectResult: the subject id, the answer string, a status code and
     * the discipline.
     */
    public void getLessonResources(int subjectId, String answer, int status, int discipline, JsonCallback jsonCallback) {
        apiService.recordSubjectResult(subjectId, answer, status, discipline).enqueue(jsonCallback);
    }

    /**
     * Member poster for goodsId; getVipPrices and getVipPrice use getMemberPosterWithPrice
     * instead.
     */
    public void getPointsRules(int goodsId, JsonCallback jsonCallback) {
        apiService.getMemberPoster(goodsId).enqueue(jsonCallback);
    }

    /**
     * Pages the gift list.
     */
    public void getWeeklyReport(int page, int rows, JsonCallback jsonCallback) {
        apiService.getGiftList(page, rows).enqueue(jsonCallback);
    }

    /**
     * second is boxed and sent as given, so it may be null as well.
     */
    public void saveReminder(int liveId, String shotKey, Date time, Integer second, JsonCallback jsonCallback) {
        // HH gives 24-hour hours, so 2:05 pm becomes 14:05:00. A null time sends null rather than
        // an empty string.
        String markTime = time != null ? DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss") : null;
        apiService.uploadCourseMark(liveId, shotKey, markTime, second).enqueue(jsonCallback);
    }

    /**
     * The stage ignores the 7-to-12 clamp. Grade 9 or lower, including 0, sends 1, and grade 10
     * and above sends 2; the subject id follows it.
     */
    public void getRecommendedCourses(int subjectId, JsonCallback jsonCallback) {
        // 高中为2，初中为1
        int stage = AppContext.getUser().grade > 9 ? 2 : 1;
        apiService.getDailyPracticeSubject(stage, subjectId).enqueue(jsonCallback);
    }

    /**
     * Calls the int overload of MathApi.getPaper; getPaper(String) below calls the string one.
     */
    public void getStudyGoal(int paperId, JsonCallback jsonCallback) {
        apiService.getPaper(paperId).enqueue(jsonCallback);
    }

    /**
     * No arguments; sends getJuniorExamPoints.
     */
    public void getNoticeDetail(JsonCallback jsonCallback) {
        apiService.getJuniorExamPoints().enqueue(jsonCallback);
    }

    /**
     * Same getSeniorLessons request as getCourseVideos and getSeniorCourseVideos.
     */
    public void getQuestionBank(int page, int rows, JsonCallback jsonCallback) {
        apiService.getSeniorLessons(page, rows).enqueue(jsonCallback);
    }

    /**
     * Both ids are boxed and may be null; sends getExamList.
     */
    public void getStudyTimeStats(Integer courseSystemId, Integer livePackageId, JsonCallback jsonCallback) {
        apiService.getExamList(courseSystemId, livePackageId).enqueue(jsonCallback);
    }

    /**
     * Same getOrderList request as getPaperScores.
     */
    public void getBuyRecords(int page, int rows, JsonCallback jsonCallback) {
        apiService.getOrderList(page, rows).enqueue(jsonCallback);
    }

    /**
     * Sends the access token and identity unchanged to a login request.
     */
    public void getMaterialList(String accessToken, int identity, JsonCallback jsonCallback) {
        apiService.loginWithTencent(accessToken, identity).enqueue(jsonCallback);
    }

    /**
     * Takes only the callback; the request has no arguments.
     */
    public void getCouponList(JsonCallback jsonCallback) {
        apiService.getSeniorQQGroup().enqueue(jsonCallback);
    }

    /**
     * Sends the grade given by the caller, not the user's. getSeriesCourses sends a grade to
     * getAdvisor instead.
     */
    public void getChapterList(int grade, JsonCallback jsonCallback) {
        apiService.getAdvisorWithWelfare(grade).enqueue(jsonCallback);
    }

    /**
     * No arguments; asks for the main pop-up window.
     */
    public void getAgreement(JsonCallback jsonCallback) {
        apiService.getMainPopUpWindow().enqueue(jsonCallback);
    }

    /**
     * Detail of one course system by id.
     */
    public void getChapterExercises(int courseSystemId, JsonCallback jsonCallback) {
        apiService.getCourseSystemDetail(courseSystemId).enqueue(jsonCallback);
    }

    /**
     * Live status by liveId.
     */
    public void getStudentCourses(int liveId, JsonCallback jsonCallback) {
        apiService.getLiveStatus(liveId).enqueue(jsonCallback);
    }

    /**
     * Sends the user's grade unclamped, unlike the methods that limit it to 7 to 12, so grade 5
     * goes out as 5.
     */
    public void getOrderHistory(JsonCallback jsonCallback) {
        apiService.getScheduleConstant(AppContext.getUser().grade).enqueue(jsonCallback);
    }

    /**
     * No arguments; sends getDailyPracticePageInfo.
     */
    public void getVipPackages(JsonCallback jsonCallback) {
        apiService.getDailyPracticePageInfo().enqueue(jsonCallback);
    }

    /**
     * getWorkbooks forwards here with its arguments unchanged.
     */
    public void getAnswerStatus(int type, int page, int pageSize, JsonCallback jsonCallback) {
        // Only type 0, 1 and 2 send a request. Any other value enqueues nothing and the
        // callback is never invoked. Type 2 ignores page and pageSize.
        if (type == 0) {
            apiService.getAllWorkbooks(page, pageSize).enqueue(jsonCallback);
        } else if (1 == type) {
            apiService.getRecommendWorkbooks(page, pageSize).enqueue(jsonCallback);
        } else if (2 == type) {
            apiService.getHottestWorkbook().enqueue(jsonCallback);
        }

    }

    /**
     * code is a string id, followed by the paging values.
     */
    public void getOrderQuestions(String code, int page, int rows, JsonCallback jsonCallback) {
        apiService.getBigSubjectList(code, page, rows).enqueue(jsonCallback);
    }

    /**
     * Sends the code and identity unchanged to a login request.
     */
    public void getSchoolRanking(String code, int identity, JsonCallback jsonCallback) {
        apiService.loginWithWechat(code, identity).enqueue(jsonCallback);
    }

    /**
     * No arguments; sends getRedoWrongSubjects.
     */
    public void getSchoolList(JsonCallback jsonCallback) {
        apiService.getRedoWrongSubjects().enqueue(jsonCallback);
    }

    /**
     * Same handleInterview request as handleInterview below; questionnaireId may be null.
     */
    public void saveStudyNote(int liveId, String pageFrom, String answer, Integer questionnaireId, JsonCallback jsonCallback) {
        apiService.handleInterview(liveId, pageFrom, answer, questionnaireId).enqueue(jsonCallback);
    }

    /**
     * A grade-13 user asking for page 2 of 10 rows in course 5 sends (12, 2, 10, 5).
     */
    public void getPracticeStatistics(int systemCourseId, int page, int rows, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        // The clamped grade goes first and systemCourseId last, matching the MathApi parameter
        // order rather than this method's.
        apiService.getEvaluationList(gradeLevel, page, rows, systemCourseId).enqueue(jsonCallback);
    }

    /**
     * Both ids are boxed and may be null; sends getLiveListWithMarkCount.
     */
    public void getLevelInfo(Integer courseSystemId, Integer livePackageId, JsonCallback jsonCallback) {
        apiService.getLiveListWithMarkCount(courseSystemId, livePackageId).enqueue(jsonCallback);
    }

    /**
     * type is boxed and may be null; sends reserveLive.
     */
    public void getLikeStatus(int liveId, Integer type, JsonCallback jsonCallback) {
        apiService.reserveLive(liveId, type).enqueue(jsonCallback);
    }

    /**
     * A grade-11 user sends stage 2, so the request carries (2, subjectId, answer, consumeTime).
     */
    public void getVerifyCode(String subjectId, String answer, int consumeTime, JsonCallback jsonCallback) {
        // 高中为2，初中为1
        int stage = AppContext.getUser().grade > 9 ? 2 : 1;
        // Stage is computed as in getRecommendedCourses and sent ahead of the subject id.
        apiService.submitDailyPracticeAnswer(stage, subjectId, answer, consumeTime).enqueue(jsonCallback);
    }

    /**
     * Sends only the avatar string to setAvatar.
     */
    public void getAccountInfo(String avatar, JsonCallback jsonCallback) {
        apiService.setAvatar(avatar).enqueue(jsonCallback);
    }

    /**
     * Sends the course system id to getSystemCourseStatus.
     */
    public void getBadgeList(int courseSystemId, JsonCallback jsonCallback) {
        apiService.getSystemCourseStatus(courseSystemId).enqueue(jsonCallback);
    }

    /**
     * Same getAdvisor request as the int overload of getCurrentUser.
     */
    public void getSeriesCourses(int grade, JsonCallback jsonCallback) {
        apiService.getAdvisor(grade).enqueue(jsonCallback);
    }

    /**
     * One daily practice by id.
     */
    public void getStudyReport(int dailyPracticeId, JsonCallback jsonCallback) {
        apiService.getDailyPracticeDetail(dailyPracticeId).enqueue(jsonCallback);
    }

    /**
     * Identical request to getBuyRecords.
     */
    public void getPaperScores(int page, int rows, JsonCallback jsonCallback) {
        apiService.getOrderList(page, rows).enqueue(jsonCallback);
    }

    /**
     * mode, page and rows go to getGrowthRankingList in the same order.
     */
    public void getLearningPlan(int mode, int page, int rows, JsonCallback jsonCallback) {
        apiService.getGrowthRankingList(mode, page, rows).enqueue(jsonCallback);
    }

    /**
     * Same getUser request as getUserInfo.
     */
    public void getHelpArticles(JsonCallback jsonCallback) {
        apiService.getUser().enqueue(jsonCallback);
    }

    /**
     * Same getLiveInfo request as getLiveInfo below.
     */
    public void getQuizSummary(int liveId, JsonCallback jsonCallback) {
        apiService.getLiveInfo(liveId).enqueue(jsonCallback);
    }

    /**
     * Sends addLivePlayTimes for liveId.
     */
    public void getPaperById(int liveId, JsonCallback jsonCallback) {
        apiService.addLivePlayTimes(liveId).enqueue(jsonCallback);
    }

    /**
     * Sends addWrongSubjectRecord for the subject; login sends the matching addRightSubjectRecord.
     */
    public void register(String subjectId, String wrongAnswer, JsonCallback jsonCallback) {
        apiService.addWrongSubjectRecord(subjectId, wrongAnswer).enqueue(jsonCallback);
    }

    /**
     * token, mode and identity go to verifyPhoneToken in the same order.
     */
    public void searchQuestions(String token, int mode, int identity, JsonCallback jsonCallback) {
        apiService.verifyPhoneToken(token, mode, identity).enqueue(jsonCallback);
    }

    /**
     * No arguments; sends getWeekRankingList.
     */
    public void getSignInStatus(JsonCallback jsonCallback) {
        apiService.getWeekRankingList().enqueue(jsonCallback);
    }

    /**
     * Course-system live detail by liveId.
     */
    public void getPointsDetail(int liveId, JsonCallback jsonCallback) {
        apiService.getCourseSystemLiveDetail(liveId).enqueue(jsonCallback);
    }

    /**
     * Same clamp as above; for a grade-6 user the request carries 7.
     */
    public void getGradeTextbooks(JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getRecommendedFreeLives(gradeLevel).enqueue(jsonCallback);
    }

    /**
     * Same getVipInfo request as getVipInfo and getMemberInfo.
     */
    public void getFeedbackList(JsonCallback jsonCallback) {
        apiService.getVipInfo().enqueue(jsonCallback);
    }

    /**
     * Reports an analytics event. params are read as key, value, key, value and flattened into a
     * JSON string, together with an "app" field and, for identity 4, an "identity" field. The
     * string is sent through reportEvent at level 0. For example, logEvent("open", "page", 2)
     * sends {"page":2,"app":"android"}.
     */
    public void logEvent(String eventName, Object... params) {
        JSONObject jObj = new JSONObject();
        // A null or empty params array skips straight to the fixed fields, so the event is still
        // sent.
        if (params != null && params.length > 0) {
            // An odd count means a key has no value. logEvent("x", "a", 1, "b") has three params
            // and returns here, so no event is sent at all.
            if (params.length % 2 != 0) {
                //数据错误，参数个数不对
                return;
            }
            try {
                // Steps by two so params[i] is a key and params[i + 1] its value; the odd-count
                // check above keeps i + 1 in range.
                for (int i = 0; i < params.length; i += 2) {
                    // String.valueOf turns any key, even null, into a string ("null"), and a
                    // repeated key keeps its last value. Values go in as objects, so numbers stay
                    // numbers in the JSON.
                    jObj.put(String.valueOf(params[i]), params[i + 1]);
                }
            } catch (JSONException e1) {
                // A JSONException from put ends the loop. The pairs after the failing one are
                // lost, but the event still goes out with those before it.
                e1.printStackTrace();
            }

        }
        try {
            // Added after the caller's pairs, so a caller key named "app" is overwritten.
            jObj.put("app", "android");
            // getUser() is dereferenced here, so a null user throws NullPointerException out of
            // logEvent. Identity 4 also overwrites any caller key named "identity".
            if (AppContext.getUser().identity == 4) {
                jObj.put("identity", "visitor");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // openUdid is read at call time and passed on as is, null included.
        String udid = AppContext.openUdid;
        // Level 0 and the fixed string "1.9.36" go with the JSON. The anonymous callback's empty
        // onError discards failures, and the caller gets no result.
        apiService.reportEvent(eventName, jObj.toString(), 0, "1.9.36", udid).enqueue(new JsonCallback() {
            @Override
            public void onError(Throwable throwable, String content) {
            }
        });

    }

    /**
     * Uses the same pair-to-JSON rules as logEvent, but the caller's eventLevel replaces the 0 and
     * no identity field is added. This method therefore never reads the current user.
     */
    public void logEventWithLevel(String eventName, int eventLevel, Object... params) {
        JSONObject jObj = new JSONObject();
        if (params != null && params.length > 0) {
            // An odd count drops the event here too, before anything is sent.
            if (params.length % 2 != 0) {
                //数据错误，参数个数不对
                return;
            }
            try {
                for (int i = 0; i < params.length; i += 2) {
                    jObj.put(String.valueOf(params[i]), params[i + 1]);
                }
            } catch (JSONException e1) {
                // As in logEvent, a failing put stops the remaining pairs but not the report.
                e1.printStackTrace();
            }

        }
        try {
            // Overwrites any caller key named "app".
            jObj.put("app", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String udid = AppContext.openUdid;
        // A fresh JsonCallback with no overrides receives the result, so no caller is told the
        // outcome.
        apiService.reportEvent(eventName, jObj.toString(), eventLevel, "1.9.36", udid).enqueue(new JsonCallback());
    }

    /**
     * goodsId, type and uValue go to getGoodsPayUrl.
     */
    public void getDailyTasks(int goodsId, int type, int uValue, JsonCallback callback) {
        apiService.getGoodsPayUrl(goodsId, type, uValue).enqueue(callback);
    }

    /**
     * Pages one live's chat records from the given time; identity travels with the page request.
     */
    public void getQuestionStats(int liveId, String time, int page, int rows, int identity, JsonCallback jsonCallback) {
        apiService.getChatRecordsByPage(liveId, time, page, rows, identity).enqueue(jsonCallback);
    }

    /**
     * Sign status of one live.
     */
    public void getCoursePrice(int liveId, JsonCallback jsonCallback) {
        apiService.getLiveSignStatus(liveId).enqueue(jsonCallback);
    }

    /**
     * recordId is a string, and clickNum is sent as given to addPushClickNum.
     */
    public void getQuestionDetail(String recordId, int clickNum, JsonCallback jsonCallback) {
        apiService.addPushClickNum(recordId, clickNum).enqueue(jsonCallback);
    }

    /**
     * Subjects of one course video; getChapterById fetches that video's detail.
     */
    public void getLessonDetail(int courseVideoId, JsonCallback jsonCallback) {
        apiService.getCourseVideoSubjects(courseVideoId).enqueue(jsonCallback);
    }

    /**
     * Same getMemberPosterWithPrice request as getVipPrice and getStudyOverview.
     */
    public void getVipPrices(JsonCallback jsonCallback) {
        apiService.getMemberPosterWithPrice().enqueue(jsonCallback);
    }

    /**
     * Same checkAppUpdate request as checkUpdate; versionCode passes through unchanged.
     */
    public void getTopicDetail(int versionCode, JsonCallback jsonCallback) {
        apiService.checkAppUpdate(versionCode).enqueue(jsonCallback);
    }

    /**
     * topic, category and level may be null; getLive sends this request with all three null.
     */
    public void getPracticeByGrade(int page, int rows, String topic, Integer category, Integer level, JsonCallback jsonCallback) {
        // Same 7 to 12 clamp; it is sent first, before page.
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getAllFreeLives(gradeLevel, page, rows, topic, category, level).enqueue(jsonCallback);
    }

    /**
     * This no-argument overload sends getBanners, just as getBanners does; the int overload below
     * sends getAdvisor.
     */
    public void getCurrentUser(JsonCallback jsonCallback) {
        apiService.getBanners().enqueue(jsonCallback);
    }

    /**
     * Same getAdvisor request as getSeriesCourses.
     */
    public void getCurrentUser(int grade, JsonCallback jsonCallback) {
        apiService.getAdvisor(grade).enqueue(jsonCallback);
    }

    /**
     * Same selectHomeworkSubjects request as getHomeworkSubjects.
     */
    public void getTagQuestions(String homeworkId, JsonCallback jsonCallback) {
        apiService.selectHomeworkSubjects(homeworkId).enqueue(jsonCallback);
    }

    /**
     * subjectId and the answer string go to submitLiveSubjectAnswer.
     */
    public void getExamResult(int subjectId, String answer, JsonCallback jsonCallback) {
        apiService.submitLiveSubjectAnswer(subjectId, answer).enqueue(jsonCallback);
    }

    /**
     * Same request as the no-argument getCurrentUser.
     */
    public void getBanners(JsonCallback jsonCallback) {
        apiService.getBanners().enqueue(jsonCallback);
    }

    /**
     * Sends reserveLivePackage for packageId.
     */
    public void getOrderDetail(int packageId, JsonCallback jsonCallback) {
        apiService.reserveLivePackage(packageId).enqueue(jsonCallback);
    }

    /**
     * Textbook version, grade and second theme go to getSecondThemeLessons unchanged; grade is a
     * plain int here.
     */
    public void submitAnswer(String textbookVersion, int grade, String themeSecond, JsonCallback jsonCallback) {
        apiService.getSecondThemeLessons(textbookVersion, grade, themeSecond).enqueue(jsonCallback);
    }

    public void getCurrentGradeInfo(JsonCallback jsonCallback) {
        // Sends the user's grade as is, without the 7-to-12 clamp.
        int mGrade = AppContext.getUser().grade;
        apiService.getCheckInInfo(mGrade).enqueue(jsonCallback);
    }

    /**
     * Six practice values go to addPracticeRecord in the declared order; subjectNum and rightNum
     * are not checked against each other.
     */
    public void uploadStudyRecord(String description, int discipline, int consumeTime, String answer, int subjectNum, int rightNum, JsonCallback jsonCallback) {
        apiService.addPracticeRecord(description, discipline, consumeTime, answer, subjectNum, rightNum).enqueue(jsonCallback);
    }

    /**
     * type may be null; grade and identity go first.
     */
    public void getMonthlyReport(int grade, int identity, Integer type, JsonCallback jsonCallback) {
        apiService.setIdentityGrade(grade, identity, type).enqueue(jsonCallback);
    }

    /**
     * goodsId and type go to getGoodsInfo.
     */
    public void getScoreTrend(int goodsId, int type, JsonCallback jsonCallback) {
        apiService.getGoodsInfo(goodsId, type).enqueue(jsonCallback);
    }

    /**
     * Same getUserDaysRecord request as getDailyPracticeDays.
     */
    public void getAppConfig(JsonCallback jsonCallback) {
        apiService.getUserDaysRecord().enqueue(jsonCallback);
    }

    /**
     * No arguments; sends getRateRankingList.
     */
    public void getTeacherList(JsonCallback jsonCallback) {
        apiService.getRateRankingList().enqueue(jsonCallback);
    }

    /**
     * The clamped grade goes first, then paging, so a grade-8 user sends (8, page, rows).
     */
    public void getRankingByGrade(int page, int rows, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getTopicCourses(gradeLevel, page, rows).enqueue(jsonCallback);
    }

    /**
     * This no-argument overload sends getCourseConsult; getMessageDetail(int) above sends
     * getInfoStreamDetail.
     */
    public void getMessageDetail(JsonCallback jsonCallback) {
        apiService.getCourseConsult().enqueue(jsonCallback);
    }

    /**
     * Sends the grade given by the caller to getStudyGroupQrCode.
     */
    public void getMistakeBook(int grade, JsonCallback jsonCallback) {
        apiService.getStudyGroupQrCode(grade).enqueue(jsonCallback);
    }

    public void getKnowledgePoints(int category, int page, int rows, JsonCallback jsonCallback) {
        // Nests min and max the other way round from the other clamps but gives the same 7-to-12
        // result: grade 3 becomes 7 and grade 15 becomes 12.
        int gradeId = Math.min(Math.max(7, AppContext.getUser().grade), 12);
        apiService.getCoursesByCategory(gradeId, category, page, rows).enqueue(jsonCallback);
    }

    /**
     * Same getDailyPracticePageList request as getDailyPractice.
     */
    public void getExerciseHistory(int page, int rows, JsonCallback jsonCallback) {
        apiService.getDailyPracticePageList(page, rows).enqueue(jsonCallback);
    }

    /**
     * All subjects of a paper, by int id.
     */
    public void getNoteList(int paperId, JsonCallback jsonCallback) {
        apiService.getPaperSubjects(paperId).enqueue(jsonCallback);
    }

    /**
     * Builds a multipart upload. The file becomes a part named "file" carrying its own file name,
     * and key and a stored token travel as separate text parts. The target URL comes from the
     * app's string resources, not from AppPaths.webRoot.
     */
    public void uploadFile(String key, File file, JsonCallback jsonCallback) {
        // OkHttp reads the file only when the request body is written, so a missing file surfaces
        // in the callback as a failure, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part 是OkHttp中表示 multipart/form-data 类型的请求体部分
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The token is read again on every upload, from the preference key shown.
        String token = SharedPrefsUtils.getString2("qiniu_token");
        // The key and token travel as plain parts with no media type. The upload URL is a setting.
        String uploadUrl = AppContext.instance.getString(R.string.upload_url);
        apiService.uploadToQiniu(uploadUrl, RequestBody.create(null, key), RequestBody.create(null, token), body).enqueue(jsonCallback);
    }

    /**
     * No arguments; sends getRankingList.
     */
    public void getCourseList(JsonCallback jsonCallback) {
        apiService.getRankingList().enqueue(jsonCallback);
    }

    /**
     * Same getSecondThemes request as getThemes.
     */
    public void getClassmates(String version, int grade, JsonCallback jsonCallback) {
        apiService.getSecondThemes(version, grade).enqueue(jsonCallback);
    }

    /**
     * Both ids are boxed and may be null; sends getCourseNoteList.
     */
    public void getPracticeRecords(Integer courseSystemId, Integer livePackageId, JsonCallback jsonCallback) {
        apiService.getCourseNoteList(courseSystemId, livePackageId).enqueue(jsonCallback);
    }

    /**
     * Detail of one course video; getLessonDetail fetches its subjects.
     */
    public void getChapterById(int courseVideoId, JsonCallback jsonCallback) {
        apiService.getCourseVideoDetail(courseVideoId).enqueue(jsonCallback);
    }

    /**
     * Sends growthValue to countGrowthValueBigger.
     */
    public void getTopicByIndex(int growthValue, JsonCallback jsonCallback) {
        apiService.countGrowthValueBigger(growthValue).enqueue(jsonCallback);
    }

    /**
     * Sends AppContext.openUdid, not a parameter, to initUser; a null value is passed on as null.
     */
    public void getUserProfile(JsonCallback jsonCallback) {
        apiService.initUser(AppContext.openUdid).enqueue(jsonCallback);
    }

    /**
     * Unpacks five Feedback fields in the order content, feedbackId, image, wxId, source. A null
     * feedback throws NullPointerException before enqueue.
     */
    public void submitFeedback(Feedback feedback, JsonCallback jsonCallback) {
        apiService.addFeedback(feedback.content, feedback.feedbackId, feedback.image, feedback.wxId, feedback.source).enqueue(jsonCallback);
    }

    /**
     * The province string and division int go to getKnowledgeListByProvince.
     */
    public void getKnowledgesByRegion(String province, int division, JsonCallback jsonCallback) {
        apiService.getKnowledgeListByProvince(province, division).enqueue(jsonCallback);
    }

    /**
     * ucpId is boxed and may be null.
     */
    public void getPracticeHistory(int goodsId, int type, int uValue, int payMode, Integer ucpId, int pageFrom, JsonCallback jsonCallback) {
        // The fifth argument (payUserId) is always 0; callers cannot change it.
        apiService.createGoodsOrder(goodsId, type, uValue, payMode, 0, ucpId, pageFrom).enqueue(jsonCallback);
    }

    /**
     * submitOrderByType forwards here with its arguments unchanged.
     */
    public void getHomework(int type, String id, int page, int pageSize, JsonCallback jsonCallback) {
        // Only types 1 (a workbook's homework) and 2 (a course's) send a request. Any other type
        // enqueues nothing and the callback never fires. Type 1 ignores page and pageSize.
        if (type == 1) {
            apiService.getHomeworkList(id).enqueue(jsonCallback);
        } else if (type == 2) {
            apiService.getHomeworkListByCourse(id, page, pageSize).enqueue(jsonCallback);
        }
    }

    /**
     * Paper material by id.
     */
    public void getVersionInfo(int materialId, JsonCallback jsonCallback) {
        apiService.getPaperMaterial(materialId).enqueue(jsonCallback);
    }

    /**
     * Same getCourseVideos request as getJuniorCourseVideos; grade and type may be null.
     */
    public void getWrongQuestions(String textbookVersion, Integer grade, Integer type, int page, int rows, JsonCallback jsonCallback) {
        apiService.getCourseVideos(textbookVersion, grade, type, page, rows).enqueue(jsonCallback);
    }

    /**
     * Same getCollectedVideos request as getCollectedVideos.
     */
    public void getWrongBookStats(int page, int rows, JsonCallback jsonCallback) {
        apiService.getCollectedVideos(page, rows).enqueue(jsonCallback);
    }

    /**
     * Same setGrade request as updateGrade.
     */
    public void getTextbookChapters(int grade, String textbookVersion, JsonCallback jsonCallback) {
        apiService.setGrade(grade, textbookVersion).enqueue(jsonCallback);
    }

    /**
     * For example, getSearchResults(2, d) sends (d, 2).
     */
    public void getSearchResults(int discipline, String date, JsonCallback jsonCallback) {
        // MathApi takes the date before the discipline, so the arguments are passed in swapped
        // order.
        apiService.getDailyPracticeSubjectByDate(date, discipline).enqueue(jsonCallback);
    }

    /**
     * Course id goes first and the clamped grade second, the reverse of getPracticeStatistics. A
     * grade-10 user and course 3 send (3, 10).
     */
    public void getCourseProgress(int systemCourseId, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getAuditionLives(systemCourseId, gradeLevel).enqueue(jsonCallback);
    }

    /**
     * Passes liveId straight through.
     */
    public void getLivePage(int liveId, JsonCallback jsonCallback) {
        apiService.getLivePage(liveId).enqueue(jsonCallback);
    }

    /**
     * Same getInterview request as getInterview; all three ids are boxed and may be null.
     */
    public void getCourseSchedule(Integer constantId, Integer liveId, Integer type, JsonCallback jsonCallback) {
        apiService.getInterview(constantId, liveId, type).enqueue(jsonCallback);
    }

    /**
     * Knowledge practice by string code.
     */
    public void getRegionList(String code, JsonCallback jsonCallback) {
        apiService.getKnowledgePractice(code).enqueue(jsonCallback);
    }

    /**
     * Sends addRightSubjectRecord with subjectId and the right answer.
     */
    public void login(String subjectId, String rightAnswer, JsonCallback jsonCallback) {
        apiService.addRightSubjectRecord(subjectId, rightAnswer).enqueue(jsonCallback);
    }

    /**
     * Same request as getQuizSummary.
     */
    public void getLiveInfo(int liveId, JsonCallback jsonCallback) {
        apiService.getLiveInfo(liveId).enqueue(jsonCallback);
    }

    /**
     * Same request as getCourseInfo.
     */
    public void updateGradeVersion(int grade, String version, JsonCallback jsonCallback) {
        apiService.setVersionGrade(grade, version).enqueue(jsonCallback);
    }

    /**
     * type and mode may be null; page and rows come first.
     */
    public void getStudyCalendar(int page, int rows, Integer type, Integer mode, JsonCallback jsonCallback) {
        apiService.getBuyCourseList(page, rows, type, mode).enqueue(jsonCallback);
    }

    /**
     * courseVideoId and a status int go to recordVideoViewed.
     */
    public void reportVideoFinished(int courseVideoId, int status, JsonCallback jsonCallback) {
        apiService.recordVideoViewed(courseVideoId, status).enqueue(jsonCallback);
    }

    /**
     * Member by id.
     */
    public void getBannerDetail(int memberId, JsonCallback jsonCallback) {
        apiService.getMember(memberId).enqueue(jsonCallback);
    }

    /**
     * Same getCollectedSubjects request as getSubjectCollections.
     */
    public void getTeacherReviews(int page, int rows, JsonCallback jsonCallback) {
        apiService.getCollectedSubjects(page, rows).enqueue(jsonCallback);
    }

    /**
     * pointId and level come first, then the paging values.
     */
    public void getQuestionsByTag(String pointId, int level, int page, int pageSize, JsonCallback jsonCallback) {
        apiService.getPointSubjects(pointId, level, page, pageSize).enqueue(jsonCallback);
    }

    /**
     * Phone, code, mode and identity go to verifySmsCode in the same order.
     */
    public void queryExamPapers(String phone, String code, int mode, int identity, JsonCallback jsonCallback) {
        apiService.verifySmsCode(phone, code, mode, identity).enqueue(jsonCallback);
    }

    /**
     * Phone and password go to loginWithPassword.
     */
    public void loginWithPassword(String phone, String password, JsonCallback jsonCallback) {
        apiService.loginWithPassword(phone, password).enqueue(jsonCallback);
    }

    /**
     * Sends only the password to setUserPassword; bindPhone sends a phone and code with it to
     * setPassword.
     */
    public void setPassword(String password, JsonCallback jsonCallback) {
        apiService.setUserPassword(password).enqueue(jsonCallback);
    }

    /**
     * Same request as getHelpArticles.
     */
    public void getUserInfo(JsonCallback jsonCallback) {
        apiService.getUser().enqueue(jsonCallback);
    }

    /**
     * avatar goes before nickname.
     */
    public void updateUserInfo(String avatar, String nickname, JsonCallback jsonCallback) {
        apiService.updateUserInfo(avatar, nickname).enqueue(jsonCallback);
    }

    /**
     * Nine profile values pass in declared order, the grade string alongside its int index.
     */
    public void updatePreference(String grade, int gradeIndex, String location, String nickname, String avatar, int sex,
                                 String category, String version, boolean modifiable, JsonCallback jsonCallback) {
        apiService.updatePreference(grade, gradeIndex, location, nickname, avatar, sex, category, version, modifiable).enqueue(jsonCallback);
    }

    /**
     * Alias of uploadFile: same multipart parts and same upload URL.
     */
    public void uploadAvatar(String key, File file, JsonCallback jsonCallback) {
        uploadFile(key, file, jsonCallback);
    }

    /**
     * Same request as getTextbookChapters.
     */
    public void updateGrade(int grade, String textbookVersion, JsonCallback jsonCallback) {
        apiService.setGrade(grade, textbookVersion).enqueue(jsonCallback);
    }

    /**
     * Same request as getClassmates.
     */
    public void getThemes(String version, int grade, JsonCallback jsonCallback) {
        apiService.getSecondThemes(version, grade).enqueue(jsonCallback);
    }

    /**
     * Same request as getTopicDetail.
     */
    public void checkUpdate(int versionCode, JsonCallback jsonCallback) {
        apiService.checkAppUpdate(versionCode).enqueue(jsonCallback);
    }

    public void getConstant(int constantId, JsonCallback jsonCallback) {
        // Same getConstant request as getCourseBuyers.
        apiService.getConstant(constantId).enqueue(jsonCallback);
    }

    public void getCourseBuyers(int constantId, JsonCallback jsonCallback) {
        // Same getConstant request as getConstant.
        apiService.getConstant(constantId).enqueue(jsonCallback);
    }

    public void getNewsDetail(String newsId, JsonCallback jsonCallback) {
        apiService.getNewsDetail(newsId).enqueue(jsonCallback);
    }

    public void markAllRead(JsonCallback jsonCallback) {
        apiService.markAllRead().enqueue(jsonCallback);
    }

    public void getGrowthStats(JsonCallback jsonCallback) {
        // Same getGrowthWithRanking request as getGrowthValue and getRankingSummary.
        apiService.getGrowthWithRanking().enqueue(jsonCallback);
    }

    public void getRankingSummary(JsonCallback jsonCallback) {
        // Same getGrowthWithRanking request as getGrowthValue and getGrowthStats.
        apiService.getGrowthWithRanking().enqueue(jsonCallback);
    }

    public void getDailyPracticeDays(JsonCallback jsonCallback) {
        // Same request as getAppConfig.
        apiService.getUserDaysRecord().enqueue(jsonCallback);
    }

    public void loadUserSign(JsonCallback jsonCallback) {
        apiService.getUserSign().enqueue(jsonCallback);
    }

    public void submitSign(JsonCallback jsonCallback) {
        apiService.submitSign().enqueue(jsonCallback);
    }

    public void getMoneyInfo(JsonCallback jsonCallback) {
        apiService.getMoneyInfo().enqueue(jsonCallback);
    }

    // Membership and pay

    public void getVipInfo(JsonCallback jsonCallback) {
        // Same getVipInfo request as getMemberInfo and getFeedbackList.
        apiService.getVipInfo().enqueue(jsonCallback);
    }

    public void getMemberInfo(JsonCallback jsonCallback) {
        // Same getVipInfo request as getVipInfo and getFeedbackList.
        apiService.getVipInfo().enqueue(jsonCallback);
    }

    public void getVipPrice(JsonCallback jsonCallback) {
        // Same request as getVipPrices and getStudyOverview.
        apiService.getMemberPosterWithPrice().enqueue(jsonCallback);
    }

    public void getStudyOverview(JsonCallback jsonCallback) {
        // Same request as getVipPrices and getVipPrice.
        apiService.getMemberPosterWithPrice().enqueue(jsonCallback);
    }

    public void checkPayStatus(String wxOrderNum, String aliOrderNum, JsonCallback jsonCallback) {
        // Both order numbers go together in one queryOrderStatus request.
        apiService.queryOrderStatus(wxOrderNum, aliOrderNum).enqueue(jsonCallback);
    }

    public void getPayQrCode(int amount, int payType, String param, JsonCallback jsonCallback) {
        // amount, payType and param pass through unchanged.
        apiService.getPayQrCode(amount, payType, param).enqueue(jsonCallback);
    }

    public void createGroupOrder(String orderId, int term, int payMode, JsonCallback jsonCallback) {
        // orderId, term and payMode go to createGroupOrder in that order.
        apiService.createGroupOrder(orderId, term, payMode).enqueue(jsonCallback);
    }

    public void getGroupInfo(JsonCallback jsonCallback) {
        apiService.getGroupInfo().enqueue(jsonCallback);
    }

    // Courses, lives and videos

    public void getCourseDetail(int courseId, JsonCallback jsonCallback) {
        apiService.getCourseDetail(courseId).enqueue(jsonCallback);
    }

    public void getTopicLive(int category, JsonCallback jsonCallback) {
        apiService.getTopicLive(category).enqueue(jsonCallback);
    }

    public void reportLiveFinished(int liveId, Integer status, Integer recordStatus, JsonCallback jsonCallback) {
        // Same request as getGroupMembers; status and recordStatus may be null.
        apiService.updateLiveUserStatus(liveId, status, recordStatus).enqueue(jsonCallback);
    }

    public void sendChatMessage(int type, String content, int liveId, JsonCallback jsonCallback) {
        // No time is sent. Nickname and avatar come from the current user, as in createOrder.
        apiService.uploadChatRecord(type, content, liveId, null, AppContext.getUser().nickname, AppContext.getUser().avatar).enqueue(jsonCallback);
    }

    public void getCourseVideos(int page, int rows, JsonCallback jsonCallback) {
        // Same getSeniorLessons request as getQuestionBank and getSeniorCourseVideos.
        apiService.getSeniorLessons(page, rows).enqueue(jsonCallback);
    }

    public void getSeniorCourseVideos(int page, int rows, JsonCallback jsonCallback) {
        // Same getSeniorLessons request as getQuestionBank and getCourseVideos.
        apiService.getSeniorLessons(page, rows).enqueue(jsonCallback);
    }

    public void getJuniorCourseVideos(String textbookVersion, Integer grade, Integer type, int page, int rows, JsonCallback jsonCallback) {
        // Same request as getWrongQuestions.
        apiService.getCourseVideos(textbookVersion, grade, type, page, rows).enqueue(jsonCallback);
    }

    public void getTopicVideos(String textbookVersion, Integer grade, String themeSecond, int page, int rows, JsonCallback jsonCallback) {
        // Same request as searchTeachers.
        apiService.getTopicVideos(textbookVersion, grade, themeSecond, page, rows).enqueue(jsonCallback);
    }

    public void getCollectedVideos(int page, int rows, JsonCallback jsonCallback) {
        // Same request as getWrongBookStats.
        apiService.getCollectedVideos(page, rows).enqueue(jsonCallback);
    }

    public void getLatestOnlineCourses(int page, int rows, JsonCallback jsonCallback) {
        // Same request as getClassSchedule.
        apiService.getLatestCourseVideos(page, rows).enqueue(jsonCallback);
    }

    public void getVideos(int grade, int mode, int page, int rows, JsonCallback jsonCallback) {
        // Grade and mode come from the caller, then paging, and go to getMemberVideos.
        apiService.getMemberVideos(grade, mode, page, rows).enqueue(jsonCallback);
    }

    public void getLive(int page, int rows, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        // Every free live of the grade: no topic, category or level filter is sent.
        apiService.getAllFreeLives(gradeLevel, page, rows, null, null, null).enqueue(jsonCallback);
    }

    // Paged lists

    public void getInfoStreams(int page, int rows, int grade, Integer streamType, JsonCallback jsonCallback) {
        // Same request as getQuizResults.
        apiService.getInfoStreamList(page, rows, grade, streamType).enqueue(jsonCallback);
    }

    public void getDailyPractice(int page, int rows, JsonCallback jsonCallback) {
        // Same request as getExerciseHistory.
        apiService.getDailyPracticePageList(page, rows).enqueue(jsonCallback);
    }

    public void getSubjectCollections(int page, int rows, JsonCallback jsonCallback) {
        // Same request as getTeacherReviews.
        apiService.getCollectedSubjects(page, rows).enqueue(jsonCallback);
    }

    public void getUValueRecords(int page, int rows, JsonCallback jsonCallback) {
        // Same getUValueRecordList request as getVideoLessons.
        apiService.getUValueRecordList(page, rows).enqueue(jsonCallback);
    }

    public void getVideoLessons(int page, int rows, JsonCallback jsonCallback) {
        // Same getUValueRecordList request as getUValueRecords.
        apiService.getUValueRecordList(page, rows).enqueue(jsonCallback);
    }

    public void getWrongSubjects(int page, int pageSize, JsonCallback jsonCallback) {
        apiService.getWrongSubjectList(page, pageSize).enqueue(jsonCallback);
    }

    public void getWorkbooks(int type, int page, int pageSize, JsonCallback jsonCallback) {
        // Types other than 0, 1 and 2 produce no request and no callback.
        getAnswerStatus(type, page, pageSize, jsonCallback);
    }

    public void submitOrderByType(int type, String id, int page, int pageSize, JsonCallback jsonCallback) {
        // Types other than 1 and 2 produce no request and no callback.
        getHomework(type, id, page, pageSize, jsonCallback);
    }

    public void getHomeworkSubjects(String homeworkId, JsonCallback jsonCallback) {
        // Same request as getTagQuestions.
        apiService.selectHomeworkSubjects(homeworkId).enqueue(jsonCallback);
    }

    // Papers and documents

    public void getPapers(int page, int pageSize, int discipline, int type, JsonCallback jsonCallback) {
        // Chosen when discipline is an int; the String overload below sends getPaperDocumentList.
        apiService.getPaperList(page, pageSize, discipline, type).enqueue(jsonCallback);
    }

    public void getPapers(int page, int pageSize, String location, int type, JsonCallback jsonCallback) {
        // location is a string here, which selects this overload.
        apiService.getPaperDocumentList(page, pageSize, location, type).enqueue(jsonCallback);
    }

    public void getPaper(String paperId, JsonCallback jsonCallback) {
        // Calls the string overload of MathApi.getPaper; getStudyGoal calls the int one.
        apiService.getPaper(paperId).enqueue(jsonCallback);
    }

    public void getExamRecords(int paperId, int score, String answer, int status, int consumeTime, JsonCallback jsonCallback) {
        // paperId, score, answer, status and consumeTime go in declared order.
        apiService.recordPaperResult(paperId, score, answer, status, consumeTime).enqueue(jsonCallback);
    }

    public void getDocument(String documentId, JsonCallback jsonCallback) {
        apiService.getDocument(documentId).enqueue(jsonCallback);
    }

    public void reportPaperDocumentClick(String pdId, JsonCallback jsonCallback) {
        apiService.addDocumentClick(pdId).enqueue(jsonCallback);
    }

    public void getDocumentCollectState(String documentId, JsonCallback jsonCallback) {
        // The collect state, collectDocument and cancelCollectDocument each take the same document
        // id string.
        apiService.getDocumentCollectState(documentId).enqueue(jsonCallback);
    }

    public void collectDocument(String documentId, JsonCallback jsonCallback) {
        apiService.collectDocument(documentId).enqueue(jsonCallback);
    }

    public void cancelCollectDocument(String documentId, JsonCallback jsonCallback) {
        apiService.cancelCollectDocument(documentId).enqueue(jsonCallback);
    }

    // Subjects, placement test, exams and diagnosis

    public void getChapterSubjects(String version, String chapter, String section, int level, int page, int rows, JsonCallback jsonCallback) {
        // version, chapter and section are strings, followed by level and the paging values.
        apiService.getChapterSubjects(version, chapter, section, level, page, rows).enqueue(jsonCallback);
    }

    public void getSubject(String id, JsonCallback jsonCallback) {
        // Sends id to getTestSubjects.
        apiService.getTestSubjects(id).enqueue(jsonCallback);
    }

    public void getXiaoYouSubjects(JsonCallback jsonCallback) {
        apiService.getXiaoYouSubjects().enqueue(jsonCallback);
    }

    /**
     * These placement-test calls enforce no order among themselves; each one enqueues on its own.
     */
    public void getWarmUpSubject(JsonCallback jsonCallback) {
        apiService.getWarmUpSubject().enqueue(jsonCallback);
    }

    public void getWarmEndSubjects(JsonCallback jsonCallback) {
        apiService.getWarmEndSubjects().enqueue(jsonCallback);
    }

    public void getFirstRoundSubjects(JsonCallback jsonCallback) {
        apiService.getFirstRoundSubjects().enqueue(jsonCallback);
    }

    public void getStartedTestSubjects(String answer, JsonCallback jsonCallback) {
        // The answer string is the only argument to getStartedTestSubjects.
        apiService.getStartedTestSubjects(answer).enqueue(jsonCallback);
    }

    public void submitRoundAnswers(String record, JsonCallback jsonCallback) {
        apiService.submitRoundAnswers(record).enqueue(jsonCallback);
    }

    public void submitTestResult(String result, JsonCallback jsonCallback) {
        apiService.submitTestResult(result).enqueue(jsonCallback);
    }

    public void getEvaluationReport(JsonCallback jsonCallback) {
        apiService.getEvaluationReport().enqueue(jsonCallback);
    }

    public void getFirstExam(JsonCallback jsonCallback) {
        apiService.getFirstExam().enqueue(jsonCallback);
    }

    public void getExamDetail(String examId, JsonCallback jsonCallback) {
        // examId is a string in these exam calls, while submitMockExamAnswers takes an int
        // paperId.
        apiService.getExamDetail(examId).enqueue(jsonCallback);
    }

    public void getExamSubjects(String examId, JsonCallback jsonCallback) {
        apiService.getExamSubjects(examId).enqueue(jsonCallback);
    }

    public void signUpExam(String examId, JsonCallback jsonCallback) {
        apiService.signUpExam(examId).enqueue(jsonCallback);
    }

    public void submitExam(String examId, String answer, JsonCallback jsonCallback) {
        apiService.submitExam(examId, answer).enqueue(jsonCallback);
    }

    public void submitExamAnswers(String examId, String answer, int consumeTime, JsonCallback jsonCallback) {
        apiService.submitExamAnswers(examId, answer, consumeTime).enqueue(jsonCallback);
    }

    public void submitMockExamAnswers(int paperId, String answer, int consumeTime, int rightNum, JsonCallback jsonCallback) {
        // paperId, answer, consumeTime and rightNum go in declared order.
        apiService.submitMockExamAnswers(paperId, answer, consumeTime, rightNum).enqueue(jsonCallback);
    }

    public void submitPracticeAnswers(String examId, String answer, int rightNum, int consumeTime, JsonCallback jsonCallback) {
        // rightNum comes before consumeTime here, the reverse of submitMockExamAnswers.
        apiService.submitPracticeAnswers(examId, answer, rightNum, consumeTime).enqueue(jsonCallback);
    }

    public void getExamReport(String examId, JsonCallback jsonCallback) {
        apiService.getExamReport(examId).enqueue(jsonCallback);
    }

    public void getHomeworkReport(String reportId, JsonCallback jsonCallback) {
        apiService.getHomeworkReport(reportId).enqueue(jsonCallback);
    }

    public void getHomeworkRecords(String reportId, JsonCallback jsonCallback) {
        apiService.getHomeworkRecords(reportId).enqueue(jsonCallback);
    }

    public void getDiagnoseReport(int diagnoseId, JsonCallback jsonCallback) {
        // diagnoseId is an int here but a string in getDiagnoseSubjects.
        apiService.getDiagnoseReport(diagnoseId).enqueue(jsonCallback);
    }

    public void getDiagnoseSubjects(String diagnoseId, JsonCallback jsonCallback) {
        apiService.getDiagnoseSubjects(diagnoseId).enqueue(jsonCallback);
    }

    public void getInterview(Integer constantId, Integer liveId, Integer type, JsonCallback jsonCallback) {
        // Same request as getCourseSchedule.
        apiService.getInterview(constantId, liveId, type).enqueue(jsonCallback);
    }

    public void handleInterview(int liveId, String pageFrom, String answer, Integer questionnaireId, JsonCallback jsonCallback) {
        // Same request as saveStudyNote.
        apiService.handleInterview(liveId, pageFrom, answer, questionnaireId).enqueue(jsonCallback);
    }

    public void bindAuth(int mode, String token, JsonCallback jsonCallback) {
        // mode comes before token, the reverse of searchQuestions' order.
        apiService.bindAuth(mode, token).enqueue(jsonCallback);
    }

    public void getRankUsers(JsonCallback jsonCallback) {
        apiService.getRankUsers().enqueue(jsonCallback);
    }

    public void getMessages(int page, int rows, JsonCallback jsonCallback) {
        apiService.getMessages(page, rows).enqueue(jsonCallback);
    }

    public void getChapters(String version, int grade, JsonCallback jsonCallback) {
        apiService.getChapters(version, grade).enqueue(jsonCallback);
    }

    public void getDocuments(int page, int rows, JsonCallback jsonCallback) {
        apiService.getDocuments(page, rows).enqueue(jsonCallback);
    }

    public void getCollectedDocuments(int page, int rows, JsonCallback jsonCallback) {
        apiService.getCollectedDocuments(page, rows).enqueue(jsonCallback);
    }

    public void getDiagnoseRecords(int page, int rows, JsonCallback jsonCallback) {
        apiService.getDiagnoseRecords(page, rows).enqueue(jsonCallback);
    }

    public void getGroupTopics(String groupId, int page, int rows, JsonCallback jsonCallback) {
        // groupId is a string, followed by the paging values.
        apiService.getGroupTopics(groupId, page, rows).enqueue(jsonCallback);
    }

    // The names some screens use for logEvent and logEventWithLevel: the int is the event's number.

    public void trackEvent(String eventName, Object... params) {
        // Alias of logEvent: same pairing rules and level 0, and an odd params count sends
        // nothing.
        logEvent(eventName, params);
    }

    public void trackEventWithParams(String eventName, Object... params) {
        // Forwards to logEvent unchanged.
        logEvent(eventName, params);
    }

    public void sendEvent(String eventName, Object... params) {
        // Forwards to logEvent unchanged.
        logEvent(eventName, params);
    }

    public void logDuration(String eventName, int duration) {
        // duration lands in logEventWithLevel's eventLevel slot with no params, so the JSON is
        // just {"app":"android"}. A duration of 30 is sent as level 30.
        logEventWithLevel(eventName, duration);
    }

    public void logEventDuration(String eventName, int duration) {
        // Same as logDuration.
        logEventWithLevel(eventName, duration);
    }

    public void trackDuration(String eventName, int duration, Object... params) {
        // Forwards params too; as with logEventWithLevel, an odd number of them drops the event.
        logEventWithLevel(eventName, duration, params);
    }
}
