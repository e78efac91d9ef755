/*
 * Shows the introduction and purchase page for one course, identified by the id passed in the
 * starting intent. getData sends two independent requests: the first fills the course, teacher,
 * assistant, live, chapter, evaluation and bought fields and then renders them through setData,
 * and the second fills only the audition live and its title. After layout, updateAnchorOffsets
 * turns the positions of the section anchors into scroll targets. onScrollChanged uses those
 * targets and the poster height to fade the header bar and highlight a section tab, and the header
 * tab clicks scroll to the same targets. The click handlers read the fields set by the requests
 * and ignore clicks while the data they need is still null, and an EventBus subscription marks the
 * course as bought when a matching purchase event arrives.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.LiveIndexAdapter;
import com.melnolia.yfshuxue.adapter.EvaluationAdapter;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.bean.SystemCourseEvaluation;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.LivePlaybackPlayer;
import com.melnolia.yfshuxue.widget.YFDraweeView;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemCourseIntroduceActivity extends BaseActivity {

    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.page_title) TextView mPageTitle;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.header) View mHeader;

    @BindView(R.id.header_poster) YFDraweeView mHeaderPoster;
    @BindView(R.id.btn_buy) TextView mBuy;
    @BindView(R.id.price) TextView mPrice;
    @BindView(R.id.origin_price) TextView mOriginPrice;
    @BindView(R.id.discount_tip) TextView mDiscountTip;
    @BindView(R.id.bottom_lay) View mBottomLay;

    @BindView(R.id.assistant_lay) View mAssistantLay;
    @BindView(R.id.avatar) YFDraweeView mAssistantAvatar;
    @BindView(R.id.assistant_name) TextView mAssistantName;
    @BindView(R.id.teacher_lay) View mTeacherLay;
    @BindView(R.id.teacher_avatar) YFDraweeView mTeacherAvatar;
    @BindView(R.id.teacher_name) TextView mTeacherName;

    @BindView(R.id.audition_title) TextView mAuditionTitle;
    @BindView(R.id.live_list) YFRecyclerView mLiveList;
    @BindView(R.id.evaluation_list) YFRecyclerView mEvaluationList;
    @BindView(R.id.poster_detail_lay) LinearLayout mPosterDetailLay;
    @BindView(R.id.scroll_view) NestedScrollView mScrollView;

    @BindViews({R.id.indicator_0, R.id.indicator_1, R.id.indicator_2, R.id.indicator_3})
    List<ImageView> mIndicators;
    @BindViews({R.id.text_course, R.id.text_outline, R.id.text_evaluation, R.id.text_detail})
    List<TextView> mTexts;
    @BindView(R.id.tip_outline) View mTipOutline;
    @BindView(R.id.tip_evaluation) View mTipEvaluation;
    @BindView(R.id.tip_detail) View mTipDetail;

    /**
     * Read from the "extra_id" intent extra, or -1 when absent, and used for both requests, buy
     * routing and matching purchase events.
     */
    private int courseId;
    private SystemCourse course;

    /**
     * liveList is the full parsed list and is passed to the all-lives page, while previewLives
     * holds at most its first three entries for this page.
     */
    private List<Live> liveList;
    private List<Live> previewLives;
    private Live auditionLive;
    /**
     * Filled in response order from the "chapters" array and handed unchanged to the live list
     * page.
     */
    private ArrayList<String> chapters = new ArrayList<>();

    private List<SystemCourseEvaluation> evaluations;
    private Teacher teacher;
    private Teacher assistant;
    /**
     * Chooses the buy button label and where a buy click leads; it is set from "isBought" and can
     * later be switched on by updateGoodsInfo.
     */
    private boolean bought = false;

    /**
     * Scroll-Y targets recomputed on every layout change of the scroll view; all are zero before
     * the first layout, and a zero posterHeight turns off the header fade.
     */
    private int posterHeight = 0, outlineOffset = 0, evaluationOffset = 0, detailOffset = 0;
    /**
     * Makes the scroll event get logged at most once per activity instance, and only after
     * posterHeight is known.
     */
    private boolean scrollReported = false;
    /**
     * Set in onResume so that onPause can log the visible time in milliseconds; it stays zero
     * before the first resume, which suppresses the log.
     */
    private long resumedAt;

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    /**
     * The id goes under "extra_id", the same key that onCreate reads back.
     */
    public static void goToPage(Context context, int id){
        Intent intent = new Intent(context, SystemCourseIntroduceActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427421);
        ButterKnife.bind(this);
        courseId = getIntent().getIntExtra("extra_id", -1);

        getData();

        // Registration lets updateGoodsInfo receive purchase events, and onDestroy unregisters to
        // balance it.
        EventBus.getDefault().register(this);
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        // Offsets must be refreshed whenever the content height changes, for example after setData
        // adds detail posters, or the tab targets would point at stale positions.
        mScrollView.addOnLayoutChangeListener(this::updateAnchorOffsets);
        ApiClient.getInstance().logEvent("page_system_course_introduce");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing orders the two requests relative to each other. The loading dialog shown here is
     * dismissed by setData after the first request succeeds, or by that request's failure handler.
     */
    private void getData(){
        showLoadingDialog();
        ApiClient.getInstance().getChapterExercises(courseId, new JsonCallback() {

            private void applyCourseData(){
                setData();
            }

            @Override
            public void onSuccess(JSONObject object) {
                course = SystemCourse.parseObjectFromJSON(object.optJSONObject("courseSystem"));
                teacher = Teacher.parseObjectFromJson(object.optJSONObject("teacher"));
                assistant = Teacher.parseObjectFromJson(object.optJSONObject("assistant"));
                liveList = Live.parseListFromJSON(object.optJSONArray("liveList"));
                // For more than three lives the preview is a subList view backed by liveList, so
                // five lives give a preview of indices 0 to 2; shorter lists are copied into a new
                // list.
                if(liveList.size() > 3) previewLives = liveList.subList(0, 3);
                else {
                    previewLives = new ArrayList<>();
                    previewLives.addAll(liveList);
                }

                JSONArray chapterArray = object.optJSONArray("chapters");
                for (int i = 0; i < chapterArray.length(); i++) {
                    String chapter = chapterArray.optString(i);
                    chapters.add(chapter);
                }

                evaluations = SystemCourseEvaluation.parseListFromJSON(object.optJSONArray("evaluationList"));
                bought = object.optBoolean("isBought", false);
                // The parsed fields are applied to the views through runOnUiThread, because
                // setData touches views.
                runOnUiThread(this::applyCourseData);
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                // On failure setData never runs, so course stays null and the page content is not
                // filled in.
                dismissLoadingDialog();
            }
        });

        ApiClient.getInstance().getCourseProgress(courseId, new JsonCallback() {

            private void applyAuditionTitle(){
                // The title is left unchanged unless both the audition live and its teacher were
                // parsed.
                if(auditionLive == null || auditionLive.teacher == null) return;
                mAuditionTitle.setText("导引课 | " + auditionLive.title);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(JSONObject object) {
                auditionLive = Live.parseObjectFromJSON(object.optJSONObject("live"));
                runOnUiThread(this::applyAuditionTitle);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData(){
        dismissLoadingDialog();
        mScrollView.setVisibility(View.VISIBLE);
        mBottomLay.setVisibility(View.VISIBLE);
        mTitle.setText(course.title);

        String time = "";
        // A nonzero type shows the lesson count and the expiry date, so hour 12 gives "共12节课 ·
        // <end>到期". Type zero shows the start-to-end date range and, when modeDesc is set, a daily
        // HH:mm time window.
        if(course.type != 0) {
            String courseTime = DateUtils.formatDateSmart(course.endDate) + "到期";
            time = "共" + course.hour + "节课 · " + courseTime;
            mBack.setImageResource(2131492883);
        } else {
            String courseTime = DateUtils.formatDateSmart(course.startDate) + "-" +  DateUtils.formatDateSmart(course.endDate);
            if (!TextUtils.isEmpty(course.modeDesc) && course.type == 0) {
                courseTime += " · " + course.modeDesc + DateUtils.formatDate(course.startTime, "HH:mm") + "-" + DateUtils.formatDate(course.endTime, "HH:mm");
            }
            time = "共" + course.hour + "课时 · " + courseTime;
        }
        mTime.setText(time);

        // A full course (available 0) disables the button whatever bought says; otherwise bought
        // picks between going to class and buying.
        if (course.available == 0) {
            mBuy.setText("已报满");
            mBuy.setEnabled(false);
        } else if(bought) {
            mBuy.setText("去上课");
        } else {
            mBuy.setText("立即购买");
        }

        // With no poster JSON the header falls back to the teacher's avatarPoster, if a teacher
        // was parsed. Otherwise the poster is read as an object with image, width and height.
        if(TextUtils.isEmpty(course.poster)){
            if(teacher != null) ToastUtils.loadAvatar(teacher.avatarPoster, mHeaderPoster, 2131492935);
        }else {
            try {
                JSONObject posterObj = new JSONObject(course.poster);
                String image = posterObj.optString("image");
                int width = posterObj.optInt("width");
                int height = posterObj.optInt("height");

                // scale the header poster to the screen width, keeping its aspect ratio
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHeaderPoster.getLayoutParams();
                layoutParams.width = AppContext.getScreenWidth();
                // Integer math keeps the aspect ratio, so a 1080-pixel screen and a 750x500 poster
                // give a height of 720. A zero width throws before the image loads, and the catch
                // below absorbs it.
                layoutParams.height = AppContext.getScreenWidth() * height / width;
                mHeaderPoster.setLayoutParams(layoutParams);
                ToastUtils.loadPoster(image, mHeaderPoster, 2131492935);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if(assistant != null) {
            mAssistantLay.setVisibility(View.VISIBLE);
            ToastUtils.loadAvatar(assistant.avatar, mAssistantAvatar, 2131492935);
            mAssistantName.setText(assistant.name);
        } else {
            mAssistantLay.setVisibility(View.GONE);
        }

        // Only the current price is shown: the original price and discount tip are hidden on this
        // page.
        mPrice.setText(TextFormatUtils.buildPriceSpan(course.price, 16));
        mOriginPrice.setVisibility(View.GONE);
        mDiscountTip.setVisibility(View.GONE);

        mLiveList.setLayoutManager(new LinearLayoutManager(this));
        LiveIndexAdapter liveAdapter = new LiveIndexAdapter(this, previewLives, false);
        mLiveList.setAdapter(liveAdapter);

        mEvaluationList.setLayoutManager(new LinearLayoutManager(this));
        EvaluationAdapter evaluationAdapter = new EvaluationAdapter(this, evaluations, false);
        mEvaluationList.setAdapter(evaluationAdapter);

        // Each detail entry with a nonzero width becomes a screen-wide image appended in array
        // order. Zero-width entries are skipped, which keeps addDetailPoster from dividing by
        // zero. On a JSONException the error is printed and any views already added stay.
        try {
            JSONArray jsonArray = new JSONArray(course.detailPoster);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject poster = jsonArray.optJSONObject(i);
                String posterUrl = poster.optString("image");
                int imageWidth = poster.optInt("width");
                int imageHeight = poster.optInt("height");
                if(imageWidth == 0) continue;
                YFDraweeView draweeView = new YFDraweeView(this);
                addDetailPoster(draweeView, posterUrl, imageWidth, imageHeight);
                mPosterDetailLay.addView(draweeView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same width-to-height scaling as the header poster, and relies on the caller to pass
     * a nonzero width.
     */
    private void addDetailPoster(YFDraweeView draweeView, String url, int width, int height){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                AppContext.getScreenWidth(), AppContext.getScreenWidth() * height / width);
        draweeView.setLayoutParams(layoutParams);
        ToastUtils.loadDetailPoster(url, draweeView, 2131492934);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        if(mScrollView == null || mIndicators == null) return;
        if(posterHeight != 0){
            // fade in the header bar while the poster scrolls out of view
            float alpha = (float) scrollY / (posterHeight - DisplayUtils.dpToPxFromSystem(94.0F));
            if(alpha > 1) alpha = 1;
            mHeader.setAlpha(alpha);

            // Past 0.56 the back icon is swapped and the page title is shown. Below it the icon is
            // restored only for nonzero course types, matching the icon that setData set.
            if(alpha > 0.56){
                mBack.setImageResource(2131492880);
                mPageTitle.setVisibility(View.VISIBLE);
            } else {
                if(course.type != 0) mBack.setImageResource(2131492883);
                mPageTitle.setVisibility(View.INVISIBLE);
            }

            if(!scrollReported){
                ApiClient.getInstance().logEvent("page_course_introduce_scroll", "courseId", courseId);
                scrollReported = true;
            }
        }

        // highlight the header tab of the section currently scrolled to
        int target;
        // Any negative offset falls back to the first tab. Otherwise the checks run from the last
        // section upward so the deepest section reached wins: with offsets 400, 900 and 1500,
        // scrollY 1000 selects tab 2.
        if (detailOffset < 0 || outlineOffset < 0 || evaluationOffset < 0) {
            target = 0;
        } else if (scrollY >= detailOffset) {
            target = 3;
        } else if (scrollY >= evaluationOffset) {
            target = 2;
        } else if (scrollY >= outlineOffset){
            target = 1;
        } else {
            target = 0;
        }

        // Exactly one indicator is visible and its label recolored, relying on both bound lists
        // following the same course, outline, evaluation, detail order.
        for (int i = 0; i < 4; i++) {
            if(target == i) {
                mIndicators.get(i).setVisibility(View.VISIBLE);
                mTexts.get(i).setTextColor(mResources.getColor(2131034167));
            } else {
                mIndicators.get(i).setVisibility(View.GONE);
                mTexts.get(i).setTextColor(mResources.getColor(2131034302));
            }
        }
    }

    private void updateAnchorOffsets(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom){
        // Each offset is the anchor's top minus 94dp and 12dp, so scrolling there leaves the
        // anchor 106dp below the top, clear of the header bar. At 3x density an anchor top of 2000
        // gives 1682.
        posterHeight = mHeaderPoster.getHeight();
        outlineOffset = mTipOutline.getTop() - DisplayUtils.dpToPxFromSystem(94.0F) - DisplayUtils.dpToPxFromSystem(12.0F);
        evaluationOffset = mTipEvaluation.getTop() - DisplayUtils.dpToPxFromSystem(94.0F) - DisplayUtils.dpToPxFromSystem(12.0F);
        detailOffset = mTipDetail.getTop() - DisplayUtils.dpToPxFromSystem(94.0F) - DisplayUtils.dpToPxFromSystem(12.0F);
    }

    @OnClick(R.id.back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick({R.id.btn_course, R.id.btn_outline, R.id.btn_evaluation, R.id.btn_detail})
    void onHeaderBtnClicked(View view){
        if(view.getId() == R.id.btn_course) {
            ApiClient.getInstance().logEvent("event_course_header_click", "mode", "course");
            mScrollView.smoothScrollTo(0, 0);
        } else if(view.getId() == R.id.btn_outline) {
            ApiClient.getInstance().logEvent("event_course_header_click", "mode", "outline");
            mScrollView.smoothScrollTo(0, outlineOffset);
        } else if(view.getId() == R.id.btn_evaluation) {
            ApiClient.getInstance().logEvent("event_course_header_click", "mode", "evaluation");
            mScrollView.smoothScrollTo(0, evaluationOffset);
        } else if(view.getId() == R.id.btn_detail) {
            ApiClient.getInstance().logEvent("event_course_header_click", "mode", "detail");
            mScrollView.smoothScrollTo(0, detailOffset);
        }
    }

    @OnClick(R.id.teacher_lay)
    public void onTeacherLayClicked(){
        // Ignored until a teacher has been parsed; the assistant handler below follows the same
        // rule.
        if(teacher == null) return;
        ApiClient.getInstance().logEvent("event_system_course_detail_teacher");
        TeacherIntroduceActivity.start(this, teacher);
    }

    @OnClick(R.id.assistant_lay)
    public void onAssistantLayClicked(){
        if(assistant == null) return;
        ApiClient.getInstance().logEvent("event_system_course_detail_assistant");
        TeacherIntroduceActivity.start(this, assistant);
    }

    @OnClick(R.id.audition_lay)
    void onAuditionLayClicked(){
        // Needs both the course and the audition live to be loaded; playback starts from position
        // 0.
        if(course != null && auditionLive != null) {
            LivePlaybackPlayer.launch(this, auditionLive, 0L);
            ApiClient.getInstance().logEvent("event_system_course_detail_audition");
        }
    }

    @OnClick(R.id.btn_all_live)
    void onBtnAllLiveClicked(){
        if(liveList == null || liveList.size() == 0) return;
        // The page receives a new ArrayList copy of the full live list together with the shared
        // chapters.
        SystemCourseLiveListActivity.start(this, new ArrayList<>(liveList), chapters);
    }

    @OnClick(R.id.btn_all_evaluation)
    void onBtnAllEvaluationClicked(){
        if(evaluations == null || evaluations.size() == 0) return;
        // The evaluation page is keyed by the course's courseSystemId rather than by courseId.
        if(course != null) SystemCourseEvaluationActivity.goToPage(this, course.courseSystemId);
    }

    @OnClick(R.id.btn_buy)
    public void onBuyClicked() {
        // Order matters: an unloaded or full course does nothing, a bought course opens the detail
        // page, and a user with identity 4 is sent to login with "systemCourse" pending. Only
        // after these checks does the payment page open with type 3.
        if(course == null || course.available == 0) return;
        if(bought) {
            SystemCourseDetailActivity.goToPage(this, courseId);
            return;
        }

        if(AppContext.getUser().identity == 4){
            LoginActivity.sPendingMessage = "systemCourse";
            LoginActivity.start3(this);
            return;
        }

        ApiClient.getInstance().logEvent("event_system_course_buy");
        PayDetailActivity.start(this, courseId, 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The elapsed milliseconds since onResume are cast to int before logging.
        if(resumedAt > 0) ApiClient.getInstance().logEventWithLevel("time_course_introduce", (int) (System.currentTimeMillis() - resumedAt));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    @OnClick(R.id.btn_consult)
    public void onConsultClicked() {
        ApiClient.getInstance().logEvent("event_system_course_detail_consult");
        // The default wechat_mode of 0 selects ConsultWithWechatDialogC with 15, and any other
        // value selects ConsultWithWechatDialog with 16; both use the "consult" tag.
        if(SharedPrefsUtils.getInt2("wechat_mode", 0) == 0) showDialogFragment(ConsultWithWechatDialogC.newInstance(15), "consult");
        else showDialogFragment(ConsultWithWechatDialog.newInstance(16), "consult");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event) {
        // Delivered on the main thread. Only "update_goods_info" events whose JSONObject payload
        // has type 3 and a goodsId equal to courseId mark the course bought, so the next buy click
        // opens the detail page.
        if ("update_goods_info".equals(event.getType())) {
            JSONObject msg = (JSONObject) event.getMsg();
            int goodsId = msg.optInt("goodsId");
            int goodsType = msg.optInt("type");

            if(goodsType == 3 && courseId == goodsId) {
                mBuy.setText("去上课");
                bought = true;
            }
        }
    }
}
