/*
 * Binds PasswordSettingActivity to its layout. The constructor stores mTip, mConfirm and mCode and
 * routes clicks on confirm, code and back to onMConfirmClicked, onCodeClicked and onGoBackClicked.
 * It sends each of the three inputs' final text to that input's own change handler. Views and
 * watchers are kept in fields so that unbind can remove those exact listeners. ButterKnife.bind in
 * onCreate runs this constructor before showCodeSent uses mTip and mCode.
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

public class PasswordSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound. Unbind checks it to refuse a second call.
     */
    private PasswordSettingActivity target;

    private View viewConfirm;

    private View viewGoBack;

    private View viewCode;

    /**
     * The code input; viewCode is the separate code button.
     */
    private View viewCodeEdit;

    private TextWatcher codeTextWatcher;

    private View viewPassword;

    private TextWatcher passwordTextWatcher;

    private View viewPasswordRepeat;

    private TextWatcher passwordRepeatTextWatcher;

    @UiThread
    public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
        this.target = target;

        View view;
        // tv_phone is bound only as a field, the one that shows the sent-code message. If it is
        // missing or not a TextView, the call throws an error naming mTip.
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTip'", TextView.class);
        // Looked up once for both the mConfirm field and the onMConfirmClicked listener.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mConfirm' and method 'onMConfirmClicked'");
        target.mConfirm = Utils.castView(view, R.id.bt_login, "field 'mConfirm'", TextView.class);
        viewConfirm = view;
        // Debouncing drops a second tap that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMConfirmClicked();
            }
        });
        // mCode is cast to TimeTextView, so a view of another type at tv_code fails here.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCode' and method 'onCodeClicked'");
        target.mCode = Utils.castView(view, R.id.tv_code, "field 'mCode'", TimeTextView.class);
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCodeClicked();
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
        // Input views are cast to TextView only when the watcher is added.
        view = Utils.findRequiredView(source, R.id.et_code, "method 'onEditCodeChanged'");
        viewCodeEdit = view;
        // Only afterTextChanged forwards, with the Editable passed as a CharSequence, so the
        // activity sees each final text once per edit.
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
        PasswordSettingActivity target = this.target;
        // Rejects a repeat call before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the three fields set in the constructor, so the activity keeps no reference to
        // detached views.
        target.mTip = null;
        target.mConfirm = null;
        target.mCode = null;

        // Each listener is removed before its view is dropped, so late events no longer reach the
        // activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCode.setOnClickListener(null);
        viewCode = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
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
