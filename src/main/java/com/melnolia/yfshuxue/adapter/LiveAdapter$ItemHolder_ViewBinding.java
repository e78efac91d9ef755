/*
 * ButterKnife view binding for LiveAdapter.ItemHolder. The constructor looks up five child views
 * of the row by id and stores them in the holder's fields. unbind sets those fields back to null
 * and drops the holder, so it works once and a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class LiveAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LiveAdapter.ItemHolder target;

  @UiThread
  public LiveAdapter$ItemHolder_ViewBinding(LiveAdapter.ItemHolder target, View source) {
    this.target = target;

    // A lookup throws if the id is missing under source, or for the AsType calls if the class
    // differs. The quoted field name goes into that error.
    target.mMainLay = Utils.findRequiredView(source, R.id.item_main_lay, "field 'mMainLay'");
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.item_poster, "field 'mPoster'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'mLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLay = null;
    target.mPoster = null;
    target.mTitle = null;
    target.mTime = null;
    target.mLabel = null;
  }
}
