/*
 * Shows a fixed screen of six numbered withdrawal and earnings rules, each in its own TextView
 * with only its leading digit in bold. onCreate inflates the layout, binds the annotated fields
 * through ButterKnife and then fills in the text, so the fields can be used only after the bind.
 * The back button closes the screen through goBack, and start opens it from a caller.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;

public class ProfitRuleActivity extends BaseActivity {

    @BindView(R.id.title_txt)
    TextView mTitle;

    @BindView(R.id.text1)
    TextView mText1;

    @BindView(R.id.text2)
    TextView mText2;

    @BindView(R.id.text3)
    TextView mText3;

    @BindView(R.id.text4)
    TextView mText4;

    @BindView(R.id.text5)
    TextView mText5;

    @BindView(R.id.text6)
    TextView mText6;

    @OnClick(R.id.go_back)
    void back() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_rule_lay);
        // This must follow setContentView, because binding looks the views up in the inflated
        // layout. populateRules must come after it, since the TextView fields stay null until they
        // are bound.
        ButterKnife.bind(this);

        populateRules();
    }

    /**
     * 填充收益规则文字
     */
    private void populateRules() {
        mTitle.setText("规则");

        // Each rule follows one pattern: append the sentence, then bold the range 0 to 1, which
        // covers just the first character. For "1.用户提现…" that is the digit 1 alone, and the period
        // keeps normal weight. EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the
        // range is not bolded.
        SpannableStringBuilder stringBuilder_1 = new SpannableStringBuilder();
        stringBuilder_1.append("1.用户提现每天最多能申请1次提现，最低提现金额为10元；");
        stringBuilder_1.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText1.setText(stringBuilder_1);


        SpannableStringBuilder stringBuilder_2 = new SpannableStringBuilder();
        stringBuilder_2.append("2.用户首次提现需要通过实名认证，请确保信息真实有效，填写后将无法进行修改，实名认证需要2个工作日，认证期间将无法进行提现，2个工作日后可正常提现；");
        stringBuilder_2.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText2.setText(stringBuilder_2);

        SpannableStringBuilder stringBuilder_3 = new SpannableStringBuilder();
        stringBuilder_3.append("3.一般提现时间是1-7个工作日（不包括周六、周日），遇到财务系统升级可能会延期发放；");
        stringBuilder_3.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText3.setText(stringBuilder_3);

        SpannableStringBuilder stringBuilder_4 = new SpannableStringBuilder();
        stringBuilder_4.append("4.收入信息请到星辰学苑app->我->收益->红包明细中查看；");
        stringBuilder_4.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText4.setText(stringBuilder_4);

        SpannableStringBuilder stringBuilder_5 = new SpannableStringBuilder();
        stringBuilder_5.append("5.提现分成比例会根据运营需求发生变动，请密切关注官方最新公告；");
        stringBuilder_5.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText5.setText(stringBuilder_5);

        SpannableStringBuilder stringBuilder_6 = new SpannableStringBuilder();
        stringBuilder_6.append("6.最终解释权归星辰算术所有。");
        stringBuilder_6.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText6.setText(stringBuilder_6);

    }

    /**
     * Opens the rules screen with a bare Intent that carries no extras. No new-task flag is set,
     * so the context passed in is expected to be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProfitRuleActivity.class);
        context.startActivity(intent);
    }
}
