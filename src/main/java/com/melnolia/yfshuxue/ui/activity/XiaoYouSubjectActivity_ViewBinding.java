/*
 * Binds XiaoYouSubjectActivity's image field and wires the subject and back buttons to
 * onViewClicked and onBackClick through debouncing listeners. unbind clears the field, removes
 * both listeners and throws if it is called twice.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class XiaoYouSubjectActivity_ViewBinding implements Unbinder {
  private XiaoYouSubjectActivity target;

  /**
   * Kept so unbind can remove the listener, since the activity has no field for this button.
   */
  private View subjectButtonView;

  private View backView;

  @UiThread
  public XiaoYouSubjectActivity_ViewBinding(final XiaoYouSubjectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not an ImageView.
    target.mXiaoyouWord = Utils.findRequiredViewAsType(source, R.id.xiaoyou_word, "field 'mXiaoyouWord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.subject_button, "method 'onViewClicked'");
    subjectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoYouSubjectActivity target = this.target;
    // target doubles as the bound flag, so a repeat call fails here before anything is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXiaoyouWord = null;

    subjectButtonView.setOnClickListener(null);
    subjectButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
