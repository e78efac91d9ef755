/*
 * Connects a PaperAnswerCardDialogFragment to its inflated view tree. The constructor looks up the
 * title, submit and close views, plus five part-name text views and five matching recycler lists,
 * and writes them into the fragment's fields. It also routes clicks on submit and close to the
 * fragment's handlers. unbind may run once after binding: it clears those fields and detaches both
 * click listeners so the views stop referencing the fragment.
 */
package com.melnolia.yfshuxue.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class PaperAnswerCardDialogFragment_ViewBinding implements Unbinder {
  private PaperAnswerCardDialogFragment target;

  /**
   * Close view, kept only so unbind can remove its listener; it is not written into any fragment
   * field.
   */
  private View view2131230984;

  private View view2131231833;

  @UiThread
  public PaperAnswerCardDialogFragment_ViewBinding(final PaperAnswerCardDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPaperTitle = Utils.findRequiredViewAsType(source, R.id.paper_title, "field 'mPaperTitle'", TextView.class);
    // The submit view is both a field and a click source, so the same lookup is cast for mSubmit
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view2131231833 = view;
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession, so a
    // double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
    // Both lists follow the same part order (two-four, one-three, five, six, seven), so a given
    // index pairs a part's label with its question list.
    target.mPartNames = Utils.listFilteringNull(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.two_four_part_name, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.one_three_part_name, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_five, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_six, "field 'mPartNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_seven, "field 'mPartNames'", TextView.class)});
    target.mPartContents = Utils.listFilteringNull(new YFRecyclerView[] {
        Utils.findRequiredViewAsType(source, R.id.question_tags_part_two_four, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.question_tags_part_one_three, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.question_tags_part_five, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.question_tags_part_six, "field 'mPartContents'", YFRecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.question_tags_part_seven, "field 'mPartContents'", YFRecyclerView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperAnswerCardDialogFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaperTitle = null;
    target.mSubmit = null;
    target.mPartNames = null;
    target.mPartContents = null;

    // Removing each listener drops the anonymous class's hold on the fragment, which the listener
    // captured through the final constructor parameter.
    view2131231833.setOnClickListener(null);
    view2131231833 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
  }
}
