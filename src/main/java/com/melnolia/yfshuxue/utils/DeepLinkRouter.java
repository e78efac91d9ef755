/*
 * Turns link strings into screen launches. dispatchUri opens http or https links in the in-app web
 * view when isInApp is set. For the yfshuxue scheme it looks the host up in ROUTES, parses the
 * optional json query parameter, and switches on the route number to start an activity or send an
 * API request first. Hosts missing from the table, and table hosts that have no case of their own,
 * fall back to openRedirectUrl, which sends the redirectUrl parameter back through openUrl.
 * openUrl and openUrlInApp are the public entry points and both end in dispatchUri.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.bean.Paper;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.RequestCodes;
import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.ui.activity.BuyRecordListActivity;
import com.melnolia.yfshuxue.ui.activity.ConsultantActivity;
import com.melnolia.yfshuxue.ui.activity.CouponListActivity;
import com.melnolia.yfshuxue.ui.activity.CourseVideoDetailActivity;
import com.melnolia.yfshuxue.ui.activity.DailyPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.FmListActivity;
import com.melnolia.yfshuxue.ui.activity.FollowActivity;
import com.melnolia.yfshuxue.ui.activity.GaokaoPracticeActivity;
import com.melnolia.yfshuxue.ui.activity.InviteCardActivity;
import com.melnolia.yfshuxue.ui.activity.LiveDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LiveEnterCodeActivity;
import com.melnolia.yfshuxue.ui.activity.LiveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.LivePackageDetailActivity;
import com.melnolia.yfshuxue.ui.activity.LivePackagePageActivity;
import com.melnolia.yfshuxue.ui.activity.LivePageActivity;
import com.melnolia.yfshuxue.ui.activity.LiveReserveInterviewActivity;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.ui.activity.MemberDetailActivity;
import com.melnolia.yfshuxue.ui.activity.OldPdfViewActivity;
import com.melnolia.yfshuxue.ui.activity.PaperCoverActivity;
import com.melnolia.yfshuxue.ui.activity.PaperListActivity;
import com.melnolia.yfshuxue.ui.activity.PaperReportActivity;
import com.melnolia.yfshuxue.ui.activity.SignActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseDetailActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseExamListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseIntroduceActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseLivePracticeListActivity;
import com.melnolia.yfshuxue.ui.activity.SystemCourseNoteListActivity;
import com.melnolia.yfshuxue.ui.activity.UValueActivity;
import com.melnolia.yfshuxue.ui.activity.YFWebActivity;

import app.core.AppPaths;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeepLinkRouter {
    private static Map<String, Integer> ROUTES = new HashMap<String, Integer>();

    static {
        ROUTES.put("main", 1);
        ROUTES.put("browserLink", 2);
        ROUTES.put("share", 3);
        ROUTES.put("document", 4);
        ROUTES.put("qqGroup", 5);
        ROUTES.put("liveList", 6);
        ROUTES.put("oa", 7);//关注公众号
        ROUTES.put("liveDetail", 8);//直播视频
        ROUTES.put("consultant", 9);//名师
        ROUTES.put("dailyPracticeList", 10);//每日一练列表
        ROUTES.put("dailyPracticeDetail", 11);//每日一练详情
        ROUTES.put("fmList", 12);//电台列表
        ROUTES.put("fmDetail", 13);//电台详情
        ROUTES.put("examPointPractice", 14);//考点练习
        ROUTES.put("paperList", 15);//试卷列表
        ROUTES.put("paperDetail", 16);//试卷详情
        ROUTES.put("documentList", 17);//资料列表
        ROUTES.put("documentDetail", 18);//资料详情
        ROUTES.put("courseVideoDetail", 19);//课程视频详情
        ROUTES.put("buyRecord", 20);//购买记录
        ROUTES.put("uValueList", 21);//U值列表
        ROUTES.put("systemCourseIntro", 22);//系统课介绍页面
        ROUTES.put("couponList", 23);//优惠券列表
        ROUTES.put("sign", 24);//签到
        ROUTES.put("systemCourseDetail", 25);//系统课详情页
        ROUTES.put("livePage", 26);//直播间
        ROUTES.put("liveCode", 27);//输入邀请码
        ROUTES.put("inviteCard", 28);//邀请卡
        ROUTES.put("member", 29);//会员页面
        ROUTES.put("livePackageDetail", 30);//直播套餐详情页
        ROUTES.put("livePackagePage", 31);//直播套餐页
        ROUTES.put("liveInterview", 32);
        ROUTES.put("courseSystemHomework", 33);//课后作业
        ROUTES.put("courseSystemExam", 34);//期末测试
        ROUTES.put("courseSystemNote", 35);//课堂笔记
        ROUTES.put("liveReserveInterview", 36);
    }


    /**
     * Opens the redirectUrl query parameter with isInApp forced on, so an http or https target
     * lands in the web view and a yfshuxue target is routed again. If the parameter is missing or
     * empty, nothing happens.
     */
    private static void openRedirectUrl(Context context, Uri uri) {
        String redirectUrl = uri.getQueryParameter(PARAM_REDIRECT_URL);
        if (!TextUtils.isEmpty(redirectUrl)) { //执行默认行为
            openUrl(redirectUrl, context, true);
        }
    }

    /**
     * Routes url through dispatchUri, where isInApp decides whether http and https links open in
     * the in-app web view.
     */
    public static void openUrl(String url, Context context, boolean isInApp) {
        dispatchUri(url, context, isInApp, false, false);
    }

    /**
     * Same routing as openUrl, with noAppRoute passed through to dispatchUri.
     */
    public static void openUrlInApp(String url, Context context, boolean isInApp, boolean noAppRoute) {
        dispatchUri(url, context, isInApp, noAppRoute, false);
    }


    /**
     * Names of the query parameters read from yfshuxue links: the route's arguments as a JSON
     * object, and the fallback target URL.
     */
    private static final String PARAM_JSON = "json";
    private static final String PARAM_REDIRECT_URL = "redirectUrl";

    /**
     * Returns without acting when the url has no scheme, such as a bare path like /home. A link
     * whose scheme is neither yfshuxue nor http/https with isInApp set reaches no branch and is
     * ignored.
     */
    private static void dispatchUri(String url, Context context, boolean isInApp, boolean noAppRoute, boolean testCode) {
        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.isEmpty(scheme)) return;

        //内嵌Web控件
        if (isInApp) {
            // Checked before the yfshuxue branch, so http and https links never consult ROUTES.
            // With isInApp false, such links are not opened here at all.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                YFWebActivity.launch(context, url);
                return;
            }
        }

        if ("yfshuxue".equals(scheme)) {
            if (ROUTES.containsKey(host)) {
                // Unboxing cannot fail here because containsKey has just confirmed the host is
                // present.
                int type = ROUTES.get(host);
                String json = uri.getQueryParameter(PARAM_JSON);
                // Starts as an empty object so that, when the json parameter is absent, every
                // optInt and optString below returns its default: 0, an empty string, or the
                // fallback given.
                JSONObject jsonObject = new JSONObject();
                // A malformed json parameter makes the JSONObject constructor throw. The catch
                // below only prints the stack trace, so no screen opens.
                try {
                    if (!TextUtils.isEmpty(json)) {
                        jsonObject = new JSONObject(json);
                    }
                    switch (type) {
                        case 1:
                            // A missing tab or childTab defaults to 0.
                            int tab = jsonObject.optInt("tab");
                            int childTab = jsonObject.optInt("childTab");
                            MainActivity.goToChildPage(context, tab, childTab);
                            break;
                        case 2:
                            String browserLink = jsonObject.optString("link");
                            int directDownload = jsonObject.optInt("directDownload");
                            // A directDownload of 1 hands the link to the download service with
                            // the application context. Any other value, including a missing one,
                            // opens the link in an external app through an ACTION_VIEW intent.
                            if (1 == directDownload) {
                                YFService.startApkDownload(AppContext.instance, browserLink, "external_app_", true);

                            } else {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(browserLink));
                                context.startActivity(intent);
                            }
                            break;
                        case 3:
                            String shareTitle = jsonObject.optString("title");
                            String shareContent = jsonObject.optString("content");
                            String shareLink = jsonObject.optString("link");
                            String sharePic = jsonObject.optString("imageUrl");
                            int shareType = jsonObject.optInt("shareType");
                            int platform = jsonObject.optInt("sharePlatform");
                            int statisticsType = jsonObject.optInt("shareStatisticsType", RequestCodes.codeTwoThousandOne);
                            String statisticsSubType = jsonObject.optString("shareStatisticsSubType");
                            break;
                        case 5:
                            Intent intent = new Intent();
                            String key = jsonObject.optString("key");
                            // The key is appended unencoded to a fixed, already percent-encoded
                            // address.
                            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
                            // startActivity throws when no installed app handles this URI. The
                            // inner catch turns that into a toast instead of letting the outer
                            // catch drop the link silently.
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.showToast("你未安装手Q或安装的版本不支持");
                            }

                            break;
                        case 7:
                            FollowActivity.start(context);
                            break;
                        case 8: {
                            // A missing liveId or mode defaults to 0.
                            int liveId = jsonObject.optInt("liveId");
                            int mode = jsonObject.optInt("mode");
                            LiveDetailActivity.launch(context, liveId, mode);
                            break;
                        }
                        case 9:
                            ConsultantActivity.goToPage(context, 0);
                            break;
                        case 10:
                            MainActivity.goToPage(context, 0);
                            break;
                        case 11:
                            // A missing dpId defaults to 0.
                            int dpId = jsonObject.optInt("dpId");
                            DailyPracticeActivity.goToPage(context, dpId);
                            break;
                        case 12:
                            FmListActivity.start(context);
                            break;
                        case 13:
                            // streamId is captured by the callback below to build the share URL
                            // after the request returns.
                            final int streamId = jsonObject.optInt("streamId");
                            ((BaseActivity) context).showLoadingDialog();
                            // The loading dialog opened above is dismissed in both the failure and
                            // success callbacks.
                            ApiClient.getInstance().getMessageDetail(streamId, new JsonCallback() {
                                @Override
                                public void onFailure(Throwable throwable, String message) {
                                    super.onFailure(throwable, message);
                                    ((BaseActivity) context).dismissLoadingDialog();
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    InfoStream infoStream = InfoStream.parseObjectFromJSON(response.optJSONObject("detail"));
                                    ((BaseActivity) context).dismissLoadingDialog();
                                    // If the detail does not parse into an InfoStream, the dialog
                                    // closes and nothing opens.
                                    if (infoStream != null) {
                                        String cover = infoStream.picUrl;
                                        String title = infoStream.sharingTitle;
                                        String desc = infoStream.sharingContent;
                                        // For example, streamId 42 gives webRoot followed by
                                        // /views/app/infoStream.html?streamId=42. The stream's
                                        // picture, sharing title and sharing text are passed along
                                        // for sharing.
                                        String shareUrl = AppPaths.webRoot + "/views/app/infoStream.html?streamId=" + streamId;
                                        YFWebActivity.launchWithShare(context, shareUrl, cover, title, desc, streamId);
                                    }
                                }
                            });
                            break;
                        case 14:
                            GaokaoPracticeActivity.start(context);
                            break;
                        case 15:
                            PaperListActivity.goToPage(context, 0);
                            break;
                        case 16:
                            int paperId = jsonObject.optInt("paperId");
                            // The target screen is chosen only after the paper loads. On failure,
                            // only the base callback runs and nothing opens.
                            ApiClient.getInstance().getStudyGoal(paperId, new JsonCallback() {
                                @Override
                                public void onFailure(Throwable throwable, String message) {
                                    super.onFailure(throwable, message);
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    Paper paper = Paper.parseObjectFromJSON(response.optJSONObject("paper"));
                                    // A non-empty answer field sends the user to the report
                                    // screen. An empty or null one opens the cover screen.
                                    if (!TextUtils.isEmpty(paper.answer)) {
                                        PaperReportActivity.goToPage(context, paper);
                                    } else {
                                        PaperCoverActivity.goToPage(context, paper);
                                    }
                                }
                            });
                            break;
                        case 17:
                            // paperList and documentList open the same list activity and differ
                            // only in the index passed, 0 or 1.
                            PaperListActivity.goToPage(context, 1);
                            break;
                        case 18:
                            int documentId = jsonObject.optInt("documentId");
                            // A missing documentId defaults to 0.
                            OldPdfViewActivity.startById(context, documentId);
                            break;
                        case 19:
                            int courseVideoId = jsonObject.optInt("courseVideoId");
                            CourseVideoDetailActivity.goToPage(context, courseVideoId);
                            break;
                        case 20:
                            BuyRecordListActivity.start(context);
                            break;
                        case 21:
                            UValueActivity.start(context);
                            break;
                        case 22: {
                            int systemCourseId = jsonObject.optInt("systemCourseId");
                            int grade = AppContext.getUser().grade;
                            // The user's grade is clamped to 7..12 and used to read a per-grade
                            // course id from the json. For example, grade 5 reads grade7, grade 10
                            // reads grade10 and grade 14 reads grade12. When that key is missing
                            // or 0, the generic systemCourseId is used instead.
                            int userSystemCourseId = jsonObject.optInt("grade" + Math.min(12, Math.max(7, grade)));
                            SystemCourseIntroduceActivity.goToPage(context, userSystemCourseId != 0 ? userSystemCourseId : systemCourseId);
                            break;
                        }
                        case 23:
                            CouponListActivity.start(context, 0, Integer.MAX_VALUE);
                            break;
                        case 24:
                            SignActivity.start(context);
                            break;
                        case 25: {
                            int systemCourseId = jsonObject.optInt("systemCourseId");
                            SystemCourseDetailActivity.goToPage(context, systemCourseId);
                            break;
                        }
                        case 26: {
                            int id = jsonObject.optInt("liveId");
                            int liveMode = jsonObject.optInt("mode");
                            // Reads the same liveId and mode keys as liveDetail but starts a
                            // different activity.
                            LivePageActivity.start(context, id, liveMode);
                            break;
                        }
                        case 27: {
                            int id = jsonObject.optInt("liveId");
                            int giftId = jsonObject.optInt("giftId");
                            // The code is passed as a string and is empty when absent.
                            String num = jsonObject.optString("code");
                            LiveEnterCodeActivity.start(context, id, giftId, num);
                            break;
                        }
                        case 28: {
                            InviteCardActivity.start(context);
                            break;
                        }
                        case 29: {
                            int memberId = jsonObject.optInt("memberId");
                            MemberDetailActivity.goToPage(context, memberId);
                            break;
                        }
                        case 30: {
                            int lpId = jsonObject.optInt("lpId");
                            // mode is read into liveType. livePackageDetail and livePackagePage
                            // read identical keys and differ only in the activity started.
                            int liveType = jsonObject.optInt("mode");
                            LivePackageDetailActivity.start(context, lpId, liveType);
                            break;
                        }
                        case 31: {
                            int lpId = jsonObject.optInt("lpId");
                            int liveType = jsonObject.optInt("mode");
                            LivePackagePageActivity.start(context, lpId, liveType);
                            break;
                        }
                        case 32: {
                            // pageFrom is passed as a string and is empty when absent.
                            int lpId = jsonObject.optInt("lpId");
                            String pageFrom = jsonObject.optString("pageFrom");
                            LiveInterviewActivity.start(context, lpId, pageFrom);
                            break;
                        }
                        case 33:{
                            // courseSystemHomework, courseSystemExam and courseSystemNote default
                            // both ids to -1 rather than 0 when a key is missing.
                            int systemCourseId = jsonObject.optInt("systemCourseId", -1);
                            int lpId = jsonObject.optInt("lpId", -1);
                            SystemCourseLivePracticeListActivity.start(context, systemCourseId, lpId);
                            break;
                        }
                        case 34:{
                            int systemCourseId = jsonObject.optInt("systemCourseId", -1);
                            int lpId = jsonObject.optInt("lpId", -1);
                            SystemCourseExamListActivity.goToPage(context, systemCourseId, lpId);
                            break;
                        }
                        case 35:{
                            int systemCourseId = jsonObject.optInt("systemCourseId", -1);
                            int lpId = jsonObject.optInt("lpId", -1);
                            SystemCourseNoteListActivity.start(context, systemCourseId, lpId);
                            break;
                        }
                        case 36: {
                            // liveId and questionnaireId default to 0 explicitly, and mode and
                            // type fall back to 0 as well. The local is named type2 because type
                            // already holds the route number in the enclosing scope, and Java
                            // rejects redeclaring it.
                            int liveId = jsonObject.optInt("liveId", 0);
                            int liveQuestionnaireId = jsonObject.optInt("questionnaireId", 0);
                            int liveMode = jsonObject.optInt("mode");
                            int type2 = jsonObject.optInt("type");
                            LiveReserveInterviewActivity.start(context, liveId, liveQuestionnaireId, liveMode, type2);
                            break;
                        }
                        default:
                            // Reached by document and liveList, the table hosts that have no case
                            // of their own.
                            openRedirectUrl(context, uri);
                    }
                } catch (Exception e) {
                    // Catches JSON parse errors and anything thrown while casting context or
                    // starting screens. The link is then dropped with only a stack trace.
                    e.printStackTrace();
                }
            } else {
                openRedirectUrl(context, uri);
            }
        }
    }
}
