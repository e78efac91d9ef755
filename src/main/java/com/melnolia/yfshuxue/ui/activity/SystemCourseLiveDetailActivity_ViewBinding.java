/*
 * Binds a SystemCourseLiveDetailActivity to its layout through ButterKnife: the constructor finds
 * each required view in the source view, stores it in the activity's fields and wires five of them
 * to the activity's click handlers. unbind undoes this by clearing those fields and removing the
 * listeners. It must follow the constructor and may run only once, because a second call finds the
 * target already null and throws.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFDraweeView;
import com.melnolia.yfshuxue.widget.YFPdfView;

public class SystemCourseLiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private SystemCourseLiveDetailActivity target;

  /**
   * Each *Button field keeps a view that received a click listener, so unbind can remove the
   * listener after the activity's fields are nulled. For go_back and seeRecord these are the only
   * references, since the activity has no field for them.
   */
  private View noteButton;

  private View markButton;

  private View practiceLayButton;

  private View goBackButton;

  private View seeRecordButton;

  @UiThread
  public SystemCourseLiveDetailActivity_ViewBinding(final SystemCourseLiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the described field when the id is absent
    // or the view has another type.
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // The note view is found once as a plain View and then cast, so the field and the click
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.note, "field 'mNote' and method 'onMNoteClicked'");
    target.mNote = Utils.castView(view, R.id.note, "field 'mNote'", YFPdfView.class);
    noteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMNoteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mark, "field 'mMark' and method 'onMMarkClicked'");
    target.mMark = Utils.castView(view, R.id.mark, "field 'mMark'", YFDraweeView.class);
    markButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMMarkClicked();
      }
    });
    target.mSubjectNum = Utils.findRequiredViewAsType(source, R.id.subjectNum, "field 'mSubjectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.practiceLay, "field 'mPracticeLay' and method 'onPracticeLayClicked'");
    // mPracticeLay stays a plain View with no cast, so its field type must accept View.
    target.mPracticeLay = view;
    practiceLayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPracticeLayClicked();
      }
    });
    // The empty-state layouts are fields only; they get no listener, so unbind has nothing to
    // detach from them.
    target.mEmptyMarkLay = Utils.findRequiredView(source, R.id.emptyMarkLay, "field 'mEmptyMarkLay'");
    target.mEmptyNoteLay = Utils.findRequiredView(source, R.id.emptyNoteLay, "field 'mEmptyNoteLay'");
    // go_back and seeRecord are bound for clicks alone, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onGoBackClicked'");
    goBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.seeRecord, "method 'onSeeRecordClicked'");
    seeRecordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeRecordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be nulled first while the activity's fields are
    // still cleared below.
    SystemCourseLiveDetailActivity target = this.target;
    // A second unbind call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mTitle = null;
    target.mTip = null;
    target.mNote = null;
    target.mMark = null;
    target.mSubjectNum = null;
    target.mPracticeLay = null;
    target.mEmptyMarkLay = null;
    target.mEmptyNoteLay = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    noteButton.setOnClickListener(null);
    noteButton = null;
    markButton.setOnClickListener(null);
    markButton = null;
    practiceLayButton.setOnClickListener(null);
    practiceLayButton = null;
    goBackButton.setOnClickListener(null);
    goBackButton = null;
    seeRecordButton.setOnClickListener(null);
    seeRecordButton = null;
  }
}
