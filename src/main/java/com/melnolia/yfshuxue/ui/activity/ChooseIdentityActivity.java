/*
 * Lets the user pick student, parent or teacher before login. Each select-area handler stores a
 * code in the static selectedIdentity (1 student, 2 parent, 3 teacher, 0 none yet), colours that
 * row colorPrimary and the other two colorAccent, checks only its radio, and enables confirm.
 * Confirm then opens LoginActivity with no extras, so the choice lives only in the static field,
 * which is shared process-wide and not reset in onCreate. ButterKnife.bind in onCreate must run
 * before any handler, since every handler writes the bound views.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolia.yfshuxue.R;

public class ChooseIdentityActivity extends BaseActivity {

    @BindView(R.id.student_title_txt)
    TextView mStudentTitle;
    @BindView(R.id.student_tip_txt)
    TextView mStudentTip;
    @BindView(R.id.student_radio_btn)
    RadioButton mStudentRadio;

    @BindView(R.id.parent_title_txt)
    TextView mParentTitle;
    @BindView(R.id.parent_tip_txt)
    TextView mParentTip;
    @BindView(R.id.parent_radio_btn)
    RadioButton mParentRadio;

    @BindView(R.id.teacher_title_txt)
    TextView mTeacherTitle;
    @BindView(R.id.teacher_tip_txt)
    TextView mTeacherTip;
    @BindView(R.id.teacher_radio_btn)
    RadioButton mTeacherRadio;

    @BindView(R.id.confirm_txt)
    TextView mConfirm;

    // 1: student, 2: parent, 3: teacher
    public static int selectedIdentity = 0;


    /**
     * The button is disabled until a check method enables it, so by the time this runs a selection
     * has normally been made this visit.
     */
    @OnClick(R.id.confirm_txt)
    public void onConfirmClicked() {
        LoginActivity.launch(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_identity);
        ButterKnife.bind(this);

        // Confirm starts disabled on a gray background; each check method swaps in the gradient
        // background when it enables the button.
        mConfirm.setEnabled(false);
        mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_gray_radius_25));
        // The radios are made non-clickable so their checked state changes only through the three
        // check methods, which keep exactly one checked.
        mStudentRadio.setClickable(false);
        mParentRadio.setClickable(false);
        mTeacherRadio.setClickable(false);
    }

    /**
     * Writes all nine row views plus confirm, so the result is the same whatever was selected
     * before. This handler uses code 1 and highlights the student row.
     */
    @OnClick(R.id.student_select_area)
    public void studentCheck() {
        selectedIdentity = 1;
        mStudentTitle.setTextColor(mResources.getColor(R.color.colorPrimary));
        mStudentTip.setTextColor(mResources.getColor(R.color.colorPrimary));
        mStudentRadio.setChecked(true);

        mParentTitle.setTextColor(mResources.getColor(R.color.colorAccent));
        mParentTip.setTextColor(mResources.getColor(R.color.colorAccent));
        mParentRadio.setChecked(false);

        mTeacherTitle.setTextColor(mResources.getColor(R.color.colorAccent));
        mTeacherTip.setTextColor(mResources.getColor(R.color.colorAccent));
        mTeacherRadio.setChecked(false);

        mConfirm.setEnabled(true);
        mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_gradient_radius_30));
    }

    /**
     * Same full repaint as studentCheck, with code 2 and the parent row highlighted.
     */
    @OnClick(R.id.parent_select_area)
    public void parentCheck() {
        selectedIdentity = 2;
        mStudentTitle.setTextColor(mResources.getColor(R.color.colorAccent));
        mStudentTip.setTextColor(mResources.getColor(R.color.colorAccent));
        mStudentRadio.setChecked(false);

        mParentTitle.setTextColor(mResources.getColor(R.color.colorPrimary));
        mParentTip.setTextColor(mResources.getColor(R.color.colorPrimary));
        mParentRadio.setChecked(true);

        mTeacherTitle.setTextColor(mResources.getColor(R.color.colorAccent));
        mTeacherTip.setTextColor(mResources.getColor(R.color.colorAccent));
        mTeacherRadio.setChecked(false);

        mConfirm.setEnabled(true);
        mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_gradient_radius_30));
    }

    /**
     * Same full repaint, with code 3 and the teacher row highlighted.
     */
    @OnClick(R.id.teacher_select_area)
    public void teacherCheck() {
        selectedIdentity = 3;
        mStudentTitle.setTextColor(mResources.getColor(R.color.colorAccent));
        mStudentTip.setTextColor(mResources.getColor(R.color.colorAccent));
        mStudentRadio.setChecked(false);

        mParentTitle.setTextColor(mResources.getColor(R.color.colorAccent));
        mParentTip.setTextColor(mResources.getColor(R.color.colorAccent));
        mParentRadio.setChecked(false);

        mTeacherTitle.setTextColor(mResources.getColor(R.color.colorPrimary));
        mTeacherTip.setTextColor(mResources.getColor(R.color.colorPrimary));
        mTeacherRadio.setChecked(true);

        mConfirm.setEnabled(true);
        mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_gradient_radius_30));
    }

    @Override
    public boolean onClickBackBtnEvent() {
        return true;
    }
}
