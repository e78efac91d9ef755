/*
 * Connects DailyPracticeShareActivity to its layout. The constructor finds each view by id, stores
 * it in the matching activity field and attaches click listeners that call the activity's
 * handlers. Six clickable views are also kept here so that unbind can remove their listeners.
 * unbind clears the fields and listeners and can run only once; a second call throws
 * IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class DailyPracticeShareActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, which marks the bindings as cleared.
   */
  private DailyPracticeShareActivity target;

  /**
   * share_base is both stored as mShareBase and clickable, and a click closes the panel.
   */
  private View shareBaseView;

  private View backView;

  private View shareBtnView;

  private View shareCancelView;

  private View shareFriendView;

  private View shareQzoneView;

  @UiThread
  public DailyPracticeShareActivity_ViewBinding(DailyPracticeShareActivity target, View source) {
    this.target = target;

    View view;
    target.mScreenshot = Utils.findRequiredView(source, R.id.screenshot, "field 'mScreenshot'");
    target.mShareBg = Utils.findRequiredViewAsType(source, R.id.share_bg, "field 'mShareBg'", YFDraweeView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mScreenshotAvatar = Utils.findRequiredViewAsType(source, R.id.screenshot_avatar, "field 'mScreenshotAvatar'", YFDraweeView.class);
    target.mScreenshotBeyondPercent = Utils.findRequiredViewAsType(source, R.id.screenshot_beyondpercent, "field 'mScreenshotBeyondPercent'", TextView.class);
    target.mScreenshotPracticeNum = Utils.findRequiredViewAsType(source, R.id.screenshot_practice_num, "field 'mScreenshotPracticeNum'", TextView.class);
    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBg'", ImageView.class);
    // The text naming the field and method is used only in the error message when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.share_base, "field 'mShareBase' and method 'onShareCancel'");
    target.mShareBase = view;
    shareBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareCancel();
      }
    });
    target.mShareLay = Utils.findRequiredView(source, R.id.share_lay, "field 'mShareLay'");
    target.mShareContent = Utils.findRequiredView(source, R.id.share_content, "field 'mShareContent'");
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onGoBackClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    // btn_share, share_cancel, share_friend and share_qzone have click handlers but no activity
    // field, so only the holders here keep them.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onBtnShareClicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onShareCancel'");
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "method 'onShareFriendClicked'");
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFriendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "method 'onShareQzoneClicked'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQzoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read into a local before the field is nulled, so the clears below still reach the
    // activity.
    DailyPracticeShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenshot = null;
    target.mShareBg = null;
    target.mContainer = null;
    target.mScreenshotAvatar = null;
    target.mScreenshotBeyondPercent = null;
    target.mScreenshotPracticeNum = null;
    target.mImageBg = null;
    target.mShareBase = null;
    target.mShareLay = null;
    target.mShareContent = null;
    target.mBack = null;
    target.mHeaderTitle = null;

    // Removing the listeners stops later clicks from calling into an activity whose fields are now
    // null.
    shareBaseView.setOnClickListener(null);
    shareBaseView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
  }
}
