/*
 * Handles the change-password screen: after the layout is set, initViews caches the three password
 * fields and attaches handlers for going back and for confirming. Confirming checks the new
 * password locally, then passes the old and new values to ApiClient.changePassword. On success it
 * shows a toast and clears all three fields through a runnable posted to AppContext's handler; on
 * failure it hands the error to showError.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.ToastUtils;

import org.json.JSONObject;

public class PasswordUpdateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_update);
        // Must run after setContentView, since initViews looks up its views in that layout.
        initViews();
    }

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    private void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText("更改密码");
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);

        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String password = newPasswordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                // Allowed lengths are 6 to 20 inclusive: a 5-character entry is rejected, 6 or 20
                // pass, and 21 is rejected. Only the new password is measured; the old one is sent
                // as typed, with no local check.
                if (password.length() < 6 || password.length() > 20) {
                    ToastUtils.show("密码长度需大于6个字符或小于20个字符");
                    return;
                }
                // The match is checked only after the length test, so a too-short pair that also
                // differs shows the length toast.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.show("两次密码输入不一致");
                    return;
                }
                String oldPassword = oldPasswordEdit.getText().toString();

                ApiClient.getInstance().changePassword(oldPassword, password, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        ToastUtils.show("修改密码成功");
                        // The field reset is queued on AppContext's handler rather than done
                        // directly in this callback; the toast just before it is not queued.
                        AppContext.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                oldPasswordEdit.setText("");
                                newPasswordEdit.setText("");
                                confirmPasswordEdit.setText("");
                            }
                        });
                    }
                    @Override
                    public void onFailure(Throwable error, String defaultErrorMsg) {
                        showError(error);
                    }
                });
            }
        });
    }
}
