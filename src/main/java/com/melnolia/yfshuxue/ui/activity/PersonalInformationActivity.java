/*
 * Shows and edits the current user's nickname and avatar, which are read from and written back to
 * AppContext.currentUser. launch fetches the user first and only then opens the screen, whose
 * onCreate fills the field and avatar from that user. A photo is chosen through a permission check
 * and a chooser dialog, and the result arrives through setImagePath or onActivityResult, which set
 * photoPath and photoChanged. Confirm finishes when nothing changed, uploads the photo and then
 * the profile, or sends the profile alone; a successful profile update writes currentUser, saves
 * it and reloads the views.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.melnolia.yfshuxue.listener.PermissionCallback;
import callback.SingleClickListener;
import com.melnolia.yfshuxue.utils.AppStateHelper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.FileKeyUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.LogUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UriPathUtils;
import com.melnolia.yfshuxue.ui.dialog.PhotoChooseDialogFragment;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.io.File;

import org.json.JSONObject;

public class PersonalInformationActivity extends BaseActivity {

    /**
     * Set by onActivityResult on any RESULT_OK and cleared only after a successful profile update,
     * so a failed upload leaves it true and the next confirm tries the upload again.
     */
    private boolean photoChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information);
        initViews();
        // Runs after initViews because it writes into the views that initViews looks up.
        loadUserInfo();
    }

    YFDraweeView avatarView;
    EditText nicknameEdit;

    private void initViews() {
        avatarView = (YFDraweeView) findViewById(R.id.avatar);
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        ((ConstraintLayout)findViewById(R.id.activity_lay)).requestFocus();

        ((TextView) findViewById(R.id.title_txt)).setText("个人资料");
        findViewById(R.id.go_back).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });
        avatarView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Storage-write and camera permissions are requested together, and the chooser
                // opens only when the callback reports them granted.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            showDialogFragment(PhotoChooseDialogFragment.newInstance(), "photoChoose");
                        } else {
                            showMissingPermissionTip();
                        }
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The field is compared with the value shown on load (the nickname, or the phone when it is
                // empty), so clearing or retyping it counts as a change.
                boolean nickNameChanged =
                        !nicknameEdit.getText().toString().equals(TextFormatUtils.defaultIfEmpty(AppContext.currentUser.nickname, AppContext.currentUser.phone));
                LogUtils.log("=====>"+nickNameChanged+"   "+
                photoChanged+"  "+nicknameEdit.getText().toString());
                // When neither value changed, the screen closes without sending any request.
                if (!photoChanged&&!nickNameChanged) {
                    finish();
                    return;
                }
                final String nickname = nicknameEdit.getText().toString();
                if (photoChanged) {
                    // photoPath was already compressed in onActivityResult; here it goes through
                    // ImageUtils.compress again, and the path this returns is the one uploaded.
                    String imgCompressPath = ImageUtils.compress(photoPath);
                    File photoFile =new File(imgCompressPath);
                    // The key built from the compressed path is used as the upload key and, once
                    // the upload succeeds, as the image value sent to updateUserInfo, so the
                    // stored avatar becomes this key.
                    String fileKey=FileKeyUtils.createKey(imgCompressPath);
                    LogUtils.log("=====>"+fileKey);
                    LogUtils.log("=====>"+imgCompressPath);
                    ApiClient.getInstance().uploadFile(fileKey,photoFile,new JsonCallback(){
                        @Override
                        public void handleAPISuccessMessage(final JSONObject json) {
                            LogUtils.log("=====>"+json.toString());

                            LogUtils.log("=====>"+fileKey+"   "+nickname);

                            // The profile update starts only after the file upload succeeds, so a
                            // failed upload changes neither the nickname nor the avatar.
                            uploadProfile(fileKey,nickname);
                        }

                        @Override
                        public void handleAPIFailureMessage(Throwable throwable, String defaultErrorMsg) {
                            // Shows the exception's own message when it has one, otherwise a fixed
                            // string resource; defaultErrorMsg is not used here.
                            String errorMessage = throwable.getMessage();
                            if(TextUtils.isEmpty(errorMessage)) {
                                ToastUtils.show(R.string.http_request_failure);
                            } else {
                                ToastUtils.show(errorMessage);
                            }
                        }
                    });
                } else {
                    // With no new photo an empty image value is sent, and on success
                    // AppContext.currentUser.avatar is kept as it is.
                    uploadProfile("",nickname);
                }
            }
        });
    }

    private void loadUserInfo() {
        // Shows the nickname, or the phone when the nickname is empty. For example, with an empty
        // nickname and phone P the field shows P, and the confirm check sees no change unless the
        // text differs from P.
        nicknameEdit.setText(TextFormatUtils.defaultIfEmpty(AppContext.currentUser.nickname, AppContext.currentUser.phone));
        avatarView.loadImage(AppContext.currentUser.avatar, DisplayUtils.dp2px(60.0F), R.mipmap.tab_mine_defaut_avatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that is cancelled or fails leaves photoChanged and photoPath as they were.
        if (resultCode == Activity.RESULT_OK) {
            photoChanged = true;
            // For request code 2 the path comes from the returned Uri. For other codes photoPath
            // must already have been set through setImagePath.
            if(requestCode == 2) {
                Uri uri = data.getData();
                LogUtils.log("uri ====>"+uri);
                photoPath = UriPathUtils.getPath(this, uri);

            }
            LogUtils.log("old photoPath =====>"+photoPath);
            // The compressed path replaces photoPath, so both the preview and the later upload
            // start from it.
            photoPath= ImageUtils.compress(photoPath);
            LogUtils.log("new photoPath =====>"+photoPath);
            avatarView.loadImage(photoPath, DisplayUtils.dp2px(60.0F), R.mipmap.tab_mine_defaut_avatar);
        }
    }

    private String photoPath;

    /**
     * Stores the chosen path for onActivityResult, which uses it for request codes other than 2.
     */
    @Override
    public void setImagePath(String path) {
        this.photoPath = path;
    }


    /**
     * imageUrl is either the uploaded file's key or an empty string. On success only a non-empty
     * value replaces currentUser.avatar, while the nickname is replaced in every case, even by an
     * empty one.
     */
    private void uploadProfile(final String imageUrl, final String nickname) {

        ApiClient.getInstance().updateUserInfo(imageUrl, nickname, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Updating currentUser, saving it and reloading the views run as one runnable on
                // AppContext's handler; the toast and the photoChanged reset below run directly in
                // the callback.
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.currentUser.nickname = nickname;
                        if (!TextUtils.isEmpty(imageUrl)) {
                            AppContext.currentUser.avatar = imageUrl;
                        }
                        AppStateHelper.saveUserInfo();
                        // Reloading redraws the field from the new currentUser, so after an empty
                        // nickname is saved the field shows the phone again.
                        loadUserInfo();
                    }
                });
                ToastUtils.show("修改成功");
                photoChanged = false;
            }

            @Override
            public void onFailure(Throwable error, String defaultErrorMsg) {
                showError(error);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that reach the activity itself land here. If some view holds focus, the
        // nickname field is cleared of focus and ToastUtils.hideSoftInput is called for the
        // focused view.
        View v = getCurrentFocus();
        if (v != null) {
            nicknameEdit.clearFocus();
            ToastUtils.hideSoftInput(this, v);
        }
        return super.onTouchEvent(event);
    }
    /**
     * Opens the screen only after user info loads, replacing AppContext.currentUser and caching the JSON
     * under "user_info" first. On failure nothing opens.
     */
    public static void launch(final Context context) {
        ApiClient.getInstance().getUserInfo(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // currentUser is replaced before startActivity because the new screen's onCreate
                // reads it through loadUserInfo.
                AppContext.currentUser = User.parseObjectFromJSON(response.optJSONObject("user"));
                SharedPrefsUtils.put("user_info", response.optJSONObject("user").toString());
                Intent intent = new Intent(context, PersonalInformationActivity.class);
                context.startActivity(intent);
            }
            @Override
            public void onFailure(Throwable error, String defaultErrorMsg) {
                showError(error);
            }
        });
    }
}
