/*
 * Binding for BindPhoneActivity. The constructor finds each annotated view in source, casts it
 * into the activity field, and attaches debounced click listeners or TextWatchers that call the
 * activity's handler methods. Each wired view is kept so unbind can remove those same listeners
 * and null the activity's fields. unbind may run only once.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;

/**
 * Connects the views and handlers of BindPhoneActivity; unbind() undoes all of it.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View codeView;

  private View confirmView;

  private TextWatcher editPhoneWatcher;

  private View editPhoneView;

  private TextWatcher editCodeWatcher;

  private View editCodeView;

  private View clearEditView;

  private View skipView;

  private View goBackView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_code, "field 'mCode' and method 'onCodeClicked'");
    target.mCode = Utils.castView(view, R.id.button_code, "field 'mCode'", TimeTextView.class);
    codeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, on top of the activity's own
    // ClickUtils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_commit, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.button_commit, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'onEditPhoneChanged'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    editPhoneView = view;
    // The watcher is kept in a field so the same instance can be removed in unbind().
    editPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards to the activity, passing the Editable as the CharSequence
        // that onEditPhoneChanged takes.
        target.onEditPhoneChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditPhoneChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(editPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'mEditCode' and method 'onEditCodeChanged'");
    target.mEditCode = Utils.castView(view, R.id.edit_code, "field 'mEditCode'", EditText.class);
    editCodeView = view;
    editCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEditCodeChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditCodeChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(editCodeWatcher);
    view = Utils.findRequiredView(source, R.id.clear_edit, "field 'mClearEdit' and method 'clearEdit'");
    target.mClearEdit = Utils.castView(view, R.id.clear_edit, "field 'mClearEdit'", ImageView.class);
    clearEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    // skip and back have no field in the activity, only a click handler, so only the view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.button_skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onGoBackClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTitle = null;
    target.mCode = null;
    target.mConfirm = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mClearEdit = null;

    // Listeners are removed from the stored view references rather than found again in the layout.
    codeView.setOnClickListener(null);
    codeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) editPhoneView).removeTextChangedListener(editPhoneWatcher);
    editPhoneWatcher = null;
    editPhoneView = null;
    ((TextView) editCodeView).removeTextChangedListener(editCodeWatcher);
    editCodeWatcher = null;
    editCodeView = null;
    clearEditView.setOnClickListener(null);
    clearEditView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
