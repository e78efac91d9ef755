/*
 * Collects a phone number and enables the confirm button only while the number passes
 * PhoneUtils.isPhone. On confirm it calls ApiClient.getAreaCode for that number, then opens
 * PasswordSettingActivity with it. The phone field is filled by the text handler and read by the
 * click handler.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.utils.PhoneUtils;

import org.json.JSONObject;

public class PasswordRetrieveActivity extends BaseActivity {

    @BindView(R.id.bt_login)
    TextView mConfirm;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_retrieve);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_login)
    public void onConfirmClicked() {
        // A click that ClickUtils judges too fast is ignored, so no second request is sent.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        showLoadingDialog();
        ApiClient.getInstance().getAreaCode(this.phone, new JsonCallback() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject client) {
                dismissLoadingDialog();
                // PasswordSettingActivity uses this phone for its sent-code message, for code
                // resends and for bindPhone.
                PasswordSettingActivity.start4(PasswordRetrieveActivity.this, phone);
            }
        });
    }

    @OnClick(R.id.rl_go_back)
    public void onGoBackClicked() {
        goBack();
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneEdit(CharSequence s) {
        // Runs after every edit, so phone always holds the field's current text and the button
        // state follows it. For example, clearing the field disables the button.
        phone = s.toString();
        boolean isPhone = PhoneUtils.isPhone(phone);
        if (isPhone) {
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_button_selector));
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setBackground(mResources.getDrawable(R.drawable.bg_btn_login_disable));
            mConfirm.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_password_login)
    public void pwdLogin() {
        LoginActivity.start3(this);
    }
}
