/*
 * Connects LiveActivity to its layout: the constructor looks up eight views in source and stores
 * them in the activity's fields, then gives four other views debounced click listeners that call
 * onViewClicked, onFullscrennBackClicked, onFullscreenBtnClicked and onLiveCoverClicked. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind clears the
 * eight fields and the four listeners once and throws if called again.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Holds the view bound to onViewClicked; like the three fields below it, it is kept only so
   * unbind can remove the listener.
   */
  private View clickView;

  private View fullscreenBackView;

  private View fullscreenView;

  private View liveCoverView;

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is of another class; the
    // description string names the field in that error.
    target.mLiveVideo = Utils.findRequiredViewAsType(source, 2131231408, "field 'mLiveVideo'", TXCloudVideoView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231364, "field 'mTitleTxt'", TextView.class);
    target.mFullscreenTitle = Utils.findRequiredViewAsType(source, 2131230960, "field 'mFullscreenTitle'", TextView.class);
    target.mCoverHeader = Utils.findRequiredViewAsType(source, 2131230880, "field 'mCoverHeader'", LinearLayout.class);
    target.mCoverFooter = Utils.findRequiredViewAsType(source, 2131230879, "field 'mCoverFooter'", LinearLayout.class);
    // Bound as a plain View with no cast, like mChatLay and mHeader below.
    target.mLine = Utils.findRequiredView(source, R.id.line1, "field 'mLine'");
    target.mChatLay = Utils.findRequiredView(source, 2131230849, "field 'mChatLay'");
    target.mHeader = Utils.findRequiredView(source, 2131230991, "field 'mHeader'");
    // The local view is reused for each of the four click targets, so each one is saved to its
    // field before the variable is overwritten.
    view = Utils.findRequiredView(source, 2131230966, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230958, "method 'onFullscrennBackClicked'");
    fullscreenBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullscrennBackClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230959, "method 'onFullscreenBtnClicked'");
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullscreenBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231065, "method 'onLiveCoverClicked'");
    liveCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveCoverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // target is the bound flag: it is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveVideo = null;
    target.mTitleTxt = null;
    target.mFullscreenTitle = null;
    target.mCoverHeader = null;
    target.mCoverFooter = null;
    target.mLine = null;
    target.mChatLay = null;
    target.mHeader = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    clickView.setOnClickListener(null);
    clickView = null;
    fullscreenBackView.setOnClickListener(null);
    fullscreenBackView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    liveCoverView.setOnClickListener(null);
    liveCoverView = null;
  }
}
