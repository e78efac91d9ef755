/*
 * Shows a non-cancelable dialog, 80 percent of the screen wide, that displays download progress
 * and closes on request. It registers with the default EventBus in onActivityCreated and
 * unregisters in onDestroyView. Between those calls, a download_progress MessageEvent moves the
 * progress bar and a download_dismiss event dismisses the dialog. The close view also dismisses
 * it.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateProgressDialogFragment extends BaseDialogFragment {

    Unbinder unbinder;
    ProgressBar progressBar;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(2131427682, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here and unregistering in onDestroyView keeps the subscriber methods active
        // only while the view exists.
        EventBus.getDefault().register(this);
        setupWindow();
    }

    /**
     * Every posted MessageEvent reaches both subscriber methods; each one filters by type, so they
     * never act on the same event.
     */
    @Subscribe
    public void dismiss(MessageEvent event) {
        if ("download_dismiss".equals(event.getType())) {
            dismiss();
        }
    }

    @Subscribe
    public void setProgress(MessageEvent event) {
        if ("download_progress".equals(event.getType())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is cast to float, multiplied by 100 and rounded: 0.437 gives 44.
                    progressBar.setProgress(Math.round((float) event.getMsg() * 100));
                }
            });
        }
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        dismiss();
    }

    private void setupWindow() {
        // progressBar is looked up here rather than bound, so it is null until onActivityCreated
        // has run.
        progressBar = contentView.findViewById(R.id.progress_bar);
        setCancelable(false);
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (AppContext.getScreenWidth() * 0.8);
        params.gravity = Gravity.TOP;
        // With TOP gravity, y offsets from the top: a 2000 px screen gives 570 px, plus half of a
        // 48 px status bar, for 594 px.
        int yOffset = (int) (DisplayUtils.getRealScreenHeight(activity) * 0.285);
        int statusBarHeight = 0;
        int resourceId = AppContext.instance.getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, which leaves the status bar
        // term at 0.
        if (resourceId > 0) {
            statusBarHeight = AppContext.instance.getResources().getDimensionPixelSize(resourceId);
        }
        params.y = (int) (yOffset + (statusBarHeight / 2));
        window.setBackgroundDrawableResource(2131034509);
        window.setDimAmount(0.6f);
        window.setAttributes(params);
    }

}
