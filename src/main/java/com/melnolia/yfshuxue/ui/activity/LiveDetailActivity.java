/*
 * Shows the detail page of one live class. onCreate reads an id and a mode from the intent and
 * requests a summary from the server. When that succeeds, the callback parses the live, the
 * teacher and the assistant, then on the UI thread reveals the scroll view and bottom bar and
 * fills them through bindLiveInfo. The bottom status button either enters the class or signs up,
 * depending on live.isBought. Sign-up sends identity 4 users to login, paid lives to payment, and
 * free lives to a direct enroll call or a questionnaire. A successful enroll marks the live
 * bought, posts an EventBus update that this activity also receives in updateGoodsInfo, shows a
 * consult dialog and credits U value. Scrolling fades the header and highlights one of three tabs,
 * using anchor offsets recomputed on every layout.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.utils.PhoneUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.HtmlImageLoader;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailActivity extends BaseActivity {

    /**
     * Read from "extra_id" and set to -1 when that extra is absent. It is sent to getQuizSummary
     * and compared with goodsId in updateGoodsInfo.
     */
    private int liveId;
    /**
     * Read from "extra_mode" and set to -1 when that extra is absent, as with goToPage and start.
     * It only goes into LivePageActivity and log events, and is separate from live.mode, which
     * comes from the server.
     */
    private int mode;

    /**
     * Stays null until getQuizSummary succeeds, and bindLiveInfo returns early while it is null.
     */
    private Live live;
    /**
     * The teacher and assistant click handlers do nothing while the matching field is null.
     */
    private Teacher teacher;
    private Teacher assistant;

    /**
     * All three stay 0 until the first layout pass runs updateAnchorOffsets. onScrollChanged skips
     * the header fade while headerHeight is 0.
     */
    private int headerHeight;
    private int outlineTop, detailTop;
    /**
     * Keeps page_live_detail_scroll to one log per activity instance.
     */
    private boolean scrollTracked = false;

    /**
     * Zero means a free sign-up enrolls at once. Any other value opens
     * LiveReserveInterviewActivity with that value.
     */
    private int reserveQuestionnaire = 0;

    /**
     * Stays 0 until the first onResume, and onPause logs the time on the page only when it is
     * positive.
     */
    private long resumeTime;

    @BindView(R.id.header)
    View mHeader;
    @BindView(R.id.header_poster)
    YFDraweeView mHeaderPoster;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.poster_title)
    TextView mPosterTitle;
    @BindView(R.id.page_title)
    TextView mPageTitle;
    /**
     * Both lists are in tab order (course, outline, detail), which matches curIndex 0, 1 and 2 in
     * onScrollChanged.
     */
    @BindViews({R.id.course_indicator, R.id.outline_indicator, R.id.detail_indicator})
    List<ImageView> mIndicators;
    @BindViews({R.id.course_text, R.id.outline_text, R.id.detail_tab_text})
    List<TextView> mTexts;
    @BindView(R.id.bottom_lay)
    View mBottomLay;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.origin_price)
    TextView mOriginPrice;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.live_title)
    TextView mLiveTitle;
    @BindView(R.id.hour_title)
    TextView mHourTitle;
    @BindView(R.id.hour_time)
    TextView mHourTime;
    @BindView(R.id.assistant_lay)
    View mAssistantLay; // 教学助理
    @BindView(R.id.assistant_avatar)
    YFDraweeView mAssistantAvatar;
    @BindView(R.id.assistant_name)
    TextView mAssistantName;
    @BindView(R.id.teacher_lay)
    View mTeacherLay;
    @BindView(R.id.teacher_avatar)
    YFDraweeView mTeacherAvatar;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.price2)
    TextView mPrice2;
    @BindView(R.id.origin_price2)
    TextView mOriginPrice2;
    @BindView(R.id.poster_detail_lay)
    LinearLayout mPosterDetailLay;
    @BindView(R.id.detail_text)
    TextView mDetailText;
    @BindView(R.id.tip_outline)
    View mTipOutline;
    @BindView(R.id.tip_detail)
    View mTipDetail;

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        ButterKnife.bind(this);

        liveId = getIntent().getIntExtra("extra_id", -1);
        mode = getIntent().getIntExtra("extra_mode", -1);
        getData();

        // Needed so updateGoodsInfo receives update_goods_info events. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The cast picks NestedScrollView's own listener overload instead of
        // View.setOnScrollChangeListener, so the method reference resolves to the five-argument
        // form.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        // Runs on every layout change, so the anchors follow content that changes height later,
        // such as detail posters or HTML text.
        mScrollView.addOnLayoutChangeListener(this::updateAnchorOffsets);
    }

    // 计算大纲、详情锚点对应的滚动位置（扣除顶部区域高度）
    private void updateAnchorOffsets(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // If both dp conversions give 188 and 24 px and the outline tip's top is 1000 px,
        // outlineTop becomes 1000 - 188 - 24 = 788.
        headerHeight = mHeaderPoster.getHeight();
        outlineTop = mTipOutline.getTop() - DisplayUtils.dpToPxFromSystem(94f) - DisplayUtils.dpToPxFromSystem(12f);
        detailTop = mTipDetail.getTop() - DisplayUtils.dpToPxFromSystem(94f) - DisplayUtils.dpToPxFromSystem(12f);
    }

    private void enterLive(View v)
    {
        // Uses the server's live.liveId rather than the intent's liveId.
        LivePageActivity.start(LiveDetailActivity.this, live.liveId, mode);
        ApiClient.getInstance().logEvent("event_live_btn_clicked_view", "liveId", live.liveId, "mode", mode);
    }

    private void onSignUpClicked(View v)
    {
        // Identity 4 users go to login with pending message "live", and the return skips the
        // buy-button log below.
        if (AppContext.getUser().identity == 4) {
            LoginActivity.sPendingMessage = "live";
            LoginActivity.start3(this);
            return;
        }

        if (live.price > 0) {
            // Type 5 is the same goods type that updateGoodsInfo matches when a purchase event
            // arrives.
            PayDetailActivity.start(this, live.liveId, 5);
        }
        else
        {
            if (reserveQuestionnaire == 0) {
                // 直接免费报名
                showLoadingDialog();
                // Success of this call counts as enrollment and leads to onEnrollSuccess. On
                // failure only the loading dialog is dismissed, so the button stays on sign-up.
                ApiClient.getInstance().getLikeStatus(live.liveId, null, new JsonCallback() {
                    @Override
                    public void onFailure(Throwable t, String response) {
                        super.onFailure(t, response);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        dismissLoadingDialog();
                        onEnrollSuccess();
                    }
                });
            }
            else
            {
                LiveReserveInterviewActivity.start(this, live.liveId, reserveQuestionnaire, mode, 1);
            }
        }

        // Logged for the paid, free and questionnaire paths, but not for the login redirect.
        ApiClient.getInstance().logEvent("event_live_btn_clicked_buy", "liveId", live.liveId, "mode", mode);
    }

    private void updateStatusButton()
    {
        // Each call replaces both the text and the listener, so calling it again after a purchase
        // switches the button to entering the class.
        if (live.isBought) {
            mStatus.setText("去上课");
            mStatus.setOnClickListener(this::enterLive);
        }
        else
        {
            mStatus.setText("立即报名");
            mStatus.setOnClickListener(this::onSignUpClicked);
        }
    }

    private void getData() {
        showLoadingDialog();
        // Both callbacks go through runOnUiThread before touching views. Parsing in onSuccess
        // happens before that switch.
        ApiClient.getInstance().getQuizSummary(liveId, new JsonCallback() {

            private void dismissLoading()
            {
                dismissLoadingDialog();
            }

            private void showDetail()
            {
                dismissLoadingDialog();
                mScrollView.setVisibility(View.VISIBLE);
                mBottomLay.setVisibility(View.VISIBLE);
                bindLiveInfo();
            }

            @Override
            public void onFailure(Throwable t, String response) {
                super.onFailure(t, response);
                runOnUiThread(this::dismissLoading);
            }

            @Override
            public void onSuccess(JSONObject response) {
                live = Live.parseObjectFromJSON(response.optJSONObject("live"));
                teacher = Teacher.parseObjectFromJson(response.optJSONObject("teacher"));
                assistant = Teacher.parseObjectFromJson(response.optJSONObject("assistant"));
                // isBought and uValue come from the top-level response and overwrite whatever the
                // live object parsed.
                live.isBought = (response.optInt("isBought") == 1);
                live.uValue = response.optInt("uValue");
                // Defaults to 0 when the key is absent, which gives the direct free enroll path.
                reserveQuestionnaire = response.optInt("reserve_questionnaire", 0);

                ApiClient.getInstance().logEvent("page_live_detail", "liveId", live.liveId, "isBought", live.isBought, "mode", mode);

                runOnUiThread(this::showDetail);
            }
        });
    }

    private void onEnrollSuccess()
    {
        // Called from the network callback, so the UI work in onPurchaseSuccess is moved to the UI
        // thread.
        runOnUiThread(LiveDetailActivity.this::onPurchaseSuccess);
    }

    public static void launch(Context context, int goodsId, int mode)
    {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        // goodsId is stored under the same "extra_id" key that onCreate reads as liveId.
        intent.putExtra("extra_id", goodsId);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * Without a mode extra, onCreate reads mode as -1.
     */
    public static void goToPage(Context context, int liveId)
    {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("extra_id", liveId);
        context.startActivity(intent);
    }

    public static void start(Context context, int liveId)
    {
        // Only delegates, so mode is -1 here too.
        goToPage(context, liveId);
    }

    private void loadDetailPoster(YFDraweeView draweeView, String url, int imgWidth, int imgHeight)
    {
        // Fills the screen width and keeps the image's aspect ratio. With a 1080 px screen and a
        // 750x1500 image, the height is 1080 * 1500 / 750 = 2160.
        draweeView.setLayoutParams(new LinearLayout.LayoutParams(AppContext.getScreenWidth(), AppContext.getScreenWidth() * imgHeight / imgWidth));
        ToastUtils.loadImage(url, draweeView, R.mipmap.placeholder_poster);
    }

    @SuppressLint("SetTextI18n")
    private void bindLiveInfo()
    {
        if (live == null) {
            return;
        }
        mLiveTitle.setText(live.title);
        mHourTitle.setText(live.title);
        String hourTime = "";
        String time = "";
        // Mode 0 fills the date text, for example "M月d日 " plus weekday plus "HH:mm-HH:mm". Any
        // other mode shows the poster header and title, hides the hour line and uses the dark back
        // icon.
        if (live.mode == 0) {
            hourTime = DateUtils.formatDate(live.startTime, "M月d日 ") + DateUtils.getChineseWeekday(live.startTime) + " ";
            hourTime += DateUtils.formatDate(live.startTime, "HH:mm") + "-" + DateUtils.formatDate(live.endTime, "HH:mm");
            mHourTime.setText(hourTime);

            time = DateUtils.formatDate(live.startTime, "M月d日 · ") + DateUtils.getChineseWeekday(live.startTime);
            time += " · " + DateUtils.formatDate(live.startTime, "HH:mm") + "-" + DateUtils.formatDate(live.endTime, "HH:mm");
        } else {
            ToastUtils.loadPoster(live.poster, mHeaderPoster, R.mipmap.placeholder_poster);
            mPosterTitle.setVisibility(View.VISIBLE);
            mPosterTitle.setText(live.title);
            mHourTime.setVisibility(View.GONE);
            mBack.setImageResource(R.mipmap.ic_back_dark);
        }

        // time is still "" when live.mode is not 0, so this clears the text in that case.
        mTime.setText(time);
        if (assistant != null) {
            mAssistantLay.setVisibility(View.VISIBLE);
            ToastUtils.loadAvatar(assistant.avatar, mAssistantAvatar, R.mipmap.placeholder_avatar);
            mAssistantName.setText(assistant.name);
        }
        else
        {
            mAssistantLay.setVisibility(View.GONE);
        }

        updateStatusButton();

        SpannableStringBuilder priceBuilder = TextFormatUtils.buildPriceSpan(live.price, 16);
        // When the built span reads exactly "免费", the plain string is set instead of the styled
        // span.
        if ("免费".equals(priceBuilder.toString())) {
            mPrice.setText("免费");
            mPrice2.setText("免费");
        } else {
            mPrice.setText(priceBuilder);
            mPrice2.setText(priceBuilder);
        }

        if (live.originPrice > 0) {
            // Divides by 100f, so an originPrice of 9900 becomes formatDecimal(99.0) after the "¥"
            // sign.
            mOriginPrice.setText("¥" + TextFormatUtils.formatDecimal(live.originPrice / 100f));
            mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            mOriginPrice2.setText("¥" + TextFormatUtils.formatDecimal(live.originPrice / 100f));
            mOriginPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mOriginPrice.setVisibility(View.GONE);
            mOriginPrice2.setVisibility(View.GONE);
        }

        // A blank detailPoster shows the detail as HTML or plain text. Otherwise detailPoster is
        // read as a JSON array of {image, width, height} entries, one image view each.
        if (TextFormatUtils.isBlank(live.detailPoster)) {
            mDetailText.setVisibility(View.VISIBLE);
            mPosterDetailLay.setVisibility(View.GONE);

            if (PhoneUtils.isHtmlContent(live.detail)) {
                new HtmlImageLoader().setHtmlText(mDetailText, live.detail);
            } else {
                mDetailText.setText(live.detail);
            }
        }
        else
        {
            mDetailText.setVisibility(View.GONE);
            mPosterDetailLay.setVisibility(View.VISIBLE);
            // Clears old images so binding again does not add them twice.
            mPosterDetailLay.removeAllViews();

            try {
                JSONArray jsonArray = new JSONArray(live.detailPoster);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String url = jsonObject.optString("image");
                    int width = jsonObject.optInt("width");
                    int height = jsonObject.optInt("height");
                    YFDraweeView yfDraweeView = new YFDraweeView(this);
                    loadDetailPoster(yfDraweeView, url, width, height);
                    mPosterDetailLay.addView(yfDraweeView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void onPurchaseSuccess()
    {
        // This is set before the post below, so updateGoodsInfo finds wasBought true and does not
        // log buy_live a second time.
        live.isBought = true;

        updateStatusButton();

        try {
            JSONObject data = new JSONObject();
            data.put("goodsId", liveId);
            data.put("type", 5);
            // This activity is registered too, so its own updateGoodsInfo also receives this
            // event. That repeats the status update only.
            EventBus.getDefault().post(new MessageEvent("update_goods_info", data));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // wechat_mode defaults to 0, which shows the C dialog variant with 7. Any other value
        // shows ConsultWithWechatDialog with 8 and a service tip.
        if (SharedPrefsUtils.getInt2("wechat_mode", 0) == 0) {
            showDialogFragment(ConsultWithWechatDialogC.newInstance(7), "consult");
        } else {
            ConsultWithWechatDialog dialog = ConsultWithWechatDialog.newInstance(8);
            dialog.setServiceTip("获取上课提醒、课后练习以及课后辅导服务");
            showDialogFragment(dialog, "consult");
        }

        ApiClient.getInstance().logEvent("buy_live", "liveId", live.liveId, "mode", mode);

        // 默认充入 100 U 值
        int value = SharedPrefsUtils.getInt2("u_value_buy_live_11", 100);
        // On success the user's uValue is replaced with the server's value. No failure handling is
        // overridden.
        ApiClient.getInstance().updateSettings(value, "直播预约", 11, liveId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                AppContext.getUser().uValue = response.optInt("uValue");
            }
        });
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Returns early while the views are not bound.
        if (mScrollView == null || mIndicators == null) {
            return;
        }

        if (headerHeight != 0) {
            // With headerHeight 600 and 94 dp at 188 px, the fade distance is 412. scrollY 206
            // gives alpha 0.5, and anything past 412 is clamped to 1.
            float f = scrollY / (float) (headerHeight - DisplayUtils.dpToPxFromSystem(94f));
            if (f > 1f) {
                f = 1f;
            }
            mHeader.setAlpha(f);
            // Above 0.56, which is about 231 px in the example above, the normal back icon and the
            // page title appear.
            if (f > 0.56) {
                mBack.setImageResource(R.mipmap.ic_back_normal);
                mPageTitle.setVisibility(View.VISIBLE);
            } else {
                // Only poster mode goes back to the dark icon, the same as bindLiveInfo, which
                // sets the dark icon only in that mode.
                if (live.mode != 0) {
                    mBack.setImageResource(R.mipmap.ic_back_dark);
                }
                mPageTitle.setVisibility(View.INVISIBLE);
            }

            if (!scrollTracked) {
                ApiClient.getInstance().logEvent("page_live_detail_scroll", "liveId", live.liveId, "mode", mode);
                scrollTracked = true;
            }
        }

        // 0：课程 1：大纲 2：详情
        int curIndex = 0;
        // Both anchors must be non-negative, otherwise the course tab stays selected. With
        // outlineTop 788, detailTop 1500 and scrollY 900, curIndex becomes 1.
        if (detailTop >= 0 && outlineTop >= 0) {
            if (scrollY >= detailTop) {
                curIndex = 2;
            }
            else if (scrollY >= outlineTop) {
                curIndex = 1;
            }
        }

        // Assumes each bound list has exactly three entries, in the tab order of curIndex.
        for (int i=0; i<3; i++) {
            if (curIndex == i) {
                mIndicators.get(i).setVisibility(View.VISIBLE);
                mTexts.get(i).setTextColor(mResources.getColor(R.color.themeColor));
            } else {
                mIndicators.get(i).setVisibility(View.GONE);
                mTexts.get(i).setTextColor(mResources.getColor(R.color.textColor3));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Jzvd video players before EventBus unregisters this activity.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.assistant_lay)
    public void onAssistantInfoClicked()
    {
        if (assistant == null) {
            return;
        }

        ApiClient.getInstance().logEvent("event_live_detail_assistant_info");
        TeacherIntroduceActivity.start(LiveDetailActivity.this, assistant);
    }

    @OnClick(R.id.teacher_lay)
    public void onTeacherInfoClicked()
    {
        if (teacher == null) {
            return;
        }

        ApiClient.getInstance().logEvent("event_live_detail_teacher_info");
        TeacherIntroduceActivity.start(LiveDetailActivity.this, teacher);
    }

    /**
     * 点击联系客服按钮
     */
    @OnClick(R.id.consult)
    public void onConsultClick()
    {
        ApiClient.getInstance().logEvent("event_dialog_show", "page", getLocalClassName(), "content", "consult");
        ApiClient.getInstance().logEvent("event_live_detail_consult");
        showDialogFragment(new ConsultWithWechatDialog(), "consult");
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // Returning true consumes a quick repeated back press, so only the first press goes back.
        if (AppUtils.isFastDoubleClick()) {
            return true;
        }
        return super.onClickBackBtnEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event)
    {
        if ("update_goods_info".equals(event.getType())) {
            // The event payload is assumed to be the JSONObject built in onPurchaseSuccess or by
            // another poster of the same type.
            JSONObject data = (JSONObject) event.getMsg();
            int goodsId = data.optInt("goodsId");
            int type = data.optInt("type");
            // Only type 5 events for this page's liveId mark it bought.
            if (type == 5 && liveId == goodsId) {
                boolean wasBought = live.isBought;
                live.isBought = true;

                updateStatusButton();

                // Logs buy_live only when this event is the first to mark the live bought.
                if (!wasBought) {
                    ApiClient.getInstance().logEvent("buy_live", "liveId", live.liveId, "mode", mode);
                }
            }
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (resumeTime > 0) {
            // Elapsed milliseconds since onResume, cast to int.
            ApiClient.getInstance().logEventWithLevel("time_live_detail", (int) (System.currentTimeMillis() - resumeTime));
        }

        Jzvd.goOnPlayOnPause();
    }

    @OnClick({R.id.course, R.id.outline, R.id.detail})
    void onHeaderBtnClicked(View v)
    {
        // The scroll targets are the same offsets that onScrollChanged compares against, so
        // landing on one highlights the matching tab.
        if (v.getId() == R.id.btn_course) {
            ApiClient.getInstance().logEvent("event_live_header_click", "mode", "course");
            mScrollView.smoothScrollTo(0, 0);
        }
        else if (v.getId() == R.id.btn_outline) {
            ApiClient.getInstance().logEvent("event_live_header_click", "mode", "outline");
            mScrollView.smoothScrollTo(0, outlineTop);
        }
        else if (v.getId() == R.id.btn_detail) {
            ApiClient.getInstance().logEvent("event_live_header_click", "mode", "detail");
            mScrollView.smoothScrollTo(0, detailTop);
        }
    }
}
