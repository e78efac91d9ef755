/*
 * Lets a user pick an identity, a grade and, for some grades, a student type from three option
 * grids, then sends those choices to the server and logs in with the user object it returns.
 * onCreate binds the views, builds the grids and asks the server for a count whose parity sets
 * useA. useA decides whether a complete choice is sent at once by updateSubmitState or only when
 * the submit button is tapped. onSubmitClicked and updateSubmitState turn the selected labels into
 * the same numeric codes, with -2 meaning nothing chosen. Both end in submitIdentity, whose
 * success callback stores the user and opens the main screen.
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
import com.melnolia.yfshuxue.adapter.OptionSelectAdapter;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import decoration.GridSpacingDecoration;

/**
 * 使用身份选择.
 */
public class IdentityGradeActivity extends BaseActivity {
    @BindView(R.id.grade_list)
    YFRecyclerView mGrades;
    @BindView(R.id.identity_list)
    YFRecyclerView mIdentities;
    @BindView(R.id.types_list)
    YFRecyclerView mTypes;

    @BindView(R.id.grade_tip)
    TextView mGradeTip;
    @BindView(R.id.grade_type)
    TextView mType;
    @BindView(R.id.submit_btn)
    TextView mSubmit;

    private OptionSelectAdapter gradeAdapter;
    private OptionSelectAdapter identityAdapter;
    private OptionSelectAdapter typeAdapter;
    /**
     * Stays false until the count response arrives, so until then updateSubmitState submits as
     * soon as a complete choice exists; an even count sets it true, and submission then waits for
     * the submit button.
     */
    private boolean useA = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, IdentityGradeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Creates one adapter per grid. The type grid, its heading and the submit button start hidden;
     * the grade check later shows the type grid and heading, and the count response in onCreate
     * shows the button.
     */
    private void setupViews() {
        gradeAdapter = new OptionSelectAdapter(this, GradeUtils.getGradeLabels(), 1);
        identityAdapter = new OptionSelectAdapter(this, Arrays.asList("学生", "家长", "老师"), 0);
        typeAdapter = new OptionSelectAdapter(this,
                Arrays.asList("普通高中生", "艺术特长生", "体育特长生", "职业高中生", "中专生"), 0);

        mGrades.setGridLayout(3, 1, false);
        mIdentities.setGridLayout(3, 1, false);
        mTypes.setGridLayout(3, 1, false);
        mGrades.setAdapter(gradeAdapter);
        mIdentities.setAdapter(identityAdapter);
        mTypes.setAdapter(typeAdapter);

        mGrades.addItemDecoration(new GridSpacingDecoration(3, 8, DisplayUtils.dpToPxFromSystem(8.0F),
                false));
        // The identity grid passes 0 where the other two grids pass 8dp converted to pixels.
        mIdentities.addItemDecoration(new GridSpacingDecoration(3, 8, 0, false));
        mTypes.addItemDecoration(new GridSpacingDecoration(3, 8, DisplayUtils.dpToPxFromSystem(8.0F),
                false));

        mType.setVisibility(View.GONE);
        mTypes.setVisibility(View.GONE);
        mSubmit.setVisibility(View.GONE);
    }

    /**
     * Uses the same label-to-code mapping as updateSubmitState, but submits whenever the choice is
     * complete, whatever useA holds; an incomplete choice does nothing. Example: identity 家长 (2),
     * a grade whose code is 10 and type 体育特长生 (5) submit (10, 2, 5).
     */
    @OnClick(R.id.submit_btn)
    public void onSubmitClicked() {
        String identityText = identityAdapter.getSelectedValue();
        // -2 marks "not chosen"; the final check compares against it, so every real code must stay
        // above -2.
        int typeVal = -2;
        int identityV = -2;
        if (!"".equals(identityText)) {
            if ("学生".equals(identityText)) {
                identityV = 1;
            } else if ("家长".equals(identityText)) {
                identityV = 2;
            } else if ("老师".equals(identityText)) {
                identityV = 3;
            } else {
                // Any other non-empty label maps to 0, which still counts as chosen.
                identityV = 0;
            }
        }

        String gradeText = gradeAdapter.getSelectedValue();
        int gradeV = -2;
        if (!"".equals(gradeText)) {
            gradeV = GradeUtils.getGradeCode(gradeAdapter.getSelectedValue());
            // Grade codes above 9 need a student type unless the identity is teacher (3), so the
            // type heading and grid are shown only in that case; the visibility is refreshed on
            // every call.
            if (gradeV > 9 && identityV != 3) {
                mType.setVisibility(View.VISIBLE);
                mTypes.setVisibility(View.VISIBLE);
            } else {
                mType.setVisibility(View.GONE);
                mTypes.setVisibility(View.GONE);
            }
        }

        String typeText = typeAdapter.getSelectedValue();
        if (!"".equals(typeText)) {
            switch (typeText) {
                case "普通高中生":
                    typeVal = 1;
                    break;
                case "艺术特长生":
                    typeVal = 2;
                    break;
                case "体育特长生":
                    typeVal = 5;
                    break;
                case "职业高中生":
                    typeVal = 6;
                    break;
                case "中专生":
                    typeVal = 7;
                    break;
                default:
                    // An unknown non-empty label falls back to 1, the same code as 普通高中生.
                    typeVal = 1;
                    break;
            }
        }

        // Submitting needs both an identity and a grade. Above grade code 9 a type is required,
        // except for teachers, who send 0; at 9 or below any type is ignored and 0 is sent.
        // Example: student, grade code 10, no type chosen, so neither branch submits.
        if (gradeV > -2 && identityV > -2) {
            if (gradeV > 9) {
                if (typeVal > -2) {
                    submitIdentity(gradeV, identityV, typeVal);
                } else if (identityV == 3) {
                    submitIdentity(gradeV, identityV, 0);
                }
            } else {
                submitIdentity(gradeV, identityV, 0);
            }
        }
    }

