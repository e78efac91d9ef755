/*
 * Shows the detail page of a live-course package and drives its buy, reserve and go-to-class
 * actions. onCreate reads the package id and mode from the intent, registers with EventBus and
 * calls getData. getData fetches the package, teacher, assistant and lessons into fields, then on
 * the UI thread reveals the content and calls bindData, which fills the posters, schedule text,
 * prices and the status button. A successful free reservation posts an "update_goods_info" event
 * that updateGoodsInfo in this same activity receives, marking the package bought and refreshing
 * the button. onResume and onPause time each visit for logging.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.bean.LivePackage;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.Teacher;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePackageDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mLiveTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.poster_detail_lay)
    LinearLayout mPosterDetailLay;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.bottom_lay)
    View mBottomLay;
    @BindView(R.id.teacher_lay)
    View mTeacherLay;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.teacher_avatar)
    YFDraweeView mTeacherAvatar;
    @BindView(R.id.assistant_lay)
    View mAssistantLay;
    @BindView(R.id.assistant_avatar)
    YFDraweeView mAssistantAvatar;
    @BindView(R.id.assistant_name)
    TextView mAssistantName;
    @BindView(R.id.header_poster)
    YFDraweeView mHeaderPoster;
    @BindView(R.id.page_title)
    TextView mPageTitle;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.price2)
    TextView mPrice2;
    @BindView(R.id.origin_price)
    TextView mOriginPrice;
    @BindView(R.id.origin_price2)
    TextView mOriginPrice2;

    /**
     * Read from the intent in onCreate, -1 when the extra is missing; it is also the id filtered
     * on in updateGoodsInfo.
     */
    private int packageId;
    /**
     * Passed through unchanged to the next screens and to every logged event.
     */
    private int mode;
    private LivePackage livePackage;
    private Teacher teacher;
    private Teacher assistant;
    private List<Live> lives;
    /**
     * Zero until the first onResume, so onPause skips the timing log before then.
     */
    private long resumeTime;
    /**
     * Filled by getData from "reserve_questionnaire"; a nonzero value is forwarded to the
     * interview screen.
     */
    private int reserveQuestionnaire = 0;

    /**
     * Only reachable once bindData has run with a bought package, so livePackage is set here.
     */
    private void onGoClassClicked(View view) {
        LivePackagePageActivity.start(this, livePackage.packageId, mode);
        ApiClient.getInstance().logEvent("event_live_btn_clicked_view", "packageId", livePackage.packageId, "mode", mode);
    }

    private void onBuyClicked(View view) {
        // 8 is the goods type of a live package
        PayDetailActivity.start(this, livePackage.packageId, 8);
    }

    private void onReserveClicked(View view) {
        // Without a reservation questionnaire the package is reserved directly
        if(reserveQuestionnaire == 0) {
            showLoadingDialog();
            // The order detail in the response is not read; a successful reply alone leads to
            // openPackagePage, while a failure only hides the loading dialog.
            ApiClient.getInstance().getOrderDetail(livePackage.packageId, new JsonCallback() {
                @Override
                public void onFailure(Throwable e, String msg) {
                    super.onFailure(e, msg);
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONObject data) {
                    dismissLoadingDialog();
                    openPackagePage();
                }
            });
            ApiClient.getInstance().logEvent("event_live_btn_clicked_buy", "packageId", livePackage.packageId, "mode", mode);
        }else{
            LiveReserveInterviewActivity.start(this, livePackage.packageId, reserveQuestionnaire, mode, 0);
        }
    }

    /**
     * Sets the label and click handler from the current purchase state; it runs from bindData and
     * again after a purchase event, and each call replaces the previous listener.
     */
    private void updateStatusButton() {
        if (livePackage == null) {
            return;
        }
        if (livePackage.isBought) {
            mStatus.setText("去上课");
            mStatus.setOnClickListener(v -> onGoClassClicked(v));
        }
        else {
            mStatus.setText("立即报名");
            // A positive price goes to payment, while a price of zero or less goes through the
            // reservation flow.
            if (livePackage.price > 0) {
                ApiClient.getInstance().logEvent("event_live_btn_clicked_buy", "packageId", livePackage.packageId, "mode", mode);
                mStatus.setOnClickListener(v -> onBuyClicked(v));
            }
            else {
                mStatus.setOnClickListener(v -> onReserveClicked(v));
            }
        }
    }

    /**
     * Shows a loading dialog that both callback paths dismiss.
     */
    private void getData() {
        showLoadingDialog();
        ApiClient.getInstance().getPaymentStatus(packageId, new JsonCallback() {
            @Override
            public void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                // Posted with runOnUiThread so that dialog and view work happens on the UI thread
                // whatever thread the callback runs on.
                runOnUiThread(()->dismissDialog());
            }

            @Override
            public void onSuccess(JSONObject data) {
                livePackage = LivePackage.parseObjectFromJSON(data.optJSONObject("package"));
                teacher = Teacher.parseObjectFromJson(data.optJSONObject("teacher"));
                assistant = Teacher.parseObjectFromJson(data.optJSONObject("assistant"));
                lives = Live.parseListFromJSON(data.optJSONArray("lives"));
                // The lesson count is taken from the parsed list, overriding the package's own
                // value, and bindData picks its schedule format from it.
                livePackage.liveNum = lives.size();
                // optInt yields 0 when the key is missing, so only an explicit 1 counts as bought.
                livePackage.isBought = data.optInt("isBought") == 1;
                reserveQuestionnaire = data.optInt("reserve_questionnaire", 0);
                ApiClient.getInstance().logEvent("page_live_package_detail", "liveId", livePackage.packageId, "isBought", livePackage.isBought, "mode", mode);
                runOnUiThread(()->showPackageContent());
            }

            private void dismissDialog() {
                dismissLoadingDialog();
            }

            private void showPackageContent() {
                dismissLoadingDialog();
                // The scroll view and bottom bar are shown only after the data has arrived.
                mScrollView.setVisibility(View.VISIBLE);
                mBottomLay.setVisibility(View.VISIBLE);
                bindData();
            }
        });
    }

    /**
     * The posted event comes back to updateGoodsInfo in this activity, which marks the package
     * bought before the package page opens with a count of 1.
     */
    private void openPackagePage() {
        runOnUiThread(this::postGoodsUpdate);
        LivePackagePageActivity.startWithNum(this, packageId, mode, 1);
    }

    public static void start(Context context, int packageId, int mode) {
        Intent intent = new Intent(context, LivePackageDetailActivity.class);
        intent.putExtra("extra_id", packageId);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    /**
     * Scales the poster to the screen width while keeping its aspect ratio; for width 750, height
     * 1500 and screen width 1080, the height is 1080 * 1500 / 750 = 2160. Multiplying before
     * dividing keeps integer precision.
     */
    private void loadPosterImage(YFDraweeView v, String image, int width, int height) {
        v.setLayoutParams(new LinearLayout.LayoutParams(AppContext.getScreenWidth(), AppContext.getScreenWidth() * height / width));
        ToastUtils.loadImage(image, v, 2131492934);
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        if (livePackage == null) {
            return;
        }

        try {
            // headerPoster holds a JSON object string; if it fails to parse, the error is printed
            // and the rest of the page still binds.
            JSONObject posterObj = new JSONObject(livePackage.headerPoster);
            String image = posterObj.optString("image");
            int width = posterObj.optInt("width");
            int height = posterObj.optInt("height");

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(AppContext.getScreenWidth(), AppContext.getScreenWidth() * height / width);
            mHeaderPoster.setLayoutParams(params);
            ToastUtils.loadImage(image, mHeaderPoster, 2131492934);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mLiveTitle.setText(livePackage.title);
        String timeStr;
        // With more than one lesson, the text shows a date range, the mode text with the daily
        // time span, and the lesson count; a single lesson shows its date with weekday, the time
        // span and a fixed lesson-hours text.
        if(livePackage.liveNum > 1){
            timeStr = DateUtils.formatDate(livePackage.startDate, "M月d日") + "-" + DateUtils.formatDate(livePackage.endDate, "M月d日");
            timeStr += " · " + livePackage.modeDesc + DateUtils.formatDate(livePackage.startTime, "HH:mm") + "-" + DateUtils.formatDate(livePackage.endTime, "HH:mm");
            timeStr += " · 共" + livePackage.liveNum + "节课";
        }else{
            timeStr = DateUtils.formatDate(livePackage.startDate, "M月d日") + DateUtils.getChineseWeekday(livePackage.startDate);
            timeStr += " · " + DateUtils.formatDate(livePackage.startTime, "HH:mm") + "-" + DateUtils.formatDate(livePackage.endTime, "HH:mm");
            timeStr += " · 共1.5课时";
        }
        mTime.setText(timeStr);

        if(assistant != null){
            mAssistantLay.setVisibility(View.VISIBLE);
            ToastUtils.loadAvatar(assistant.avatar, mAssistantAvatar, 2131492935);
            mAssistantName.setText(assistant.name);
        }else{
            mAssistantLay.setVisibility(View.GONE);
        }

        updateStatusButton();

        SpannableStringBuilder priceStr = TextFormatUtils.buildPriceSpan(livePackage.price, 16);
        // When the formatted price reads as free, both price views get plain text; otherwise both
        // get the same styled span.
        if("免费".equals(priceStr.toString())){
            mPrice.setText("免费");
            mPrice2.setText("免费");
        }else{
            mPrice.setText(priceStr);
            mPrice2.setText(priceStr);
        }
        mOriginPrice.setVisibility(View.GONE);
        mOriginPrice2.setVisibility(View.GONE);

        // Cleared first so binding again does not stack a second set of posters.
        mPosterDetailLay.removeAllViews();
        try {
            // detailPoster is a JSON array string; each element becomes one image view, appended
            // in array order and sized by loadPosterImage.
            JSONArray posters = new JSONArray(livePackage.detailPoster);
            for (int i = 0; i < posters.length(); i++) {
                JSONObject posterObj = posters.optJSONObject(i);
                String image = posterObj.optString("image");
                int width = posterObj.optInt("width");
                int height = posterObj.optInt("height");

                YFDraweeView poster = new YFDraweeView(this);
                loadPosterImage(poster, image, width, height);
                mPosterDetailLay.addView(poster);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postGoodsUpdate() {
        try {
            JSONObject data = new JSONObject();
            data.put("goodsId", packageId);
            // Type 8 is the same goods type used for payment and is the value updateGoodsInfo
            // filters on.
            data.put("type", 8);
            EventBus.getDefault().post(new MessageEvent("update_goods_info", data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427386);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so events reach updateGoodsInfo only while the
        // activity exists.
        EventBus.getDefault().register(this);
        packageId = getIntent().getIntExtra("extra_id", -1);
        mode = getIntent().getIntExtra("extra_mode", -1);
        mPageTitle.setText("公开课");
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the milliseconds since the last resume, narrowed to int.
        if(resumeTime > 0){
            ApiClient.getInstance().logEventWithLevel("time_live_detail", (int)(System.currentTimeMillis() - resumeTime));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @OnClick(R.id.scan_view)
    public void onViewClicked() {
        goBack();
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // A rapid second tap is reported as handled so it does not trigger a second back action.
        if(AppUtils.isFastDoubleClick()){
            return true;
        }
        return super.onClickBackBtnEvent();
    }

    @OnClick(R.id.teacher_lay)
    void onTeacherInfoClicked(){
        // teacher stays null until getData succeeds, so taps before then do nothing.
        if(teacher == null){
            return;
        }
        ApiClient.getInstance().logEvent("event_live_detail_teacher_info");
        TeacherIntroduceActivity.start(this, teacher);
    }

    @OnClick(R.id.assistant_lay)
    void onAssistantInfoClicked(){
        if(assistant == null){
            return;
        }
        ApiClient.getInstance().logEvent("event_live_detail_assistant_info");
        TeacherIntroduceActivity.start(this, assistant);
    }

    /**
     * Receives goods-update events on the main thread from any poster and acts only on type 8 with
     * a goodsId equal to this page's packageId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event){
        if("update_goods_info".equals(event.getType())){
            JSONObject data = (JSONObject)event.getMsg();
            int goodsId = data.optInt("goodsId");
            int type = data.optInt("type");
            if(type == 8 && packageId == goodsId){
                livePackage.isBought = true;
                updateStatusButton();
                ApiClient.getInstance().logEvent("buy_live", "packageId", livePackage.packageId, "mode", mode);

                // The reward value comes from preferences with a default of 100, and the server's
                // returned uValue is stored on the current user.
                int uValue = SharedPrefsUtils.getInt2("u_value_buy_live_11", 100);
                ApiClient.getInstance().updateSettings(uValue, "直播预约", 11, packageId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        AppContext.getUser().uValue = data.optInt("uValue");
                    }
                });
            }
        }
    }

    @OnClick(R.id.consult_lay)
    void onConsultClick(){
        ApiClient.getInstance().logEvent("event_dialog_show", "page", getLocalClassName(), "content", "consult");
        ApiClient.getInstance().logEvent("event_live_detail_consult");

        // A stored wechat_mode of 0, which is also the default, opens the dialog with argument 1;
        // any other value opens the other dialog with argument 2.
        if(SharedPrefsUtils.getInt2("wechat_mode", 0) == 0){
            showDialogFragment(ConsultWithWechatDialogC.newInstance(1), "consult");
        }else {
            showDialogFragment(ConsultWithWechatDialog.newInstance(2), "consult");
        }
    }
}
