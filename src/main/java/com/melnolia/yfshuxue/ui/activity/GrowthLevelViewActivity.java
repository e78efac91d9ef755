/*
 * Shows the user's growth value, current and next level, the thresholds for both, and a progress
 * bar with a moving label. onCreate draws once from the cached value in AppContext.getUser(), then
 * getData fetches the latest value, stores it back on that user and redraws on the UI thread.
 * setData gets levels and thresholds from UserRankUtils and turns the progress fraction into
 * margins for the label and the bar image. The rule button loads a message detail and opens it in
 * YFWebActivity.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.InfoStream;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.UserRankUtils;

import app.core.AppPaths;

import org.json.JSONObject;

/**
 *
 * 描述 等级界面
 */
public class GrowthLevelViewActivity extends BaseActivity {


    @BindView(R.id.tv_growth_value)
    TextView mValue;

    @BindView(R.id.tv_level)
    TextView mLevel;

    @BindView(R.id.tv_current_level)
    TextView mCurrentLevel;

    @BindView(R.id.tv_next_level)
    TextView mNextLevel;

    @BindView(R.id.iv_progress_content)
    ImageView mProgressContent;

    @BindView(R.id.tv_distance)
    TextView mDistance;

    @BindView(R.id.tv_current_level_number)
    TextView mCurrentLevelNumber;

    @BindView(R.id.tv_next_level_number)
    TextView mNextLevelNumber;

    @BindView(R.id.tv_label)
    TextView mLabel;

    /**
     * Refreshes the growth value from the server. The result is written to the shared user object
     * before the redraw, so setData and any other screen reading uValue see the new number.
     */
    private void getData() {
        ApiClient.getInstance().getGrowthValue(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                AppContext.getUser().uValue = response.optInt("growth");
                // Posts the redraw to the main thread in case the callback runs on another thread;
                // setData changes views.
                GrowthLevelViewActivity.this.runOnUiThread(this::refreshData);
            }

            private void refreshData() {
                setData();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GrowthLevelViewActivity.class);
        context.startActivity(intent);
    }
    @SuppressLint("SetTextI18n")
    private void setData() {
        // Returns early if the view fields are null, as they are after the binding clears them, so
        // a late server reply does nothing.
        if (mCurrentLevel == null) {
            return;
        }
        int uValue = AppContext.getUser().uValue;

        // The next level is always current plus one, and its threshold is the target value used
        // for the distance text and the progress fraction.
        int currentGrade = UserRankUtils.getRankIdByScore(uValue);
        int nextGrade = currentGrade + 1;
        int current = UserRankUtils.getRankThresholdById(currentGrade);
        int next = UserRankUtils.getRankThresholdById(nextGrade);

        mValue.setText("成长值 " + uValue);
        SpannableStringBuilder ssbLevel = new SpannableStringBuilder("我的等级 Lv. " + currentGrade);
        // Bolds characters 0 to 3, the "我的等级" prefix, and leaves the "Lv." part plain.
        ssbLevel.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mLevel.setText(ssbLevel);
        mCurrentLevel.setText("Lv. " + currentGrade);
        mNextLevel.setText("Lv. " + nextGrade);
        mCurrentLevelNumber.setText(String.valueOf(current));
        mNextLevelNumber.setText(String.valueOf(next));
        // Example: uValue 150 and next threshold 200 show 50 as the amount still needed.
        mDistance.setText("距离下一等级还差" + (next - uValue) + "成长值");
        mLabel.setText(String.valueOf(uValue));

        // The fraction of the way from the current threshold to the next one; with current 100,
        // next 200 and uValue 150 it is 0.5. The multiply by 1.0f makes this float division
        // instead of integer division.
        float percent = 1.0f * (uValue - current) / (next - current);
        //需要根据进度改变label的位置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLabel.getLayoutParams();
        // Places the label 3 dp plus the fraction of a 256 dp track from the left; at 0.5 that is
        // 131 dp, converted to pixels.
        layoutParams.leftMargin = DisplayUtils.dpToPxFromSystem(3 + 256 * percent);
        mLabel.setLayoutParams(layoutParams);

        //背景图片需要变动
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mProgressContent.getLayoutParams();
        // A negative margin slides the bar image left so only the filled part shows: at 0.5 it
        // moves by 128.5 dp of 257, and at 1.0 it does not move.
        layoutParams1.leftMargin = -DisplayUtils.dpToPxFromSystem(257 - 257 * percent);
        mProgressContent.setLayoutParams(layoutParams1);
    }

    @OnClick(R.id.ic_back)
    public void onBackClicked() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_level_view);
        ButterKnife.bind(this);
        // Draws the cached value at once, then asks the server; the reply calls setData again.
        setData();
        getData();
        ApiClient.getInstance().logEvent("page_growth_level_view");
    }

    @Override
    protected void setStatusMode() {
        setWindowStatusBarColor(4);
    }

    @OnClick(R.id.ic_rule)
    public void onRuleClicked() {
        ApiClient.getInstance().logEvent("event_growth_level_rule");
        // Loads a fixed message by id and opens it as a shareable web page built from its stream
        // id, picture and sharing text.
        ApiClient.getInstance().getMessageDetail(100282, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject detail = response.optJSONObject("detail");
                InfoStream infoStream = InfoStream.parseObjectFromJSON(detail);
                // The page URL is the web root plus the info stream view with this stream's id as
                // a query parameter.
                String aimUrl = AppPaths.webRoot + "/views/app/infoStream.html?streamId="+ infoStream.streamId;
                YFWebActivity.launchWithShare(GrowthLevelViewActivity.this, aimUrl, infoStream.picUrl, infoStream.sharingTitle, infoStream.sharingContent, infoStream.streamId);

            }
        });
    }

}
