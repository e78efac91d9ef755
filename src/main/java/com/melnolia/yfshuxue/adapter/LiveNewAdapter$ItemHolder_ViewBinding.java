/*
 * Binds the five views of one live-list row to an ItemHolder's fields in its constructor and
 * clears them in unbind, which may run only once because a second call finds target already null
 * and throws.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LiveNewAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LiveNewAdapter.ItemHolder target;

  @UiThread
  public LiveNewAdapter$ItemHolder_ViewBinding(LiveNewAdapter.ItemHolder target, View source)
  {
    this.target = target;
    // A required lookup fails at bind time with the quoted field name in its message if source has
    // no view with that id, so a layout missing one of these views fails when the row is created
    // rather than when the field is first used.
    target.mMainLay = Utils.findRequiredView(source, 2131231148, "field 'mMainLay'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, 2131231099, "field 'mLabel'", TextView.class);
    target.mLine = Utils.findRequiredView(source, 2131231119, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNewAdapter.ItemHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw instead of passing silently.
    this.target = null;
    target.mMainLay = null;
    target.mTitle = null;
    target.mTime = null;
    target.mLabel = null;
    target.mLine = null;
  }
}
