/*
 * Lets the user pick a grade from two three-column grids; on a change it asks the server for
 * course info at the new grade, stores the returned user and broadcasts an update. In
 * onActivityCreated, setupLists builds both adapters, gives each this dialog through setDialog,
 * and passes the user's grade, clamped to 7–12, as the hint. onViewClicked, called directly or
 * through selectVersion, compares the chosen grade with the user's and either just dismisses or
 * waits for the reply before dismissing.
 */
package com.melnolia.yfshuxue.ui.dialog;

import decoration.GridSpacingDecoration;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.OptionSelectAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GradeVersionDialogFragment extends BaseDialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.grade_list)
    YFRecyclerView mGrades;

    @BindView(R.id.identity_list)
    YFRecyclerView mIdentities;

    @BindView(R.id.new_grade_tip)
    TextView mNewGradeTip;

    @BindView(R.id.divider)
    View mDivider;

    /**
     * Null until setupLists runs; onViewClicked returns early while either is null.
     */
    private OptionSelectAdapter gradeAdapter;
    private OptionSelectAdapter identityAdapter;

    private void setupLists() {
        // Clamped to 7..12: with no user the value is 7, grade 3 becomes 7 and grade 14 becomes
        // 12.
        int userGrade = (AppContext.getUser() == null ? 7 : AppContext.getUser().grade);
        userGrade = Math.max(7, userGrade);
        userGrade = Math.min(12, userGrade);
        String userGradeHint = GradeUtils.getGradeName(userGrade);
        gradeAdapter = new OptionSelectAdapter(activity, GradeUtils.getJuniorGradeNames(), userGradeHint, 2);
        gradeAdapter.setDialog(this);
        mGrades.setGridLayout(3, 1, false);
        mGrades.setAdapter(gradeAdapter);

        // Gets the same hint string as the grade grid and the same layout and spacing below.
        identityAdapter = new OptionSelectAdapter(activity, GradeUtils.getHighSchoolGrades(), userGradeHint, 2);
        identityAdapter.setDialog(this);
        mIdentities.setGridLayout(3, 1, false);
        mIdentities.setAdapter(identityAdapter);

        // Horizontal gap is half of what 270 dp and 72 dp leave of the width: at 3 px per dp on
        // 1080 px, (1080 - 810 - 216) / 2 = 27 px.
        int spaceX = (AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(270.0f) - DisplayUtils.dpToPxFromSystem(72.0f)) / 2;
        mGrades.addItemDecoration(new GridSpacingDecoration(3, spaceX, 0, false));
        mIdentities.addItemDecoration(new GridSpacingDecoration(3, spaceX, 0, false));

        if (GradeUtils.useNewGrade) {
            mNewGradeTip.setVisibility(View.VISIBLE);
            // The cast requires the divider's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
            // With the tip shown the divider sits closer, 12 dp here against 32 dp without it.
            params.topMargin = DisplayUtils.dpToPxFromSystem(12.0f);
            mDivider.setLayoutParams(params);

        } else {
            mNewGradeTip.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
            params.topMargin = DisplayUtils.dpToPxFromSystem(32.0f);
            mDivider.setLayoutParams(params);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the dialog check, so the lists are filled even when no dialog is attached.
        setupLists();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen minus 24 dp in total, for example 1080 - 72 = 1008 px at 3 px
            // per dp.
            lp.width = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(24.0f);
            lp.gravity = Gravity.CENTER;
            int statusBarHeight = 0;
            int resourceId = AppContext.instance.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
            }
            // Half the status bar, as a negative offset from centre, moves the dialog up.
            lp.y = -(statusBarHeight / 2);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(2131034509);
            window.setDimAmount(0.5f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked() {
        if (identityAdapter == null || gradeAdapter == null) {
            return;
        }
        // Only the grade grid's selection is read; the identity grid is changed only through
        // selectVersion.
        String grade = gradeAdapter.getSelectedValue();
        int gradeCode = GradeUtils.getGradeCode(grade);
        // Needs a logged-in user here, unlike setupLists, which tolerates none; an unchanged grade
        // closes without any request.
        if (gradeCode == AppContext.getUser().grade) {
            dismiss();
            return;
        }
        // Keeps the current textbook version and changes only the grade; the dialog stays open
        // until the reply arrives.
        ApiClient.getInstance().getCourseInfo(gradeCode, AppContext.getUser().textbookVersion, new JsonCallback() {

            @Override
            public void onSuccess(JSONObject json) {
                User user = User.parseObjectFromJSON(json.optJSONObject("user"));
                // The user is stored and passed to onLogin before the event goes out, and the
                // dialog closes last.
                SharedPrefsUtils.putString2("user_info", json.optJSONObject("user").toString());
                AppContext.instance.onLogin(user);
                EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                GradeVersionDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Uses the parameter inflater; the bound views are released by unbinder in onDestroyView.
        View v = inflater.inflate(2131427458, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Writes the value into both grids, then submits; setupLists must have created the adapters
     * first, since this method does not check them.
     */
    public void selectVersion(String curVersion) {
        gradeAdapter.setSelectedValue(curVersion);
        identityAdapter.setSelectedValue(curVersion);
        onViewClicked();
    }
}
