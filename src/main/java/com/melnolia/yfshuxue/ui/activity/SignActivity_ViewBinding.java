/*
 * Binds SignActivity: the constructor finds the header and value views, then wraps the three
 * buttons in DebouncingOnClickListeners that call the activity's handlers. unbind undoes this
 * once, nulling the fields and removing the listeners; a second call throws IllegalStateException
 * because target is already null.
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

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Button references are kept only so that unbind can remove their listeners.
   */
  private View viewUValueRule;

  private View viewDetail;

  private View viewGoBack;

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has the
    // wrong type, so the layout must carry all five ids.
    target.mUValue = Utils.findRequiredViewAsType(source, R.id.txtULevelMain, "field 'mUValue'", TextView.class);
    target.mHeader = Utils.findRequiredView(source, R.id.layHeaderArea, "field 'mHeader'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnULevelRule, "method 'onUValueRuleClicked'");
    viewUValueRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUValueRuleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "method 'onDetailClicked'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onGoBackClicked'");
    viewGoBack = view;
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
    SignActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUValue = null;
    target.mHeader = null;

    viewUValueRule.setOnClickListener(null);
    viewUValueRule = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
