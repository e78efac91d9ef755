/*
 * Shows a full-screen dialog with a transparent background that reports a test result as a
 * blackboard image with a kid image placed over it. newInstance stores the score and the
 * innovation score in fields and arguments. onActivityCreated reads the arguments back and calls
 * updateViews, which picks one of five bands from the two scores, sets the blackboard image, and
 * sets the kid image's margins by band and by the current user's gender. The kid image resource
 * comes from shared preferences, so it must be stored before the views are updated. ButterKnife
 * binds the three image views in createContentView and releases them in onDestroyView.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

public class StartedTestReportDialogFragment extends BaseDialogFragment {

    /**
     * These keys are read back in onActivityCreated, so renaming one place alone would lose the
     * value after the fragment is recreated.
     */
    private static final String ARG_SCORE = "score";
    private static final String ARG_INNOVATION = "innovation_score";

    /**
     * Both values are kept in fields and in the arguments, which survive recreation. updateViews
     * reads them to choose the band, so they must be set before the views are updated.
     */
    public static StartedTestReportDialogFragment newInstance(int score, int innovationScore) {
        StartedTestReportDialogFragment dialogFragment = new StartedTestReportDialogFragment();
        dialogFragment.score = score;
        dialogFragment.abilityInnovation = innovationScore;
        Bundle args = new Bundle();
        args.putInt(ARG_SCORE, score);
        args.putInt(ARG_INNOVATION, innovationScore);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * If the framework creates the fragment without arguments, both fields stay 0, and updateViews
     * then takes the lowest band.
     */
    private int score;
    private int abilityInnovation;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_started_test_report, container, false);
        // The bind fills mClose, mKid and mBlackboard, which updateViews uses later in
        // onActivityCreated; onDestroyView releases the returned Unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is resized here rather than at creation, using the screen size from
        // AppContext, so the dialog covers the whole screen; the transparent background removes
        // the default dialog backdrop behind the layout's images.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.height = AppContext.getScreenHeight();
            windowParams.width = AppContext.getScreenWidth();
            window.setAttributes(windowParams);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    private Unbinder unbinder;

    @BindView(R.id.close) ImageView mClose;
    @BindView(R.id.kid) ImageView mKid;
    @BindView(R.id.blackboard) ImageView mBlackboard;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the fallback, so a missing key keeps what newInstance
            // set.
            score = args.getInt(ARG_SCORE, score);
            abilityInnovation = args.getInt(ARG_INNOVATION, abilityInnovation);
        }
        updateViews();
    }

    private void updateViews() {
        ConstraintLayout.LayoutParams kidLayoutParams;
        // Any gender value other than 2 selects the boy margins.
        boolean boy = AppContext.currentUser.gender != 2;

        // updateKidImage in GradingTestFragment writes this id under the same key, choosing the
        // image with the same thresholds used below.
        int kidResId = SharedPrefsUtils.getInt("current_started_test_kid_image");
        mKid.setImageResource(kidResId);

        // Left margins are scaled from a 750px-wide design
        if (score >= 128) {
            // The bands are tested from the top and the first match wins, so 128 or more is the
            // top band whatever the innovation score. Example: on a 1080px-wide screen the boy's
            // left margin is 1080 * 207 / 750 = 298px after integer division, with a 147dp bottom
            // margin.
            mBlackboard.setImageResource(R.mipmap.blackboard_great);
            if (boy) {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 207 / 750, 0, 0, DisplayUtils.dp2px(147));
                mKid.setLayoutParams(kidLayoutParams);
            } else {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 215 / 750, 0, 0, DisplayUtils.dp2px(146));
                mKid.setLayoutParams(kidLayoutParams);
            }
        } else if (score >= 120 && abilityInnovation >= 125) {
            // Reached only with a score of 120 to 127 and innovation of at least 125; a score of
            // 122 with innovation 130 lands here, while 122 with innovation 124 falls to the next
            // band.
            mBlackboard.setImageResource(R.mipmap.blackboard_well);
            if (boy) {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 207 / 750, 0, 0, DisplayUtils.dp2px(150));
                mKid.setLayoutParams(kidLayoutParams);
            } else {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 232 / 750, 0, 0, DisplayUtils.dp2px(147));
                mKid.setLayoutParams(kidLayoutParams);
            }
        } else if (score >= 120) {
            // A score of 120 to 127 with innovation below 125.
            mBlackboard.setImageResource(R.mipmap.blackboard_good);
            if (boy) {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 214 / 750, 0, 0, DisplayUtils.dp2px(146));
                mKid.setLayoutParams(kidLayoutParams);
            } else {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 225 / 750, 0, 0, DisplayUtils.dp2px(147));
                mKid.setLayoutParams(kidLayoutParams);
            }
        } else if (score >= 110) {
            // A score of 110 to 119; innovation is not checked below 120.
            mBlackboard.setImageResource(R.mipmap.blackboard_normal);
            if (boy) {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 219 / 750, 0, 0, DisplayUtils.dp2px(147.5f));
                mKid.setLayoutParams(kidLayoutParams);
            } else {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 214 / 750, 0, 0, DisplayUtils.dp2px(147));
                mKid.setLayoutParams(kidLayoutParams);
            }
        } else {
            // Every score under 110, including negative scores and the default 0.
            mBlackboard.setImageResource(R.mipmap.blackboard_bad);
            if (boy) {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 232 / 750, 0, 0, DisplayUtils.dp2px(146));
                mKid.setLayoutParams(kidLayoutParams);
            } else {
                kidLayoutParams = (ConstraintLayout.LayoutParams) mKid.getLayoutParams();
                kidLayoutParams.setMargins(AppContext.getScreenWidth() * 247 / 750, 0, 0, DisplayUtils.dp2px(146));
                mKid.setLayoutParams(kidLayoutParams);
            }
        }

        // Tapping the close image is the only place in this class that calls dismiss.
        mClose.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StartedTestReportDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields; this follows each createContentView bind, because a second
        // unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }
}
