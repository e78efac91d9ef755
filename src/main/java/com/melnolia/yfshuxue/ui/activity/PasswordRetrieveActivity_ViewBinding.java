/*
 * Binds PasswordRetrieveActivity to its layout. It stores the confirm view in mConfirm and routes
 * clicks on the confirm, back and password-login views to onConfirmClicked, onGoBackClicked and
 * pwdLogin. It also feeds the phone input's final text to onPhoneEdit. Each listener and its view
 * are remembered so that unbind can detach them. Unbind works only once and clears mConfirm.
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

public class PasswordRetrieveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which treats null as already unbound.
     */
    private PasswordRetrieveActivity target;

    private View viewConfirm;

    private View viewGoBack;

    private View viewPasswordLogin;

    private View viewPhone;

    /**
     * Held so that unbind can remove the same watcher object that was added.
     */
    private TextWatcher phoneTextWatcher;

    @UiThread
    public PasswordRetrieveActivity_ViewBinding(final PasswordRetrieveActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming both bindings if bt_login is missing. castView
        // throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mConfirm' and method 'onConfirmClicked'");
        target.mConfirm = Utils.castView(view, R.id.bt_login, "field 'mConfirm'", TextView.class);
        viewConfirm = view;
        // Debouncing drops a repeated click that arrives before the first is handled, on top of
        // the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_go_back, "method 'onGoBackClicked'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGoBackClicked();
            }
        });
        // Bound only to a method, so the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'pwdLogin'");
        viewPasswordLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pwdLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_phone, "method 'onPhoneEdit'");
        viewPhone = view;
        // Only afterTextChanged forwards, once per edit, with the Editable passed on as a
        // CharSequence.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onPhoneEdit(Utils.castParam(s, "afterTextChanged", 0, "onPhoneEdit", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordRetrieveActivity target = this.target;
        // Rejects a second call before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field keeps the activity from holding the detached button.
        target.mConfirm = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewPasswordLogin.setOnClickListener(null);
        viewPasswordLogin = null;
        ((TextView) viewPhone).removeTextChangedListener(phoneTextWatcher);
        phoneTextWatcher = null;
        viewPhone = null;
    }
}
