package com.melnolia.yfshuxue.controller;

import com.melnolia.yfshuxue.AppContext;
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
 * Thin wrapper over the Retrofit MathApi service. Every method enqueues its call asynchronously
 * and returns at once. Results arrive only through the passed callback, which Retrofit on Android
 * delivers on the main thread.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and never cleared, so one client and its connection
     * pool serve every caller that goes through getInstance.
     */
    private static ApiClient instance;
    private Retrofit retrofit;
    private MathApi apiService;

    /**
     * Lazily builds the shared client. The constructor is also public, so code that calls new
     * ApiClient() gets a separate client with its own OkHttp pool.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Only the connect timeout is set to 10 seconds; read and write timeouts keep OkHttp's
     * defaults. The base URL is read from AppPaths.webRoot once here, so later changes to it do
     * not reach this client. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public ApiClient() {
        retrofit = new Retrofit.Builder()
                .client(new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).addInterceptor(new RequestLogInterceptor()).build())
                .baseUrl(AppPaths.webRoot)
                .addConverterFactory(JsonConverterFactory.create())
                .build();
        // The service proxy is built once and reused by every method below.
        apiService = retrofit.create(MathApi.class);
    }

    public void searchTeachers(String keyword, Integer subjectId, String grade, int sortType, int page, JsonCallback callback) {
        apiService.searchTeachers(keyword, subjectId, grade, sortType, page).enqueue(callback);
    }

    public void changePassword(String oldPwd, String newPwd, JsonCallback callback) {
        apiService.changePassword(oldPwd, newPwd).enqueue(callback);
    }

    public void createOrder(int type, String bodyJson, int identityType, String signToken, JsonCallback callback) {
        // Nickname and avatar are taken from the current user at call time, so
        // AppContext.getUser() must not be null here.
        apiService.createOrder(type, bodyJson, identityType, signToken, AppContext.getUser().nickname, AppContext.getUser().avatar).enqueue(callback);
    }

    public void updateSettings(int userId, String version, int identityType, Integer deviceType, JsonCallback callback) {
        apiService.updateSettings(userId, version, identityType, deviceType).enqueue(callback);
    }

    public void getAchievementList(Integer userId, Integer subjectId, JsonCallback callback) {
        apiService.getAchievementList(userId, subjectId).enqueue(callback);
    }

    public void getPaymentStatus(int payType, JsonCallback callback) {
        apiService.getPaymentStatus(payType).enqueue(callback);
    }

    public void getClassSchedule(int termType, int startDate, JsonCallback callback) {
        apiService.getClassSchedule(termType, startDate).enqueue(callback);
    }

    public void getSubjectRanking(int userId, int rankType, JsonCallback callback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        // Example: a stored grade of 5 is sent as 7, 13 as 12, and 8 unchanged.
        apiService.getSubjectRanking(gradeLevel, userId, rankType).enqueue(callback);
    }

    public void getLiveRooms(String lessonId, String studentId, int status, int limit, JsonCallback callback) {
        apiService.getLiveRooms(lessonId, studentId, status, limit).enqueue(callback);
    }

    public void bindPhone(String phoneNumber, String wechatOpenId, String source, JsonCallback callback) {
        apiService.bindPhone(phoneNumber, wechatOpenId, source).enqueue(callback);
    }

    public void getCourseTimetable(int userId, int startDate, int endDate, JsonCallback callback) {
        apiService.getCourseTimetable(userId, startDate, endDate).enqueue(callback);
    }

    public void getCollectionItems(int pageNum, String lessonId, JsonCallback callback) {
        apiService.getCollectionItems(pageNum, lessonId).enqueue(callback);
    }

    public void getGroupMembers(int catalogId, Integer typeId, Integer status, JsonCallback callback) {
        apiService.getGroupMembers(catalogId, typeId, status).enqueue(callback);
    }

    public void getRankingDetail(int gradeId, int subjectId, int examType, int showNumber, JsonCallback callback) {
        apiService.getRankingDetail(gradeId, subjectId, examType, showNumber).enqueue(callback);
    }

    public void getMyClasses(JsonCallback callback) {
        apiService.getMyClasses().enqueue(callback);
    }

    public void getTeacherDetail(String teacherId, JsonCallback callback) {
        apiService.getTeacherDetail(teacherId).enqueue(callback);
    }

    /**
     * Receives the raw ResponseBody instead of parsed JSON, so the caller must read and close the
     * body itself.
     */
    public void downloadFile(String url, retrofit2.Callback<ResponseBody> callback) {
        apiService.downloadFile(url).enqueue(callback);
    }

    public void getMemberLevel(int type, JsonCallback callback) {
        apiService.getMemberLevel(type).enqueue(callback);
    }

    public void getRecentStudy(int resourceType, int subjectId, JsonCallback callback) {
        apiService.getRecentStudy(resourceType, subjectId).enqueue(callback);
    }

    public void getAnswerAnalysis(String questionId, String userAnswer, int subjectId, JsonCallback callback) {
        apiService.getAnswerAnalysis(questionId, userAnswer, subjectId).enqueue(callback);
    }

    public void getCheckinRecords(int pageIndex, int pageSize, JsonCallback callback) {
        apiService.getCheckinRecords(pageIndex, pageSize).enqueue(callback);
    }

    public void getUserMenus(JsonCallback callback) {
        apiService.getUserMenus().enqueue(callback);
    }

    public void getHotTopics(JsonCallback callback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        // Same 7 to 12 clamp as getSubjectRanking.
        apiService.getHotTopics(gradeLevel).enqueue(callback);
    }

    public void getUnreadCount(JsonCallback callback) {
        apiService.getUnreadCount().enqueue(callback);
    }

    public void getAreaCode(String parentId, JsonCallback callback) {
        apiService.getAreaCode(parentId).enqueue(callback);
    }

    public void getCheckinDetail(int courseId, JsonCallback callback) {
        apiService.getCheckinDetail(courseId).enqueue(callback);
    }

    public void getGrowthWithRanking(JsonCallback callback) {
        apiService.getGrowthWithRanking().enqueue(callback);
    }

    public void getVideoDetail(int videoId, JsonCallback jsonCallback) {
        apiService.getVideoDetail(videoId).enqueue(jsonCallback);
    }

    public void getSubjectInfo(int subjectId, String dateKey, JsonCallback jsonCallback) {
        apiService.getSubjectInfo(subjectId, dateKey).enqueue(jsonCallback);
    }

    public void getCourseInfo(int courseId, String key, JsonCallback jsonCallback){
        apiService.getCourseInfo(courseId, key).enqueue(jsonCallback);
    }

    public void updateProfile(String av, String name, String nickname, JsonCallback jsonCallback) {
        apiService.updateProfile(av, name, nickname).enqueue(jsonCallback);
    }

    public void getQuizResults(int paperId, int examType, int gradeId, Integer directionId, JsonCallback jsonCallback) {
        apiService.getQuizResults(paperId, examType, gradeId, directionId).enqueue(jsonCallback);
    }

    public void getCourseReviews(int id, JsonCallback jsonCallback) {
        apiService.getCourseReviews(id).enqueue(jsonCallback);
    }

    public void getAchievementPage(int depPage, int pageSize, String subjectId, int paperType, int exampType, JsonCallback jsonCallback) {
        apiService.getAchievementPage(depPage, pageSize, subjectId, paperType, exampType).enqueue(jsonCallback);
    }

    public void getMockExams(int type, int level, int count, JsonCallback jsonCallback) {
        apiService.getMockExams(type, level, count).enqueue(jsonCallback);
    }

    public void getLessonResources(int subject, String resourceType, int type, int page, JsonCallback jsonCallback) {
        apiService.getLessonResources(subject, resourceType, type, page).enqueue(jsonCallback);
    }

    public void getPointsRules(int type, JsonCallback jsonCallback) {
        apiService.getPointsRules(type).enqueue(jsonCallback);
    }

    public void getWeeklyReport(int weekDate, int subjectId, JsonCallback jsonCallback) {
        apiService.getWeeklyReport(weekDate, subjectId).enqueue(jsonCallback);
    }

    public void saveReminder(int depType, String maxCode, Date gradeId, Integer typeId, JsonCallback jsonCallback) {
        // The parameter named gradeId is the reminder time. HH gives 24-hour hours, so 2:05 pm
        // becomes 14:05:00. A null time sends null rather than an empty string.
        String reminderDate = gradeId != null ? DateUtils.formatDate(gradeId, "yyyy-MM-dd HH:mm:ss") : null;
        apiService.saveReminder(depType, maxCode, reminderDate, typeId).enqueue(jsonCallback);
    }

    public void getRecommendedCourses(int rankType, JsonCallback jsonCallback) {
        // 高中为2，初中为1
        int stage = AppContext.getUser().grade > 9 ? 2 : 1;
        apiService.getRecommendedCourses(stage, rankType).enqueue(jsonCallback);
    }

    public void getStudyGoal(int subjectId, JsonCallback jsonCallback) {
        apiService.getStudyGoal(subjectId).enqueue(jsonCallback);
    }

    public void getNotifications(JsonCallback jsonCallback) {
        apiService.getNotifications().enqueue(jsonCallback);
    }

    public void getQuestionBank(int conversionDays, int rankingType, JsonCallback jsonCallback) {
        apiService.getQuestionBank(conversionDays, rankingType).enqueue(jsonCallback);
    }

    public void getStudyTimeStats(Integer courseId, Integer conversionDays, JsonCallback jsonCallback) {
        apiService.getStudyTimeStats(courseId, conversionDays).enqueue(jsonCallback);
    }

    public void getLessonProgress(int pagerLimit, int pageSize, JsonCallback jsonCallback) {
        apiService.getLessonProgress(pagerLimit, pageSize).enqueue(jsonCallback);
    }

    public void getMaterialList(String subjectId, int price, JsonCallback jsonCallback) {
        apiService.getMaterialList(subjectId, price).enqueue(jsonCallback);
    }

    public void getCouponList(JsonCallback jsonCallback) {
        apiService.getCouponList().enqueue(jsonCallback);
    }

    public void getChapterList(int id, JsonCallback jsonCallback) {
        apiService.getChapterList(id).enqueue(jsonCallback);
    }

    public void getAgreement(JsonCallback jsonCallback) {
        apiService.getAgreement().enqueue(jsonCallback);
    }

    public void getChapterExercises(int chapterId, JsonCallback jsonCallback) {
        apiService.getChapterExercises(chapterId).enqueue(jsonCallback);
    }

    public void getStudentCourses(int id, JsonCallback jsonCallback) {
        apiService.getStudentCourses(id).enqueue(jsonCallback);
    }

    public void getOrderHistory(JsonCallback jsonCallback) {
        apiService.getOrderHistory().enqueue(jsonCallback);
    }

    public void getVipPackages(JsonCallback jsonCallback) {
        apiService.getVipPackages().enqueue(jsonCallback);
    }

    public void getAnswerStatus(int statusId, int pageSize, int paperId, JsonCallback jsonCallback) {
        // Only statusId 0, 1 and 2 send a request. Any other value enqueues nothing and the
        // callback is never invoked. Status 2 ignores pageSize and paperId.
        if (statusId == 0) {
            apiService.getAnswerStatusForType0(pageSize, paperId).enqueue(jsonCallback);
        } else if (1 == statusId) {
            apiService.getAnswerStatusForType1(pageSize, paperId).enqueue(jsonCallback);
        } else if (2 == statusId) {
            apiService.getAnswerStatusForType2().enqueue(jsonCallback);
        }

    }

    public void getOrderQuestions(String orderId, int subjectId, int page, JsonCallback jsonCallback) {
        apiService.getOrderQuestions(orderId, subjectId, page).enqueue(jsonCallback);
    }

    public void getSchoolRanking(String title, int schoolId, JsonCallback jsonCallback) {
        apiService.getSchoolRanking(title, schoolId).enqueue(jsonCallback);
    }

    public void getSchoolList(JsonCallback jsonCallback) {
        apiService.getSchoolList().enqueue(jsonCallback);
    }

    public void saveStudyNote(int id, String weekDate, String subjectId, Integer paperId, JsonCallback jsonCallback) {
        apiService.saveStudyNote(id, weekDate, subjectId, paperId).enqueue(jsonCallback);
    }

    public void getPracticeStatistics(int userId, int subjectId, int conversionDays, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        // The clamped grade goes first and userId last, matching the MathApi parameter order
        // rather than this method's.
        apiService.getPracticeStatistics(gradeLevel, subjectId, conversionDays, userId).enqueue(jsonCallback);
    }

    public void getLevelInfo(Integer gradeId, Integer subjectId, JsonCallback jsonCallback) {
        apiService.getLevelInfo(gradeId, subjectId).enqueue(jsonCallback);
    }

    public void getLikeStatus(int directionId, Integer gradeId, JsonCallback jsonCallback) {
        apiService.getLikeStatus(directionId, gradeId).enqueue(jsonCallback);
    }

    public void getVerifyCode(String phone, String type, int directionYear, JsonCallback jsonCallback) {
        // 高中为2，初中为1
        int stage = AppContext.getUser().grade > 9 ? 2 : 1;
        // Stage is computed as in getRecommendedCourses and sent ahead of the phone number.
        apiService.getVerifyCode(stage, phone, type, directionYear).enqueue(jsonCallback);
    }

    public void getAccountInfo(String userId, JsonCallback jsonCallback) {
        apiService.getAccountInfo(userId).enqueue(jsonCallback);
    }

    public void getBadgeList(int userId, JsonCallback jsonCallback) {
        apiService.getBadgeList(userId).enqueue(jsonCallback);
    }

    public void getSeriesCourses(int courseId, JsonCallback jsonCallback) {
        apiService.getSeriesCourses(courseId).enqueue(jsonCallback);
    }

    public void getStudyReport(int paperId, JsonCallback jsonCallback) {
        apiService.getStudyReport(paperId).enqueue(jsonCallback);
    }

    public void getPaperScores(int planId, int paperId, JsonCallback jsonCallback) {
        apiService.getPaperScores(planId, paperId).enqueue(jsonCallback);
    }

    public void getLearningPlan(int id, int paperId, int subTotal, JsonCallback jsonCallback) {
        apiService.getLearningPlan(id, paperId, subTotal).enqueue(jsonCallback);
    }

    public void getHelpArticles(JsonCallback jsonCallback) {
        apiService.getHelpArticles().enqueue(jsonCallback);
    }

    public void getQuizSummary(int cropId, JsonCallback jsonCallback) {
        apiService.getQuizSummary(cropId).enqueue(jsonCallback);
    }

    public void getPaperById(int resultId, JsonCallback jsonCallback) {
        apiService.getPaperById(resultId).enqueue(jsonCallback);
    }

    public void register(String phone, String pwd, JsonCallback jsonCallback) {
        apiService.register(phone, pwd).enqueue(jsonCallback);
    }

    public void searchQuestions(String keyword, int pageIndex, int pageSize, JsonCallback jsonCallback) {
        apiService.searchQuestions(keyword, pageIndex, pageSize).enqueue(jsonCallback);
    }

    public void getSignInStatus(JsonCallback jsonCallback) {
        apiService.getSignInStatus().enqueue(jsonCallback);
    }

    public void getPointsDetail(int staffId, JsonCallback jsonCallback) {
        apiService.getPointsDetail(staffId).enqueue(jsonCallback);
    }

    public void getGradeTextbooks(JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getGradeTextbooks(gradeLevel).enqueue(jsonCallback);
    }

    public void getFeedbackList(JsonCallback jsonCallback) {
        apiService.getFeedbackList().enqueue(jsonCallback);
    }

    /**
     * Params are alternating key/value pairs. For example, logEvent("open", "page", "home",
     * "count", 3) sends {"page":"home","count":3,"app":"android"}. An odd count drops the whole
     * event without sending anything.
     */
    public void logEvent(String eventName, Object... params) {
        JSONObject jObj = new JSONObject();
        if (params != null && params.length > 0) {
            if (params.length % 2 != 0) {
                //数据错误，参数个数不对
                return;
            }
            // The whole loop sits in one try, so a JSONException stops it. Pairs after the failing
            // one are lost, but the earlier ones are still sent.
            try {
                for (int i = 0; i < params.length; i += 2) {
                    // Keys go through String.valueOf, so a null key becomes "null". A null value
                    // removes that key, and a repeated key keeps its last value.
                    jObj.put(String.valueOf(params[i]), params[i + 1]);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        try {
            // Written after the caller's pairs, so a caller key "app" is always overwritten with
            // "android".
            jObj.put("app", "android");
            // Identity 4 tags the event as a visitor; logEventWithLevel never adds this tag.
            if (AppContext.getUser().identity == 4) {
                jObj.put("identity", "visitor");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String udid = AppContext.udid;
        // Level 0 and a fixed app version string are always sent. The empty onError override drops
        // any failure, so logging never reports an error to the caller.
        apiService.logEvent(eventName, jObj.toString(), 0, "1.9.36", udid).enqueue(new JsonCallback() {
            @Override
            public void onError(Throwable throwable, String content) {
            }
        });

    }

    /**
     * Same payload rules as logEvent, but with a caller-chosen level and no visitor tag.
     */
    public void logEventWithLevel(String eventName, int eventLevel, Object... params) {
        JSONObject jObj = new JSONObject();
        if (params != null && params.length > 0) {
            if (params.length % 2 != 0) {
                //数据错误，参数个数不对
                return;
            }
            try {
                for (int i = 0; i < params.length; i += 2) {
                    jObj.put(String.valueOf(params[i]), params[i + 1]);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        try {
            jObj.put("app", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String udid = AppContext.udid;
        // Failures here go to JsonCallback's own onError, not the empty override used in logEvent.
        apiService.logEvent(eventName, jObj.toString(), eventLevel, "1.9.36", udid).enqueue(new JsonCallback());
    }

    public void getDailyTasks(int userId, int dateStart, int dateEnd, JsonCallback callback) {
        apiService.getDailyTasks(userId, dateStart, dateEnd).enqueue(callback);
    }

    public void getQuestionStats(int cropId, String subtitle, int questionType, int questionLevel, int subjectId, JsonCallback jsonCallback) {
        apiService.getQuestionStats(cropId, subtitle, questionType, questionLevel, subjectId).enqueue(jsonCallback);
    }

    public void getCoursePrice(int planId, JsonCallback jsonCallback) {
        apiService.getCoursePrice(planId).enqueue(jsonCallback);
    }

    public void getQuestionDetail(String classId, int studentId, JsonCallback jsonCallback) {
        apiService.getQuestionDetail(classId, studentId).enqueue(jsonCallback);
    }

    public void getLessonDetail(int appCode, JsonCallback jsonCallback) {
        apiService.getLessonDetail(appCode).enqueue(jsonCallback);
    }

    public void getCoursePriceList(JsonCallback jsonCallback) {
        apiService.getCoursePriceList().enqueue(jsonCallback);
    }

    public void getTopicDetail(int reportType, JsonCallback jsonCallback) {
        apiService.getTopicDetail(reportType).enqueue(jsonCallback);
    }

    public void getPracticeByGrade(int intentLevel, int gradeId, String days, Integer points, Integer isCheck, JsonCallback jsonCallback) {
        // Same 7 to 12 clamp; it is sent first, before intentLevel.
        int abilityLevelCode = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getPracticeByGrade(abilityLevelCode, intentLevel, gradeId, days, points, isCheck).enqueue(jsonCallback);
    }

    public void getCurrentUser(JsonCallback jsonCallback) {
        apiService.getCurrentUser().enqueue(jsonCallback);
    }

    public void getTagQuestions(String rewardId, JsonCallback jsonCallback) {
        apiService.getTagQuestions(rewardId).enqueue(jsonCallback);
    }

    public void getExamResult(int examId, String userAnswer, JsonCallback jsonCallback) {
        apiService.getExamResult(examId, userAnswer).enqueue(jsonCallback);
    }

    public void getHomeBanners(JsonCallback jsonCallback) {
        apiService.getHomeBanners().enqueue(jsonCallback);
    }

    public void getOrderDetail(int courseId, JsonCallback jsonCallback) {
        apiService.getOrderDetail(courseId).enqueue(jsonCallback);
    }

    public void getPointsUserInfo(String eventCode, int status, String lessonStaff, JsonCallback jsonCallback) {
        apiService.getPointsUserInfo(eventCode, status, lessonStaff).enqueue(jsonCallback);
    }

    public void getCurrentGradeInfo(JsonCallback jsonCallback) {
        // Sends the stored grade without clamping, so values outside 7 to 12 reach the server
        // unchanged.
        int mGrade = AppContext.getUser().grade;
        apiService.getCurrentGradeInfo(mGrade).enqueue(jsonCallback);
    }

    public void uploadStudyRecord(String obj, int status, int lessonStaff, String studentId, int typeId, int pageNum, JsonCallback jsonCallback) {
        apiService.uploadStudyRecord(obj, status, lessonStaff, studentId, typeId, pageNum).enqueue(jsonCallback);
    }

    public void getCareerInfo(int intentLevel, int contentType, Integer typeId, JsonCallback jsonCallback) {
        apiService.getCareerInfo(intentLevel, contentType, typeId).enqueue(jsonCallback);
    }

    public void getScoreTrend(int gradeId, int typeId, JsonCallback jsonCallback) {
        apiService.getScoreTrend(gradeId, typeId).enqueue(jsonCallback);
    }

    public void getAppConfig(JsonCallback jsonCallback) {
        apiService.getAppConfig().enqueue(jsonCallback);
    }

    public void getTeacherList(JsonCallback jsonCallback) {
        apiService.getTeacherList().enqueue(jsonCallback);
    }

    public void getRankingByGrade(int sortId, int status, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        apiService.getRankingByGrade(gradeLevel, sortId, status).enqueue(jsonCallback);
    }

    public void getFuturePlans(JsonCallback jsonCallback) {
        apiService.getFuturePlans().enqueue(jsonCallback);
    }

    public void getMistakeBook(int id, JsonCallback jsonCallback) {
        apiService.getMistakeBook(id).enqueue(jsonCallback);
    }

    public void getGradeList(int subjectId, int pager, int pagerIndex, JsonCallback jsonCallback) {
        // Same clamp with min and max nested the other way round. The result is identical; grade
        // 14 still gives 12 and grade 3 gives 7.
        int gradeId = Math.min(Math.max(7, AppContext.getUser().grade), 12);
        apiService.getGradeList(gradeId, subjectId, pager, pagerIndex).enqueue(jsonCallback);
    }

    public void getExerciseHistory(int subjectId, int role, JsonCallback jsonCallback) {
        apiService.getExerciseHistory(subjectId, role).enqueue(jsonCallback);
    }

    public void getPointsRecords(int groupId, JsonCallback jsonCallback) {
        apiService.getPointsRecords(groupId).enqueue(jsonCallback);
    }

    public void uploadFile(String outTradeNo, File file, JsonCallback jsonCallback) {
        // The file body is labeled multipart/form-data and sent as the form field "file" under its
        // own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part 是OkHttp中表示 multipart/form-data 类型的请求体部分
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The token is read from shared preferences on every call, so the value under
        // "qiniu_token" must be stored before uploading.
        String token = SharedPrefsUtils.getString2("qiniu_token");
        // The order number and token travel as plain parts with no media type. The callback is an
        // JsonCallback, not a JsonCallback.
        apiService.uploadFile(RequestBody.create(null, outTradeNo), RequestBody.create(null, token), body).enqueue(jsonCallback);
    }

    public void getCourseList(JsonCallback jsonCallback) {
        apiService.getCourseList().enqueue(jsonCallback);
    }

    public void getClassmates(String content, int isSub, JsonCallback jsonCallback) {
        apiService.getClassmates(content,isSub).enqueue(jsonCallback);
    }

    public void getPracticeRecords(Integer studentId, Integer subjectId, JsonCallback jsonCallback) {
        apiService.getPracticeRecords(studentId, subjectId).enqueue(jsonCallback);
    }

    public void getChapterById(int resourceId, JsonCallback jsonCallback) {
        apiService.getChapterById(resourceId).enqueue(jsonCallback);
    }

    public void getTopicByIndex(int courseId, JsonCallback jsonCallback) {
        apiService.getTopicByIndex(courseId).enqueue(jsonCallback);
    }

    public void getUserProfile(JsonCallback jsonCallback) {
        // Identifies the user by the device udid rather than by a user id.
        apiService.getUserProfile(AppContext.udid).enqueue(jsonCallback);
    }

    public void submitFeedback(Feedback feedback, JsonCallback jsonCallback) {
        // Feedback must not be null; its five fields are sent as separate arguments in this order.
        apiService.submitFeedback(feedback.content, feedback.feedbackId, feedback.image, feedback.wxId, feedback.source).enqueue(jsonCallback);
    }

    public void getTaskDetail(String code, int planTimeTotal, JsonCallback jsonCallback) {
        apiService.getTaskDetail(code, planTimeTotal).enqueue(jsonCallback);
    }

    public void getHistoryLatest(int keyId, int type, int page, int pageSize, Integer status, int sortType, JsonCallback jsonCallback) {
        // The fifth argument is always 0; callers cannot change it.
        apiService.getHistoryLatest(keyId, type, page, pageSize, 0, status, sortType).enqueue(jsonCallback);
    }

    public void getPracticeHistory(int type, String key, int page, int pageSize, JsonCallback jsonCallback) {
        // Only types 1 and 2 send a request. Any other type enqueues nothing and the callback
        // never fires. Type 1 ignores page and pageSize.
        if (type == 1) {
            apiService.getPracticeHistoryByKey(key).enqueue(jsonCallback);
        } else if (type == 2) {
            apiService.getPracticeHistoryPage(key, page, pageSize).enqueue(jsonCallback);
        }
    }

    public void getCoursePriceMix(int courseId, JsonCallback jsonCallback) {
        apiService.getCoursePriceMix(courseId).enqueue(jsonCallback);
    }

    public void searchByTwoKeywords(String keyword, String filter, int page, int pageSize, JsonCallback jsonCallback) {
        apiService.searchByTwoKeywords(keyword, filter, page, pageSize).enqueue(jsonCallback);
    }

    public void searchWithFilters(String keyword, Integer firstFilter, Integer secondFilter, int page, int pageSize, JsonCallback jsonCallback) {
        apiService.searchWithFilters(keyword, firstFilter, secondFilter, page, pageSize).enqueue(jsonCallback);
    }

    public void getPagedRecords(int page, int pageSize, JsonCallback jsonCallback) {
        apiService.getPagedRecords(page, pageSize).enqueue(jsonCallback);
    }

    public void submitIdWithText(int id, String text, JsonCallback jsonCallback) {
        apiService.submitIdWithText(id, text).enqueue(jsonCallback);
    }

    public void queryByIdAndText(int id, String text, JsonCallback jsonCallback) {
        // MathApi takes the text before the id, so the arguments are passed in swapped order.
        apiService.queryByIdAndText(text, id).enqueue(jsonCallback);
    }

    public void getByIdForGrade(int id, JsonCallback jsonCallback) {
        // 年级限制在7到12之间
        int gradeLevel = Math.min(12, Math.max(7, AppContext.getUser().grade));
        // The grade goes after the id here, unlike the other clamped calls where it comes first.
        apiService.getByIdForGrade(id, gradeLevel).enqueue(jsonCallback);
    }

    public void getDetailById(int id, JsonCallback jsonCallback) {
        apiService.getDetailById(id).enqueue(jsonCallback);
    }

    public void getFilteredRecords(Integer first, Integer second, Integer third, JsonCallback jsonCallback) {
        apiService.getFilteredRecords(first, second, third).enqueue(jsonCallback);
    }

    public void getByKey(String key, JsonCallback jsonCallback) {
        apiService.getByKey(key).enqueue(jsonCallback);
    }

    public void postTextPair(String first, String second, JsonCallback jsonCallback) {
        apiService.postTextPair(first, second).enqueue(jsonCallback);
    }

    public void getInfoById(int id, JsonCallback jsonCallback) {
        apiService.getInfoById(id).enqueue(jsonCallback);
    }

    public void updateTextById(int id, String text, JsonCallback jsonCallback) {
        apiService.updateTextById(id, text).enqueue(jsonCallback);
    }

    public void getFilteredPage(int id, int type, Integer first, Integer second, JsonCallback jsonCallback) {
        apiService.getFilteredPage(id, type, first, second).enqueue(jsonCallback);
    }

    public void getItemsByIds(int firstId, int secondId, JsonCallback jsonCallback) {
        apiService.getItemsByIds(firstId, secondId).enqueue(jsonCallback);
    }

    public void getRecordById(int id, JsonCallback jsonCallback) {
        apiService.getRecordById(id).enqueue(jsonCallback);
    }

    public void getPagedItems(int page, int pageSize, JsonCallback jsonCallback) {
        apiService.getPagedItems(page, pageSize).enqueue(jsonCallback);
    }

    public void searchByKeyword(String keyword, int type, int page, int pageSize, JsonCallback jsonCallback) {
        apiService.searchByKeyword(keyword, type, page, pageSize).enqueue(jsonCallback);
    }
}
