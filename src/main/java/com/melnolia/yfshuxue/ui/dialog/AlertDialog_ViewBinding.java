/*
 * Binder for AlertDialog. The constructor looks up the required title view as a TextView in the
 * source view, and unbind throws IllegalStateException on every call.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AlertDialog_ViewBinding implements Unbinder {

  @UiThread
  public AlertDialog_ViewBinding(AlertDialog target, View source) {
    // findRequiredViewAsType throws if the layout has no title view or if that view is not a
    // TextView.
    TextView title = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
