/*
 * Connects GiftActivity to its layout. The constructor looks up six required views by id, checks
 * each against its field's type and stores it in the activity, then routes clicks on the back view
 * to onGoBackClicked. unbind reverses all of this and throws if called a second time. Because the
 * activity sets text and visibility on these fields in onCreate, the binding has to exist before
 * that code runs.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  private View goBackView;

  @UiThread
  public GiftActivity_ViewBinding(final GiftActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the message, when the id is missing from the layout
    // or the view has a different class, for example a qrcode view that is not a YFDraweeView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQRCode'", YFDraweeView.class);
    target.mWechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackView = view;
    // Debounced, so a quick double tap on back reaches onGoBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftActivity target = this.target;
    // The null target marks a binding that is already cleared; a repeated call fails loudly
    // instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are cleared so the activity holds no views after unbinding.
    target.mTitle = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mQRCode = null;
    target.mWechat = null;

    // Detaching the listener removes the anonymous class's reference to the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
