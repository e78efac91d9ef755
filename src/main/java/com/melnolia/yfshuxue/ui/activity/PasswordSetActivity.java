/*
 * Password setup screen. The button requires a non-empty password whose repeat matches exactly,
 * sends it through setPassword and opens the main screen on success. The back handler also goes to
 * the main screen, and touches that no child view takes hide the keyboard.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

public class PasswordSetActivity extends BaseActivity {

    private EditText passwordEdit, repeatPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_set);
        initViews();
    }

    protected void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.password_set);
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        passwordEdit = (EditText) findViewById(R.id.password);
        repeatPasswordEdit = (EditText) findViewById(R.id.repeat_password);
        findViewById(R.id.set_btn).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String password = passwordEdit.getText().toString();
                String repeatPassword = repeatPasswordEdit.getText().toString();
                // Only the first field is checked for emptiness; an empty repeat then fails the
                // match check below.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("密码不可为空");
                    return;
                }
                // equals compares exactly, so "abc" and "abc " count as different and are
                // rejected.
                if (!password.equals(repeatPassword)) {
                    ToastUtils.showToast("输入密码不一致");
                    return;
                }
                ApiClient.getInstance().setPassword(password, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The response body is not read; success alone moves on to the main
                        // screen.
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
        // Back also leads to the main screen, so this screen can be left without setting a
        // password.
        goToMain();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null) {
            ToastUtils.hideKeyboard(this, v);
        }
        return super.onTouchEvent(event);
    }
}
