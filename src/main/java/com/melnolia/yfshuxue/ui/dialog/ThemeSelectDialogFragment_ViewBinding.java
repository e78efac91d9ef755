/*
 * Binding class for ThemeSelectDialogFragment. The constructor requires a YFRecyclerView with the
 * themes id in the source view, and Utils throws if it is missing. unbind always throws
 * IllegalStateException without clearing anything.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class ThemeSelectDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public ThemeSelectDialogFragment_ViewBinding(ThemeSelectDialogFragment target, View source) {
    YFRecyclerView themes = Utils.findRequiredViewAsType(source, R.id.themes, "field 'mThemes'", YFRecyclerView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
