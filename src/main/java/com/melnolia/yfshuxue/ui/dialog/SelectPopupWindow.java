/*
 * Drop-down popup that shows text choices in a two-column grid under a dimming mask. The
 * constructor builds the grid, adapter and mask from the content view. setItemsOnUiThread and
 * setCurrentValue feed it data. showWithAnimation opens it and fades the mask in while the list
 * grows, and dismissWithAnimation plays the reverse before closing. Every close ends in dismiss,
 * which tells the listener through onDismiss.
 */
package com.melnolia.yfshuxue.ui.dialog;

import decoration.GridSpacingDecoration;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import callback.OnOptionSelectListener;
import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.adapter.TextChoiceAdapter;
import com.melnolia.yfshuxue.ui.activity.BaseActivity;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;

public class SelectPopupWindow extends PopupWindow {
    private TextChoiceAdapter adapter;
    private OnOptionSelectListener callback;
    private String currentValue;
    private Context context;
    private View maskView;
    private YFRecyclerView recyclerView;
    private ArrayList<String> items = new ArrayList();

    public SelectPopupWindow(View contentView, int selectBoxHeight, String currentValue, OnOptionSelectListener callback) {
        // Width -1 is the MATCH_PARENT layout value; the height is the caller's select box height.
        super(contentView, -1, selectBoxHeight);
        context = contentView.getContext();
        this.currentValue = currentValue;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        setOutsideTouchable(false);
        recyclerView = getContentView().findViewById(R.id.select_box);
        recyclerView.setGridLayout(2, 1, false);
        adapter = new TextChoiceAdapter(context, items, currentValue);
        adapter.setListener(callback);
        recyclerView.setAdapter(adapter);

        // Space left between the two columns: screen width minus 18dp margins on both sides and
        // two 165dp columns. With a 1080px screen at 2px per dp, that is 1080 - 72 - 660 = 348px.
        int decorationLen = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(18) * 2
                - DisplayUtils.dpToPxFromSystem(165) * 2;
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, decorationLen, 0, false));
        maskView = getContentView().findViewById(R.id.mask);
        // Tapping the dimmed area around the list closes the popup with the closing animation.
        maskView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissWithAnimation();
            }
        });
    }

    /**
     * Refills the list passed to the adapter in place, then redraws.
     */
    private void updateItems(ArrayList<String> arrayList) {
        items.clear();
        items.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }

    public void dismissWithAnimation() {
        // Without the mask or list there is nothing to animate, so the popup closes at once.
        if (maskView == null || recyclerView == null) {
            dismiss();
            return;
        }
        ObjectAnimator animator1 = AnimatorWrapper.createFloatAnimator(maskView, "alpha", 300,
                1.0f, 0.0f);
        ObjectAnimator animator2 = AnimatorWrapper.createHeightAnimator(recyclerView, 300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            // Closing waits for the 300ms fade and collapse to finish, so onDismiss reaches the
            // listener only afterwards.
            @Override
            public void onAnimationEnd(Animator animator) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reports every close to the listener, including taps on the mask.
        OnOptionSelectListener onOptionSelectListener = callback;
        if (null != onOptionSelectListener) {
            onOptionSelectListener.onDismiss();
        }
    }

    public void setItemsOnUiThread(ArrayList<String> arrayList) {
        // The update is posted to the activity's UI thread so callers may pass items from a
        // background thread; with any other context the items are ignored.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).runOnUiThread(() -> updateItems(arrayList));
        }
    }

    public void setCurrentValue(String str) {
        currentValue = str;
        TextChoiceAdapter textChoiceAdapter = adapter;
        if (null != textChoiceAdapter) {
            textChoiceAdapter.setSelectedValue(str);
        }
    }

    public void showWithAnimation(View view) {
        // The popup is shown first so the list can then be animated from height 0 to its full
        // height.
        showAsDropDown(view);
        if (recyclerView != null && maskView != null && adapter != null) {
            // Rows round up for two columns; each row is 30dp, with 8dp gaps and 50dp extra. Five
            // items give 3 rows and 3*30 + 50 + 2*8 = 156dp; no items give 0 + 50 - 8 = 42dp.
            int rowCount = (adapter.getItemCount() + 1) / 2;
            int totalHeight = DisplayUtils.dpToPxFromSystem(rowCount * 30 + 50 + (rowCount - 1) * 8);
            ObjectAnimator fad = AnimatorWrapper.createFloatAnimator(maskView, "alpha", 500, 0.0f, 1.0f);
            ObjectAnimator sd = AnimatorWrapper.createIntAnimator(recyclerView, "height", 500,
                    0, totalHeight);
            AnimatorSet finalAS = new AnimatorSet();
            finalAS.setDuration(500);
            finalAS.playTogether(fad, sd);
            finalAS.start();
        }
    }
}
