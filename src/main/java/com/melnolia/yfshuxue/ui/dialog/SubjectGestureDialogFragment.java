/*
 * Shows a full-width, non-cancelable dialog placed a fixed fraction of the way down the screen.
 * Its only control is a close view that dismisses it. When created, it records under the
 * subject_gesture_tip preference that the tip has been shown, then dims, colours and positions the
 * window.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

public class SubjectGestureDialogFragment extends BaseDialogFragment {

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131427461, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private Unbinder unbinder;

    @OnClick(R.id.close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPrefsUtils.putInt2("subject_gesture_tip", 1);
        // With TOP gravity, params.y is an offset from the top edge: for a real screen height of
        // 2000 px the dialog starts at 0.435 × 2000 = 870 px.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
            double percent = 0.435;
            int top = (int) (DisplayUtils.getRealScreenHeight(activity) * percent);
            params.y = top;
            window.setBackgroundDrawableResource(2131034509);
            window.setDimAmount(0.6f);
            window.setAttributes(params);
        }
        // Non-cancelable means back presses and outside touches do not dismiss it, so the close
        // view is the only user control that does.
        setCancelable(false);
    }
}
