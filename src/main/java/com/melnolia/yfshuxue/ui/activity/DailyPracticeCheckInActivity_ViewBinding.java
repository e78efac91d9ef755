/*
 * Connects DailyPracticeCheckInActivity to its inflated layout. The constructor looks up each
 * required view by id, stores it in the activity's annotated fields, and attaches debouncing click
 * listeners that forward to the activity's three handlers. The three clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the activity fields and listeners and
 * can succeed only once per binding.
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

public class DailyPracticeCheckInActivity_ViewBinding implements Unbinder {
  private DailyPracticeCheckInActivity target;

  private View viewBtnPractice;

  private View viewGoBack;

  private View viewRankingLay;

  @UiThread
  public DailyPracticeCheckInActivity_ViewBinding(final DailyPracticeCheckInActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so layout mismatches surface at bind time.
    target.mTitleTxt = Utils.findRequiredViewAsType(source, 2131231956, "field 'mTitleTxt'", TextView.class);
    target.mDayLay = Utils.findRequiredViewAsType(source, 2131231037, "field 'mDayLay'", LinearLayout.class);
    target.mDay = Utils.findRequiredViewAsType(source, 2131231036, "field 'mDay'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The practice button is both a field and a click target, so it is fetched once as a View,
    // cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, 2131230919, "field 'mBtnPractice' and method 'onMBtnPracticeClicked'");
    target.mBtnPractice = Utils.castView(view, 2131230919, "field 'mBtnPractice'", TextView.class);
    viewBtnPractice = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start the
    // practice screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnPracticeClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231179, "method 'onGoBackClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131231630, "method 'onRankingLayClicked'");
    viewRankingLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankingLayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPracticeCheckInActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mDayLay = null;
    target.mDay = null;
    target.mTitle = null;
    target.mBtnPractice = null;

    // Removing the listeners drops the views' references to the anonymous classes that point back
    // to the activity.
    viewBtnPractice.setOnClickListener(null);
    viewBtnPractice = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewRankingLay.setOnClickListener(null);
    viewRankingLay = null;
  }
}
