/*
 * Shows one study plan. The caller passes the plan and a teacher name through intent extras.
 * onCreate binds the annotated views with ButterKnife, reads the extras back, and fills the screen
 * in setData. setData writes the title, the date range and the price, hides the bottom bar for
 * plans already bought, and parses the plan's poster JSON to size and load the image. The three
 * click handlers open the payment screen, open the WeChat consult dialog, or go back.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.StudyPlan;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.PriceFormatter;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlanDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(2131231246)
    YFDraweeView mPoster;
    @BindView(2131230848)
    View mBottomLay;
    @BindView(2131231484)
    TextView mTitleTxt;
    @BindView(2131231431)
    TextView mTeacherName;
    @BindView(2131231249)
    TextView mPrice;

    private StudyPlan plan;
    private String   teacherName;

    /**
     * The extra keys here have to match the ones onCreate reads, or the plan and name arrive as
     * null.
     */
    public static void start(Context context, StudyPlan plan, String teacherName) {
        Intent intent = new Intent(context, StudyPlanDetailActivity.class);
        intent.putExtra("extra_parcel", plan);
        intent.putExtra("extra_name", teacherName);
        context.startActivity(intent);
    }

    // Stretches the poster to the screen width, keeping the image's aspect ratio
    private void loadPoster(String image, int width, int height) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mPoster.getLayoutParams();
        lp.width = AppContext.getScreenWidth();
        // The multiplication is done before the integer division so precision is kept; for
        // example, a 1080-wide screen and a 750×1500 image give a height of 1080*1500/750 = 2160.
        lp.height = lp.width * height / width;
        mPoster.setLayoutParams(lp);
        ToastUtils.loadImage(image, mPoster, 2131492896);
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        mTitleTxt.setText(plan.title);
        mTitle.setText(plan.title);
        mTeacherName.setText(teacherName);
        mTime.setText(DateUtils.format(plan.startDate, "M月d日") + "-" + DateUtils.format(plan.endDate, "M月d日"));
        // The price is stored in hundredths, so a stored 9900 becomes 99.0 before formatting and
        // is shown with a ¥ prefix.
        mPrice.setText("¥" + PriceFormatter.format(plan.price / (float) 100));
        if (plan.isBought) {
            mBottomLay.setVisibility(View.GONE);
        }
        try {
            // detailPoster holds a JSON object with image, width and height. If parsing fails, the
            // error is only logged and the poster is neither sized nor loaded.
            JSONObject posterJo = new JSONObject(plan.detailPoster);
            String image = posterJo.optString("image");
            int width = posterJo.optInt("width");
            int height = posterJo.optInt("height");
            runOnUiThread(() -> loadPoster(image, width, height));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427391);
        // Binding has to happen before setData, which writes to the bound fields.
        ButterKnife.bind(this);

        plan = getIntent().getParcelableExtra("extra_parcel");
        teacherName = getIntent().getStringExtra("extra_name");

        setData();
    }

    @OnClick(2131230862)
    public void onBuyClicked() {
        PayDetailActivity.start(this, plan.planId, 2);
    }

    @OnClick(2131230902)
    public void onConsultClicked() {
        showDialogFragment(new ConsultWithWechatDialog(), "consult");
    }

    @OnClick(2131231017)
    public void onGoBackClicked() {
        goBack();
    }
}
