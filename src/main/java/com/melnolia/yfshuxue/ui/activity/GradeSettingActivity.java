/*
 * Lets the user change either an identity or a grade by picking from a StringListFragment.
 * onCreate reads the mode: 0 offers three identity options, and any other mode offers the grade
 * options with a submit button. onGradeSelected handles a picked option. In mode 1 it only stores
 * a grade code, which onSubmitClicked confirms in a dialog, sends with getTextbookChapters, and,
 * on success, writes into the shared user, saves and broadcasts. Otherwise the picked role goes
 * straight to getMonthlyReport, and the returned user replaces the cached one. The shared user
 * object is read and changed in place, so the order of these writes decides what gets saved.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.ui.dialog.AlertEditDialogFragment;
import com.melnolia.yfshuxue.ui.fragment.StringListFragment;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import callback.SingleClickListener;

public class GradeSettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.new_grade_tip)
    TextView mNewGradeTip;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.submit)
    TextView mSubmit;

    /**
     * Read in onCreate from "extra_mode", defaulting to 0 when the extra is absent.
     */
    private int mode;
    /**
     * Runs when the activity is constructed, before onCreate, so the pending grade starts equal to
     * the current user's grade; onSubmitClicked then finishes without a dialog unless a different
     * grade was picked.
     */
    private int grade = AppContext.getUser().grade;

    public static void goToPage(Context context, int mode) {
        Intent intent = new Intent(context, GradeSettingActivity.class);
        // GradeSettingTipActivity opens this page with mode 1, the grade picker with submit.
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    // Mode 1 only remembers the picked grade; otherwise the picked identity is sent right away.
    public void onGradeSelected(String option) {
        if (1 == mode) {
            // The converted code is only held in the field; nothing is sent until the submit
            // button is pressed.
            grade = GradeUtils.getGradeCode(option);
        } else {
            // Final so the anonymous callback can capture it for the log event after the request
            // returns.
            final int monthlyReportRole = GradeUtils.getRoleCode(option);
            // The user's existing grade is sent unchanged along with the new role code.
            ApiClient.getInstance().getMonthlyReport(AppContext.getUser().grade, monthlyReportRole, -1, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The cached user and the stored "user_info" string are both taken from the
                    // same "user" object in the response, so memory and storage agree after the
                    // change.
                    AppContext.currentUser = User.parseObjectFromJSON(response.optJSONObject("user"));
                    SharedPrefsUtils.putString2("user_info", response.optJSONObject("user").toString());
                    ApiClient.getInstance().logEvent("event_mine_identity_setting", "identity", monthlyReportRole);
                    // finish is reached only from onSuccess, so the page stays open until the
                    // request succeeds.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_setting);
        ButterKnife.bind(this);
        mode = getIntent().getIntExtra("extra_mode", 0);

        // Identity mode hides the tip and the submit button, because a pick is sent at once; other
        // modes hide the new-grade tip and the divider and keep submit visible.
        if (0 == mode) {
            mTitle.setText("更改身份");
            mTip.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
        } else {
            mTitle.setText("更改年级");
            mNewGradeTip.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The mode is also passed into the fragment, which builds its rows from these options.
        List<String> options = (0 == mode) ? Arrays.asList(new String[]{"学生", "家长", "老师"})
                : GradeUtils.getGradeOptions();
        transaction.replace(R.id.container, StringListFragment.newInstance(mode, options));
        transaction.commit();
    }

    @OnClick(R.id.go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // An unchanged grade just closes the page; only a real change asks for confirmation.
        if (grade != AppContext.getUser().grade) {
            AlertEditDialogFragment dialog = AlertEditDialogFragment.newInstance(
                    "你确定要更改为" + GradeUtils.getGradeName(Math.min(12, Math.max(7, grade))) + "吗？", "取消", "确认");
            dialog.setRightClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The grade change is committed locally only after this request for the new
                    // grade's chapters, with the user's textbook version, succeeds.
                    ApiClient.getInstance().getTextbookChapters(grade, AppContext.getUser().textbookVersion, new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // The count, grade and VIP info are updated before the user is
                            // serialized, so the saved "user_info" already holds the new grade and
                            // the reduced count.
                            AppContext.getUser().changeGradeTimes -= 1;
                            AppContext.getUser().grade = grade;
                            AppContext.refreshVipInfo();
                            SharedPrefsUtils.putString2("user_info", User.parseJSONFromObject(AppContext.getUser()).toString());
                            // GradeSettingTipActivity listens for this event type and finishes on
                            // it, so the tip page behind this one closes as well.
                            EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                            ApiClient.getInstance().logEvent("event_mine_grade_setting", "grade", grade);
                            // Not awaited: finish below runs at once, and this callback only
                            // stores the returned "advisor" JSON when it arrives.
                            ApiClient.getInstance().getSeriesCourses(AppContext.getUser().grade, new JsonCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    SharedPrefsUtils.putString2("user_bind_advisor", response.optJSONObject("advisor").toString());
                                }
                            });
                            finish();
                        }
                    });
                }
            });
            // Shown under the tag "modifyGrade"; the request starts only when the dialog's right
            // button is clicked.
            showDialogFragment(dialog, "modifyGrade");
        } else {
            finish();
        }
    }
}
