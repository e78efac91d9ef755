/*
 * Shows a full-width dialog anchored to the bottom with three choices: take a photo with the
 * camera, pick one from the album, or cancel. The camera choice first checks that the device
 * reports a camera. It then has ImageUtils create an image path and hands that path to the host
 * activity before closing. The album choice starts the pick through ImageUtils and closes. Views
 * are bound in createContentView and unbound in onDestroyView.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.content.pm.PackageManager;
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

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

public class PhotoChooseDialogFragment extends BaseDialogFragment {

    /**
     * Holds the last path created for a camera shot; it is empty until the camera choice succeeds.
     */
    private String cameraPath = "";
    Unbinder unbinder;

    public static PhotoChooseDialogFragment newInstance() {
        return new PhotoChooseDialogFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = inflater.inflate(2131427641, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick(R.id.choose_from_camera)
    public void onCameraClicked() {
        // Without the camera feature no path is created, and the dialog stays open behind the
        // toast.
        if (activity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            cameraPath = ImageUtils.createCameraImagePath(activity, null);
            activity.setImagePath(cameraPath);
            dismiss();
        } else {
            ToastUtils.showToast("未找到相机");
        }
    }

    @OnClick(R.id.choose_from_album)
    public void onPhotoClicked() {
        ImageUtils.pickPhoto(activity);
        dismiss();
    }

    @OnClick(R.id.choose_from_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width with bottom gravity places the three choices along the lower edge of
        // the screen.
        params.width = AppContext.getScreenWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(2131034509);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound views are released once the fragment's view is torn down;
        // a second unbind would throw.
        unbinder.unbind();
    }
}
