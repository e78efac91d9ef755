/*
 * Butter Knife view binding for LiveGiftAdapter.ItemHolder. The constructor looks up six views in
 * the item view by id and assigns them to the holder's fields. Its findRequired calls throw when
 * an id is absent, using the quoted field text in the message. unbind clears the same fields so
 * the holder no longer references the views.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class LiveGiftAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LiveGiftAdapter.ItemHolder target;

  @UiThread
  public LiveGiftAdapter$ItemHolder_ViewBinding(LiveGiftAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mToReceiveTitleLay = Utils.findRequiredView(source, R.id.to_receive_title_lay, "field 'mToReceiveTitleLay'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.separate_line, "field 'mLine'");
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGiftAdapter.ItemHolder target = this.target;
    // Unbinding is one-shot: target is nulled right after, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToReceiveTitleLay = null;
    target.mTitle = null;
    target.mBtn = null;
    target.mSubtitle = null;
    target.mLine = null;
    target.mDivider = null;
  }
}
