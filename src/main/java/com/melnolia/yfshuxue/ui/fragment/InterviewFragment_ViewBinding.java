/*
 * Binds InterviewFragment to a source view by requiring a TextView with id stem, which it keeps
 * nowhere. Neither the constructor nor unbind returns normally, since both end by throwing.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class InterviewFragment_ViewBinding implements Unbinder {

  @UiThread
  public InterviewFragment_ViewBinding(InterviewFragment target, View source) {
    // Throws IllegalStateException when source has no view with this id or the view is not a
    // TextView.
    Utils.findRequiredViewAsType(source, R.id.stem, "field 'mStem'", TextView.class);
    // InterviewFragment has no field left to receive the view
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on every call, since no binding state is ever held.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
