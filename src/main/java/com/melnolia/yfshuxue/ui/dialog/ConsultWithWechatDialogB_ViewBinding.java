/*
 * Acts as the ButterKnife binding for ConsultWithWechatDialogB, yet construction never completes:
 * after the title lookup the constructor throws a NullPointerException, and unbind always throws
 * IllegalStateException, so no field is ever assigned or cleared.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ConsultWithWechatDialogB_ViewBinding implements Unbinder {
  @UiThread
  public ConsultWithWechatDialogB_ViewBinding(ConsultWithWechatDialogB target, View source) {
    // Only the title is looked up; binding then always fails.
    Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
