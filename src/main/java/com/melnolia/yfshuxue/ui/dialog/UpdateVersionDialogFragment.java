/*
 * Shows a centered, non-cancelable dialog offering the app update described by an AppVersion from
 * the fragment arguments. onActivityCreated sizes the window, registers with EventBus, and fills
 * in the description, version name and close visibility. Pressing update logs the click and asks
 * the host activity for storage write permission. Once permission is granted, the download starts
 * through YFService and the progress bar replaces the button. Progress and dismiss requests arrive
 * as MessageEvents, and a dismissal without an update press is logged as a cancel.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.AppVersion;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.service.YFService;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateVersionDialogFragment extends BaseDialogFragment {

    private AppVersion appVersion;
    /**
     * Cleared when the update button is pressed, so onDismiss logs a cancel only for dismissals
     * that did not follow an update press.
     */
    private boolean reportCancel = true;
    Unbinder ul;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_dialog_update_progress)
    TextView mProgressTip;
    @BindView(2131231928)
    TextView mDescription;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.update)
    TextView mUpdate;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Storing the AppVersion as a Parcelable argument lets it be restored when the system
     * recreates the fragment.
     */
    public static UpdateVersionDialogFragment newInstance(AppVersion versionUpdate) {
        UpdateVersionDialogFragment updateVersionDialogFragment = new UpdateVersionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", versionUpdate);
        updateVersionDialogFragment.setArguments(args);
        return updateVersionDialogFragment;
    }

    @OnClick({R.id.update})
    public void update() {
        reportCancel = false;
        AnalyticsHelper.countEvent(activity, "updateButtonClicked");
        // appVersion is read here, so this depends on onActivityCreated having loaded it from the
        // arguments.
        ApiClient.getInstance().logEvent("update_version_click", "client_version",
                AppContext.versionName, "update_version", appVersion.versionName);
        // The permission outcome comes back through handlePermissionResult; this method itself
        // starts no download.
        activity.checkPermissions(UpdateVersionDialogFragment.this::handlePermissionResult,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @SuppressLint("SetTextI18n")
    private void bindVersionInfo() {
        String description = appVersion.description;
        mDescription.setText(description);
        mVersionName.setText("版本号：" + appVersion.versionName);
        // A value of 1 hides the close view, and with the dialog non-cancelable the user then has
        // no control that closes it; any other value shows the view.
        if (appVersion.enforced == 1) {
            contentView.findViewById(R.id.close).setVisibility(View.INVISIBLE);
        } else {
            contentView.findViewById(R.id.close).setVisibility(View.VISIBLE);
        }
    }

    private void handlePermissionResult(boolean status) {
        if (status) {
            // When MainActivity is not resumed, the download is deferred by setting
            // showUpdateOnResume; for any other activity type a granted permission does nothing
            // here.
            if (activity instanceof MainActivity && MainActivity.isResumed) {
                startDownload();
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).showUpdateOnResume = true;
            }
        } else {
            activity.showMissingPermissionTip();
        }
    }

    public void startDownload() {
        try {
            // The button is hidden and the progress views shown before the service call, so the UI
            // switches even if that call throws and the error is only printed.
            mUpdate.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressTip.setVisibility(View.VISIBLE);
            YFService.startApkDownload(activity, appVersion.appUrl, appVersion.versionName, true);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Both subscribers receive every MessageEvent posted while registered; each acts only on its
     * own type.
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
            // The update is moved to the UI thread because it touches the progress bar.
            activity.runOnUiThread(() -> updateProgress(event));
        }
    }

    private void updateProgress(MessageEvent event) {
        // The check covers events that arrive after unbind has nulled the bound views.
        if (mProgressBar != null) {
            // Cast to float, multiplied by 100 and rounded: 0.25 gives 25.
            mProgressBar.setProgress(Math.round((float) event.getMsg() * 100));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(2131427683, container, false);
        ul = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @BindView fields, which is why updateProgress checks mProgressBar
        // before use.
        ul.unbind();
        EventBus.getDefault().unregister(UpdateVersionDialogFragment.this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(UpdateVersionDialogFragment.this);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width minus two paddings: with a 1080 px screen and a 114 px
            // padding, 1080 - 228 = 852 px.
            int horizontalPadding = DisplayUtils.dpToPxFromSystem(38.0F);
            params.width = AppContext.getScreenWidth() - horizontalPadding * 2;
            params.gravity = Gravity.CENTER;
            int statusBarHeight = 0;
            int resourceId = AppContext.instance.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the dimension is not found, which leaves the offset at
            // 0.
            if (resourceId > 0) {
                statusBarHeight = AppContext.instance.getResources()
                    .getDimensionPixelSize(resourceId);
            }
            // shift up by half the status bar height
            params.y = -statusBarHeight / 2;
            window.setBackgroundDrawableResource(2131034509);
            window.setDimAmount(0.5f);
            window.setAttributes(params);
            // setCancelable sits inside the window check, so it is skipped when the window is
            // null.
            setCancelable(false);
        }

        // Without arguments, appVersion stays null and the views keep the layout's own text.
        if (getArguments() != null) {
            appVersion = getArguments().getParcelable("extra_parcel");
            bindVersionInfo();
        }
    }

    @OnClick({R.id.close})
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing through the close view or a download_dismiss event before any update press marks
        // the activity with UpdateCancel and logs update_version_cancel.
        if (reportCancel) {
            activity.setExtraData("UpdateCancel");
            ApiClient.getInstance().logEvent("update_version_cancel", "client_version",
                    AppContext.versionName, "update_version", appVersion.versionName);
        }
    }
}
