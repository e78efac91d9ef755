/*
 * Shows one membership plan with its prices, validity date and course list, and offers purchase
 * and consultation. onCreate starts getData, which loads the plan by the "extra_id" extra. The
 * network callback stores member and courses and then hands setData to the UI thread. The buy
 * button acts only after the data has arrived and only while the plan is not yet bought.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.adapter.SystemCourseAdapter2;
import com.melnolia.yfshuxue.bean.Member;
import com.melnolia.yfshuxue.bean.SystemCourse;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialog;
import com.melnolia.yfshuxue.ui.dialog.ConsultWithWechatDialogC;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.DateUtils;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class MemberDetailActivity extends BaseActivity {

    @BindView(2131231956)
    TextView mTitleTxt;
    @BindView(R.id.title)
    TextView mMemberTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(2131231515)
    TextView mOriginPrice;
    @BindView(2131231574)
    TextView mPrice;
    @BindView(2131231840)
    YFRecyclerView mSystemCourseList;
    @BindView(2131231575)
    TextView mPrice2;
    @BindView(2131231516)
    TextView mOriginPrice2;
    @BindView(2131230934)
    TextView mBuy;

    /**
     * Filled by the getData callback; both fields stay null until the first successful reply.
     */
    private List<SystemCourse> courses;
    private Member member;

    public static void goToPage(Context context, int memberId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("extra_id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427395);
        ButterKnife.bind(this);

        mTitleTxt.setText("超级会员");

        getData();

        ApiClient.getInstance().logEvent("page_member_detail");
    }

    @OnClick(2131231179)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(2131230934)
    public void onMBuyClicked() {
        // A tap before the data arrives, or on a plan already bought, does nothing. The 1 passed
        // to PayDetailActivity is its type argument for this purchase.
        if(member != null && !member.isBought) {
            PayDetailActivity.start(this, member.memberId, 1);
            ApiClient.getInstance().logEvent("event_member_buy");
        }
    }

    private void getData() {
        // Without an extra, the id falls back to 100001.
        int memberId = getIntent().getIntExtra("extra_id", 100001);
        ApiClient.getInstance().getBannerDetail(memberId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                member = Member.parseObjectFromJSON(data.optJSONObject("member"));
                // The bought flag comes from the reply's top level, not from the member object,
                // and only an isBought value of 1 counts as bought.
                member.isBought = data.optInt("isBought") == 1;
                courses = SystemCourse.parseArrayFromJSON(data.optJSONArray("courseSystemList"));

                // The callback may run off the main thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(() -> showData());
            }

            private void showData() {
                setData();
            }
        });
    }

    private void setData() {
        if(member == null) return;

        mMemberTitle.setText(member.title);
        mTime.setText(DateUtils.formatDate(member.endTime, "有效期至：yyyy年M月d日"));

        // originPrice is divided by 100 before formatting; for example, 1990 becomes 19.9f, and
        // the text starts with the "¥" sign.
        SpannableStringBuilder originStr = new SpannableStringBuilder("¥" + TextFormatUtils.formatFloat(member.originPrice / 100.f));
        // 设置字体大小
        originStr.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The "¥" at index 0 gets 14sp and the digits from index 1 to the end get 16sp. The
        // strikethrough covers the whole string.
        originStr.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(16)), 1, originStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originStr.setSpan(new StrikethroughSpan(), 0, originStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mOriginPrice.setText(originStr);
        ToastUtils.addStrikeThrough(mOriginPrice);

        // A second, plain-text copy of the same original price, struck through only through
        // ToastUtils.addStrikeThrough.
        mOriginPrice2.setText("¥" + TextFormatUtils.formatFloat(member.originPrice / 100.f));
        ToastUtils.addStrikeThrough(mOriginPrice2);

        // The two current-price labels use the same raw price and differ only in the size
        // argument, 14 or 16.
        mPrice.setText(TextFormatUtils.buildPriceSpan(member.price, 14));
        mPrice2.setText(TextFormatUtils.buildPriceSpan(member.price, 16));

        // A bought plan disables the button, which matches the isBought guard in onMBuyClicked.
        if(member.isBought) {
            mBuy.setText("已购买");
            mBuy.setEnabled(false);
        } else {
            mBuy.setText("立即购买");
            mBuy.setEnabled(true);
        }

        // A new adapter is created on every setData call, replacing any earlier list content.
        SystemCourseAdapter2 adapter2 = new SystemCourseAdapter2(this, courses);
        mSystemCourseList.setLinearLayout(LinearLayoutManager.VERTICAL, false);
        mSystemCourseList.setAdapter(adapter2);
    }

    @OnClick(2131230993)
    public void onConsultClicked() {
        ApiClient.getInstance().logEvent("event_member_consult");

        // The stored wechat_mode picks the dialog: 0, the default, opens ConsultWithWechatDialogC
        // with 11, and any other value opens ConsultWithWechatDialog with 12.
        int wechat_mode = SharedPrefsUtils.getInt2("wechat_mode", 0);
        if(wechat_mode == 0) {
            showDialogFragment(ConsultWithWechatDialogC.newInstance(11), "consult");
        } else {
            showDialogFragment(ConsultWithWechatDialog.newInstance(12), "consult");
        }
    }
}
