/*
 * Phone-and-password login screen. The button checks that both fields are non-empty and calls the
 * login API. On success it stores the returned user JSON under "user_info" in shared preferences,
 * makes that user current and opens the main screen. Request errors go to onError, and touches
 * that no child view takes hide the keyboard.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.bean.User;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

public class PasswordLoginActivity extends BaseActivity {

    private EditText phoneEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_login);
        initViews();
    }

    protected void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.password_login);
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.login_btn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                final String phone = phoneEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // The phone is checked first, so with both fields empty only the phone toast
                // shows; no format check is made here.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("手机号码不可为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("密码不可为空");
                    return;
                }
                ApiClient.getInstance().loginWithPassword(phone, password, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The same "user" object is parsed into a User and saved as JSON text, so
                        // the stored copy matches the user in memory.
                        User user = User.parseObjectFromJSON(result.optJSONObject("user"));
                        SharedPrefsUtils.put("user_info", result.optJSONObject("user").toString());
                        AppContext.setCurrentUser(user);
                        goToMain();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        onError(t);
                    }
                });
            }
        });
    }

    @Override
    public boolean onClickBackBtnEvent() {
        // A back press here just closes this screen and reports it as handled.
        finish();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent sees only touches that no child view consumed, such as taps on empty space,
        // and then hides the keyboard for the focused field.
        View v = getCurrentFocus();
        if (v != null) {
            ToastUtils.hideKeyboard(this, v);
        }
        return super.onTouchEvent(event);
    }
}
