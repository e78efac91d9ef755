/*
 * Binds StarrtcChatroomFragment's three view fields to the inflated layout by id and sends clicks
 * on mMsgSwitch to msgSwitchClicked through a debouncing listener. The constructor does all the
 * binding and unbind reverses it.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class StarrtcChatroomFragment_ViewBinding implements Unbinder {
  private StarrtcChatroomFragment target;

  private View viewMsgSwitch;

  @UiThread
  public StarrtcChatroomFragment_ViewBinding(final StarrtcChatroomFragment target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mMsgList = Utils.findRequiredViewAsType(source, R.id.mMsgList, "field 'mMsgList'", YFRecyclerView.class);
    // The switch is both a field and a click source, so it is looked up once, cast, and kept in
    // viewMsgSwitch so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.mMsgSwitch, "field 'mMsgSwitch' and method 'msgSwitchClicked'");
    target.mMsgSwitch = Utils.castView(view, R.id.mMsgSwitch, "field 'mMsgSwitch'", ImageView.class);
    viewMsgSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msgSwitchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarrtcChatroomFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEditText = null;
    target.mMsgList = null;
    target.mMsgSwitch = null;

    viewMsgSwitch.setOnClickListener(null);
    viewMsgSwitch = null;
  }
}
