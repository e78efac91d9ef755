/*
 * ButterKnife view binding for PaperDocumentAdapter.ItemHolder, run when ItemHolder's constructor
 * calls ButterKnife.bind. The constructor fills the holder's six @BindView fields from the row
 * view. unbind nulls them and drops its reference to the holder, so each instance can unbind only
 * once.
 */
package com.melnolia.yfshuxue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class PaperDocumentAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PaperDocumentAdapter.ItemHolder target;

  @UiThread
  public PaperDocumentAdapter$ItemHolder_ViewBinding(PaperDocumentAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with an error naming the field when its id is missing under source or the
    // found view is not of the given class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSimulation = Utils.findRequiredViewAsType(source, R.id.simulation, "field 'mSimulation'", ImageView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.download, "field 'mDownload'", ImageView.class);
    target.mHeat = Utils.findRequiredViewAsType(source, R.id.hot, "field 'mHeat'", TextView.class);
    target.mMainLay = Utils.findRequiredViewAsType(source, R.id.item_main_lay, "field 'mMainLay'", ConstraintLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperDocumentAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSimulation = null;
    target.mDownload = null;
    target.mHeat = null;
    target.mMainLay = null;
    target.mStatus = null;
  }
}
