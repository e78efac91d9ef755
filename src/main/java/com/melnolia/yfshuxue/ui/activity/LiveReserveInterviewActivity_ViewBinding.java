/*
 * Wires the views of a LiveReserveInterviewActivity layout into the activity's fields and hooks
 * its click and text-change callbacks. The constructor does all lookups and listener registration
 * against the given source view. unbind() reverses that work once: it clears the fields and
 * detaches every listener it added. The private view and watcher fields exist only so unbind can
 * reach the same objects later.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melnolia.yfshuxue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, so the owner keeps this instance after binding and calls unbind() when the
 * views should be released.
 */
public class LiveReserveInterviewActivity_ViewBinding implements Unbinder {
  private LiveReserveInterviewActivity target;

  /**
   * Kept alongside the watchers below so unbind() can remove listeners from the exact views they
   * were added to.
   */
  private View submitView;

  private View editNameView;

  private TextWatcher nameTextWatcher;

  private View editPhoneView;

  private TextWatcher phoneTextWatcher;

  private View interactView;

  @UiThread
  public LiveReserveInterviewActivity_ViewBinding(LiveReserveInterviewActivity target,
      View source) {
    // Stored first because unbind() uses a null target to detect a second call.
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the quoted description becomes part of that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.text2, "field 'mText2'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, com.melnolia.yfshuxue.R.id.content, "field 'mContent'", ScrollView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    // Looked up as a plain View first so the same instance can both fill the field and receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onSubmitClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so onSubmitClicked is
    // not triggered twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.mNameLay = Utils.findRequiredView(source, R.id.name_lay, "field 'mNameLay'");
    target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'mNameTitle'", TextView.class);
    target.mPhoneLay = Utils.findRequiredView(source, R.id.phone_lay, "field 'mPhoneLay'");
    target.mPhoneTitle = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'mPhoneTitle'", TextView.class);
    // Text changes in the edit_name field are routed to target.onEditCodeChanged, as the
    // description string states.
    view = Utils.findRequiredView(source, R.id.edit_name, "field 'mEditName' and method 'onEditCodeChanged'");
    target.mEditName = Utils.castView(view, R.id.edit_name, "field 'mEditName'", EditText.class);
    editNameView = view;
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam converts the Editable to the CharSequence that the target method takes, and
        // throws with the listed method names if the cast fails.
        target.onEditCodeChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditCodeChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'onEditPhoneChanged'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    editPhoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEditPhoneChanged(Utils.castParam(p0, "afterTextChanged", 0, "onEditPhoneChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // The interact view has no field on the target; it is only looked up so that onViewClicked can
    // be attached.
    view = Utils.findRequiredView(source, R.id.interact, "method 'onViewClicked'");
    interactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReserveInterviewActivity target = this.target;
    // A second unbind() fails fast here, because target and the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be collected even while the activity object lives
    // on.
    target.mTitle = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mTip = null;
    target.mContent = null;
    target.mContainer = null;
    target.mSubmit = null;
    target.mNameLay = null;
    target.mNameTitle = null;
    target.mPhoneLay = null;
    target.mPhoneTitle = null;
    target.mEditName = null;
    target.mEditPhone = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // hold the target and would keep it reachable from the views.
    submitView.setOnClickListener(null);
    submitView = null;
    ((TextView) editNameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    editNameView = null;
    ((TextView) editPhoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    editPhoneView = null;
    interactView.setOnClickListener(null);
    interactView = null;
  }
}
