/*
 * Connects PayActivity's fields and click handlers to the views of its layout. The constructor
 * looks up each required view by id, casts it to the field type and assigns the activity field.
 * The option rows, the pay button and the back button get debouncing listeners that forward to
 * onViewClicked, onPayClicked and onGoBackClicked. unbind reverses this by nulling the fields and
 * removing the listeners.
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

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PayActivity target;

  /**
   * Clickable views are held here, apart from the activity fields, so unbind can still remove
   * their listeners after clearing the activity's references.
   */
  private View goBackView;

  private View grade7LayView;

  private View grade8LayView;

  private View grade9LayView;

  private View payView;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw IllegalStateException naming the description string when the id
    // is missing from the layout, so a layout change fails at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, R.id.pay_price2, "field 'mPrice2'", TextView.class);
    // Found once and used both as the mPay field and as the click source for onPayClicked.
    view = Utils.findRequiredView(source, R.id.pay_pay, "field 'mPay' and method 'onPayClicked'");
    target.mPay = Utils.castView(view, R.id.pay_pay, "field 'mPay'", TextView.class);
    payView = view;
    // Debouncing ignores a repeat click that arrives before the first is handled, so a fast double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClicked();
      }
    });
    target.mJuniorDate = Utils.findRequiredViewAsType(source, R.id.pay_junior_date, "field 'mJuniorDate'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.pay_tip, "field 'mTip'", TextView.class);
    target.mGrade7 = Utils.findRequiredViewAsType(source, R.id.pay_grade_7, "field 'mGrade7'", TextView.class);
    target.mGrade8 = Utils.findRequiredViewAsType(source, R.id.pay_grade_8, "field 'mGrade8'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.pay_line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.pay_grade_9_lay, "field 'mGrade9Lay' and method 'onViewClicked'");
    target.mGrade9Lay = view;
    grade9LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_go_back, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_grade_7_lay, "method 'onViewClicked'");
    grade7LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_grade_8_lay, "method 'onViewClicked'");
    grade8LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order 7, 8, 9 matters: PayActivity indexes this list by selectedGrade - 7 and by fixed
    // positions 0 to 2.
    target.mGradeImages = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.pay_grade_7_img, "field 'mGradeImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pay_grade_8_img, "field 'mGradeImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pay_grade_9_img, "field 'mGradeImages'", ImageView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPrice2 = null;
    target.mPay = null;
    target.mJuniorDate = null;
    target.mTip = null;
    target.mGrade7 = null;
    target.mGrade8 = null;
    target.mLine = null;
    target.mGrade9Lay = null;
    target.mGradeImages = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    payView.setOnClickListener(null);
    payView = null;
    grade9LayView.setOnClickListener(null);
    grade9LayView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    grade7LayView.setOnClickListener(null);
    grade7LayView = null;
    grade8LayView.setOnClickListener(null);
    grade8LayView = null;
  }
}
