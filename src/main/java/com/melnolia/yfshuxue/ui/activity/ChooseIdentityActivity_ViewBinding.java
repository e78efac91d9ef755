/*
 * Wires ChooseIdentityActivity's bound fields and click handlers to its layout. The constructor
 * looks up each view by id, assigns it into the activity's package-visible fields, and attaches
 * debouncing listeners that forward to the confirm, student, parent and teacher handlers. The four
 * click views are kept so unbind can detach their listeners. Every lookup is required, so
 * construction must follow setContentView, and unbind may run only once per instance.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;

public class ChooseIdentityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as released.
   */
  private ChooseIdentityActivity target;

  /**
   * Kept only so unbind can remove the listener later.
   */
  private View confirmView;

  private View studentAreaView;

  private View parentAreaView;

  private View teacherAreaView;

  @UiThread
  public ChooseIdentityActivity_ViewBinding(final ChooseIdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mStudentTitle = Utils.findRequiredViewAsType(source, R.id.student_title_txt, "field 'mStudentTitle'", TextView.class);
    target.mStudentTip = Utils.findRequiredViewAsType(source, R.id.student_tip_txt, "field 'mStudentTip'", TextView.class);
    target.mStudentRadio = Utils.findRequiredViewAsType(source, R.id.student_radio_btn, "field 'mStudentRadio'", RadioButton.class);
    target.mParentTitle = Utils.findRequiredViewAsType(source, R.id.parent_title_txt, "field 'mParentTitle'", TextView.class);
    target.mParentTip = Utils.findRequiredViewAsType(source, R.id.parent_tip_txt, "field 'mParentTip'", TextView.class);
    target.mParentRadio = Utils.findRequiredViewAsType(source, R.id.parent_radio_btn, "field 'mParentRadio'", RadioButton.class);
    target.mTeacherTitle = Utils.findRequiredViewAsType(source, R.id.teacher_title_txt, "field 'mTeacherTitle'", TextView.class);
    target.mTeacherTip = Utils.findRequiredViewAsType(source, R.id.teacher_tip_txt, "field 'mTeacherTip'", TextView.class);
    target.mTeacherRadio = Utils.findRequiredViewAsType(source, R.id.teacher_radio_btn, "field 'mTeacherRadio'", RadioButton.class);
    // confirm_txt is both a field and a click target, so it is found once as a View, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.confirm_txt, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm_txt, "field 'mConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
    // The select areas receive no field, only a handler, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.student_select_area, "method 'studentCheck'");
    studentAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.studentCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_select_area, "method 'parentCheck'");
    parentAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.parentCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_select_area, "method 'teacherCheck'");
    teacherAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.teacherCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseIdentityActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops this binding's links from the activity to the view tree.
    target.mStudentTitle = null;
    target.mStudentTip = null;
    target.mStudentRadio = null;
    target.mParentTitle = null;
    target.mParentTip = null;
    target.mParentRadio = null;
    target.mTeacherTitle = null;
    target.mTeacherTip = null;
    target.mTeacherRadio = null;
    target.mConfirm = null;

    // Listeners are detached before the references are dropped, so a later tap no longer reaches
    // the activity's handlers.
    confirmView.setOnClickListener(null);
    confirmView = null;
    studentAreaView.setOnClickListener(null);
    studentAreaView = null;
    parentAreaView.setOnClickListener(null);
    parentAreaView = null;
    teacherAreaView.setOnClickListener(null);
    teacherAreaView = null;
  }
}
