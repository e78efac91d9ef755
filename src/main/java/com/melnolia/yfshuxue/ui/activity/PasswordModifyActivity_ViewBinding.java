/*
 * Wires a PasswordModifyActivity to its layout. The constructor looks up each required view under
 * the source view and stores three of them in the activity's fields. It forwards clicks and
 * after-text-changed events to the activity's handler methods. Every view and watcher it attaches
 * is also kept in a field of this binding, so that unbind can later detach exactly those
 * listeners. The constructor must run on the UI thread before any handler can fire. Unbind may be
 * called only once, and after it the activity's bound fields are null.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;

public class PasswordModifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. Unbind sets it to null and treats null as the sign that a second call
     * must be rejected.
     */
    private PasswordModifyActivity target;

    private View viewGoBack;

    private View viewConfirm;

    private View viewCode;

    private View viewPhone;

    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher phoneTextWatcher;

    private View viewCodeEdit;

    private TextWatcher codeTextWatcher;

    private View viewPassword;

    private TextWatcher passwordTextWatcher;

    private View viewPasswordRepeat;

    private TextWatcher passwordRepeatTextWatcher;

    @UiThread
    public PasswordModifyActivity_ViewBinding(final PasswordModifyActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming mTitleTxt if tv_title is absent from the source view
        // or is not a TextView.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTxt'", TextView.class);
        // One view serves both a field and a click method, so it is looked up once and then cast
        // for the field. The description names both bindings, so an error for a missing view
        // reports each binding it breaks.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mConfirm' and method 'onConfirmClicked'");
        target.mConfirm = Utils.castView(view, R.id.bt_login, "field 'mConfirm'", TextView.class);
        viewConfirm = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls onConfirmClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCode' and method 'onCodeClicked'");
        target.mCode = Utils.castView(view, R.id.tv_code, "field 'mCode'", TimeTextView.class);
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCodeClicked();
            }
        });
        // The back area is bound only to a method, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.rl_go_back, "method 'onGoBackClicked'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGoBackClicked();
            }
        });
        // The phone input is found as a plain View and cast to TextView only when the watcher is
        // added, so a view of another type fails there with ClassCastException.
        view = Utils.findRequiredView(source, R.id.et_phone, "method 'onEditPhoneChanged'");
        viewPhone = view;
        // Only afterTextChanged forwards anything, because the other two callbacks are empty. The
        // handler therefore sees the final text once per edit.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // castParam hands the Editable on as a CharSequence, matching the handler's
                // parameter type.
                target.onEditPhoneChanged(Utils.castParam(s, "afterTextChanged", 0, "onEditPhoneChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_code, "method 'onEditCodeChanged'");
        viewCodeEdit = view;
        codeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onEditCodeChanged(Utils.castParam(s, "afterTextChanged", 0, "onEditCodeChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(codeTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_password, "method 'onEditPasswordChanged'");
        viewPassword = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onEditPasswordChanged(Utils.castParam(s, "afterTextChanged", 0, "onEditPasswordChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_password_repeat, "method 'onEditPasswordRepeatChanged'");
        viewPasswordRepeat = view;
        passwordRepeatTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onEditPasswordRepeatChanged(Utils.castParam(s, "afterTextChanged", 0, "onEditPasswordRepeatChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(passwordRepeatTextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordModifyActivity target = this.target;
        // A second unbind fails here, before any listener or field is touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining steps, so the check above rejects any later call even if
        // one of the steps below throws.
        this.target = null;

        // Nulls only the three fields the constructor assigned, so the activity keeps no reference
        // to the detached views.
        target.mTitleTxt = null;
        target.mConfirm = null;
        target.mCode = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCode.setOnClickListener(null);
        viewCode = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        ((TextView) viewPhone).removeTextChangedListener(phoneTextWatcher);
        phoneTextWatcher = null;
        viewPhone = null;
        ((TextView) viewCodeEdit).removeTextChangedListener(codeTextWatcher);
        codeTextWatcher = null;
        viewCodeEdit = null;
        ((TextView) viewPassword).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        viewPassword = null;
        ((TextView) viewPasswordRepeat).removeTextChangedListener(passwordRepeatTextWatcher);
        passwordRepeatTextWatcher = null;
        viewPasswordRepeat = null;
    }
}
