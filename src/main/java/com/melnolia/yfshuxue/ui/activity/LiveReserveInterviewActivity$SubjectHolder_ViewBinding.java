/*
 * Binds the views of one question layout to a SubjectHolder and sends each edit of its free-text
 * field to onAnswerChanged. unbind undoes both steps. The constructor needs the inflated question
 * view, and unbind may run only once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;

import butterknife.internal.Utils;

public class LiveReserveInterviewActivity$SubjectHolder_ViewBinding implements Unbinder {
  private LiveReserveInterviewActivity.SubjectHolder target;

  private View view;

  private TextWatcher watcher;

  @UiThread
  public LiveReserveInterviewActivity$SubjectHolder_ViewBinding(
      final LiveReserveInterviewActivity.SubjectHolder target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with that id. The quoted text names the
    // field in that error.
    target.mStem = Utils.findRequiredViewAsType(source, R.id.stem, "field 'mStem'", TextView.class);
    target.mSubjectContent = Utils.findRequiredView(source, R.id.subject_content, "field 'mSubjectContent'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The field's view is kept so that unbind can remove the same watcher it added here.
    view = Utils.findRequiredView(source, R.id.other, "field 'mOther' and method 'onAnswerChanged'");
    target.mOther = Utils.castView(view, R.id.other, "field 'mOther'", EditText.class);
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        // Only afterTextChanged forwards anything, and it passes the edited text as the answer.
        // The other two callbacks do nothing.
        target.onAnswerChanged(Utils.castParam(p1, "afterTextChanged", 0, "onAnswerChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReserveInterviewActivity.SubjectHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStem = null;
    target.mSubjectContent = null;
    target.mRadioGroup = null;
    target.mOther = null;

    ((TextView) view).removeTextChangedListener(watcher);
    watcher = null;
    view = null;
  }
}
