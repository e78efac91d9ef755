/*
 * Assigns the activity's pager field from the view with id pager, throwing if it is missing or not
 * a ViewPager. unbind clears the field again and refuses a second call by checking whether target
 * was already nulled.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class ImageZoomViewer_ViewBinding implements Unbinder {
  private ImageZoomViewer target;

  @UiThread
  public ImageZoomViewer_ViewBinding(ImageZoomViewer target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageZoomViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}
