/*
 * Binds a ProfitActivity's five view fields from a source view and wires the go_back, rule and
 * withdraw clicks to its back, goRule and withdraw methods. unbind clears those fields and
 * detaches the three listeners, and it can be called only once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class ProfitActivity_ViewBinding implements Unbinder {
  private ProfitActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View goBackView;

  private View ruleView;

  private View withdrawView;

  public ProfitActivity_ViewBinding(final ProfitActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view is not of the requested type, so
    // no bound field is left null.
    target.mProfitBg = Utils.findRequiredViewAsType(source, R.id.profit_bg, "field 'mProfitBg'", ImageView.class);
    target.mProfit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'mProfit'", TextView.class);
    target.mTodayProfit = Utils.findRequiredViewAsType(source, R.id.today_profit, "field 'mTodayProfit'", TextView.class);
    target.mTotalProfit = Utils.findRequiredViewAsType(source, R.id.total_profit, "field 'mTotalProfit'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'mList'", YFRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_back, "method 'back'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rule, "method 'goRule'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'withdraw'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdraw();
      }
    });
  }

  @Override
  public void unbind() {
    ProfitActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfitBg = null;
    target.mProfit = null;
    target.mTodayProfit = null;
    target.mTotalProfit = null;
    target.mList = null;

    // Removing the listeners matters because each anonymous listener holds the target activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