    /**
     * Shows a loading dialog, then sends the three codes through getMonthlyReport; both the error
     * and the success callback dismiss the dialog. The int type codes reach the Integer parameter
     * by autoboxing.
     */
    public void submitIdentity(int gradeVal, int identityVal, Integer typeVal) {
        showLoadingDialog();
        ApiClient.getInstance().getMonthlyReport(gradeVal, identityVal, typeVal,
                new JsonCallback() {
                    @Override
                    public void onError(Throwable e, String message) {
                        super.onError(e, message);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        dismissLoadingDialog();
                        // The "user" object from the response is parsed into a User and also saved
                        // as raw JSON under "user_info". It is then handed to AppContext.onLogin
                        // before the app moves to the main screen and logs the confirm event.
                        User user = User.parseObjectFromJSON(responseJson.optJSONObject("user"));
                        SharedPrefsUtils.putString2("user_info",
                                responseJson.optJSONObject("user").toString());
                        AppContext.instance.onLogin(user);
                        goToMain();
                        ApiClient.getInstance().logEvent("event_identity_grade_confirm");
                    }
                });
    }

    /**
     * Recomputes the same codes as onSubmitClicked and updates the button. It turns the main color
     * and is enabled when the choice is complete under the same rules; it turns gray and is
     * disabled when a grade above 9 lacks a type for a non-teacher. While useA is false, each
     * complete state also calls submitIdentity directly. A missing identity or grade leaves the
     * button as it was.
     */
    public void updateSubmitState() {
        String identityText = identityAdapter.getSelectedValue();
        int typeVal = -2;
        int identityV = -2;
        if (!"".equals(identityText)) {
            if ("学生".equals(identityText)) {
                identityV = 1;
            } else if ("家长".equals(identityText)) {
                identityV = 2;
            } else if ("老师".equals(identityText)) {
                identityV = 3;
            } else {
                identityV = 0;
            }
        }

        String gradeText = gradeAdapter.getSelectedValue();
        int gradeV = -2;
        if (!"".equals(gradeText)) {
            gradeV = GradeUtils.getGradeCode(gradeAdapter.getSelectedValue());
            if (gradeV > 9 && identityV != 3) {
                mType.setVisibility(View.VISIBLE);
                mTypes.setVisibility(View.VISIBLE);
            } else {
                mType.setVisibility(View.GONE);
                mTypes.setVisibility(View.GONE);
            }
        }

        String typeText = typeAdapter.getSelectedValue();
        if (!"".equals(typeText)) {
            switch (typeText) {
                case "普通高中生":
                    typeVal = 1;
                    break;
                case "艺术特长生":
                    typeVal = 2;
                    break;
                case "体育特长生":
                    typeVal = 5;
                    break;
                case "职业高中生":
                    typeVal = 6;
                    break;
                case "中专生":
                    typeVal = 7;
                    break;
                default:
                    typeVal = 1;
                    break;
            }
        }

        if (gradeV > -2 && identityV > -2) {
            if (gradeV > 9) {
                if (typeVal > -2) {
                    mSubmit.setEnabled(true);
                    mSubmit.setBackgroundColor(mResources.getColor(R.color.mainColor));
                    if (!useA) {
                        submitIdentity(gradeV, identityV, typeVal);
                    }
                } else {
                    if (identityV == 3) {
                        mSubmit.setEnabled(true);
                        mSubmit.setBackgroundColor(mResources.getColor(R.color.mainColor));
                        if (!useA) {
                            submitIdentity(gradeV, identityV, 0);
                        }
                    } else {
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(mResources.getColor(R.color.common_gray_color));
                    }
                }
            } else {
                mSubmit.setEnabled(true);
                mSubmit.setBackgroundColor(mResources.getColor(R.color.mainColor));
                if (!useA) {
                    submitIdentity(gradeV, identityV, 0);
                }
            }
        }
    }

    /**
     * Does not call super, so the back key never finishes this activity; instead it launches the
     * home screen in a new task and leaves the activity in place.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_option);
        ButterKnife.bind(this);
        ApiClient.getInstance().logEvent("page_grade_identity");

        // setupViews must run after ButterKnife.bind, because it uses the bound views.
        setupViews();

        // The parity of the response count picks the mode: count 4 gives useA true and count 3
        // gives false. A missing count reads as 0 through optInt and so also gives true.
        ApiClient.getInstance().getSubjectInfo(4, AppContext.openUdid, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject responseJson) {
                int count = responseJson.optInt("count");
                useA = (count % 2 == 0);
                // The view changes are posted with runOnUiThread so they run on the main thread.
                // In mode A the submit button is shown, disabled and gray, until updateSubmitState
                // enables it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (useA) {
                            mSubmit.setVisibility(View.VISIBLE);
                            mSubmit.setEnabled(false);
                            mSubmit.setBackgroundColor(mResources.getColor(R.color
                                    .common_gray_color));
                        }
                    }
                });
            }
        });
    }
}
