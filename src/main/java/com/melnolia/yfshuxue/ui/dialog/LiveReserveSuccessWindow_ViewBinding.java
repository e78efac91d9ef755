/*
 * Resolves the QR-code view from the inflated layout as a required YFDraweeView. Utils fails fast
 * when the id is absent or when the view has another type.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class LiveReserveSuccessWindow_ViewBinding implements Unbinder {
  @UiThread
  public LiveReserveSuccessWindow_ViewBinding(LiveReserveSuccessWindow target, View source) {
    YFDraweeView qrCode = Utils.findRequiredViewAsType(source, R.id.popup_window_qr_code, "field 'mQrCode'", YFDraweeView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
