/*
 * Edits the current user's nickname. A text-change callback tracks the typed text, and the confirm
 * button is enabled only for 2 to 16 characters. A confirmed value is sent with
 * ApiClient.getTeacherDetail. On success the in-memory user is updated and written to shared
 * preferences as JSON under "user_info". An "update_user_info" event is then posted and the screen
 * closes.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NicknameModifyActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mNameText)
    TextView mNameText;
    @BindView(R.id.mConfirm)
    TextView mConfirm;

    /**
     * Mirrors the field's text after every edit. It is empty until the first edit, so confirming
     * does nothing before then.
     */
    private String nicknameInput = "";

    @OnTextChanged(value = R.id.mNameText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEditNameChanged(CharSequence charSequence) {
        nicknameInput = charSequence.toString();
        updateConfirmState();
    }

    private void updateConfirmState() {
        // Both bounds are inclusive and count UTF-16 chars. "李四" (length 2) enables the button,
        // while "a" (length 1) or a 17-char string disables it.
        if (nicknameInput.length() >= 2 && nicknameInput.length() <= 16) {
            mConfirm.setBackground(mResources.getDrawable(2131165357));
            mConfirm.setEnabled(true);
        } else {
            mConfirm.setBackground(mResources.getDrawable(2131165301));
            mConfirm.setEnabled(false);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, NicknameModifyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427398);
        ButterKnife.bind(this);
        mTitle.setText("修改昵称");
        // The name is shown as a hint, not as text, so the field starts empty and nicknameInput
        // stays "" until the user edits it.
        mNameText.setHint(AppContext.currentUser.nickname);
    }

    @OnClick(R.id.mConfirm)
    public void onConfirmClicked() {
        // Repeats the range rule because updateConfirmState has not run before the first edit, so
        // the button's starting enabled state comes from the layout.
        if (nicknameInput.length() < 2 || nicknameInput.length() > 16) {
            return;
        }
        ApiClient.getInstance().getTeacherDetail(nicknameInput, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The local user changes only after the request succeeds. It is persisted before
                // the event is posted and before the screen closes.
                AppContext.currentUser.nickname = nicknameInput;
                SharedPrefsUtils.putString("user_info", User.parseJSONFromObject(AppContext.currentUser).toString());
                // The event carries no payload, so subscribers get the new name from
                // AppContext.currentUser.
                EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                goBack();
            }
        });
    }

    @OnClick(R.id.mGoBack)
    public void onGoBackClicked() {
        goBack();
    }

}
