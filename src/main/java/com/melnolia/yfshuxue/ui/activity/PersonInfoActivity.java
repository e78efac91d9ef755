/*
 * Shows the signed-in user's profile rows and lets the user replace the avatar. onCreate binds the
 * views and writes the fixed row captions once, while onResume calls setData so the values and the
 * WeChat/QQ click targets are rebuilt each time the screen comes back to the front. Tapping the
 * avatar asks for storage and camera permissions, then opens a photo chooser. The chosen file
 * reaches imagePath through setImagePath or onActivityResult, and uploadAvatar then uploads it.
 * After the upload it calls getAccountInfo with the new URL, and on success updates the shared
 * user object, saves it to preferences and posts an update event.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import app.core.AppPaths;

import callback.SingleClickListener;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.bean.User;
import com.melnolia.yfshuxue.controller.JsonCallback;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.PhotoChooseDialogFragment;
import com.melnolia.yfshuxue.utils.GradeUtils;
import com.melnolia.yfshuxue.utils.ImagePathUtils;
import com.melnolia.yfshuxue.utils.ImageUtils;
import com.melnolia.yfshuxue.utils.SharedPrefsUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.utils.UriPathUtils;
import com.melnolia.yfshuxue.utils.UserRankUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity {

    /**
     * Each bound field is filled by PersonInfoActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so none may be used before then.
     */
    @BindView(2131230869)
    YFDraweeView mAvatar;
    @BindView(2131230870)
    View mAvatarLay;
    @BindView(2131231194)
    View mGradeLay;
    @BindView(2131231229)
    View mHonorLay;
    @BindView(2131231244)
    View mIdentityLay;
    @BindView(2131231322)
    View mLevelLay;
    @BindView(2131231467)
    View mNicknameLay;
    @BindView(2131231609)
    View mQQLay;
    @BindView(2131231956)
    TextView mTitle;
    @BindView(2131232049)
    View mWechatLay;
    /**
     * The local path of the image to upload, shared between the chooser result and uploadAvatar.
     * It stays empty until setImagePath or a request-2 result sets it.
     */
    private String imagePath = "";

    /**
     * Two chained requests: the file is uploaded under a path from ImagePathUtils, and only if
     * that succeeds is the account info call made with the resulting URL.
     */
    private void uploadAvatar() {
        imagePath = ImageUtils.normalizePath(imagePath);
        String localPath = ImageUtils.normalizePath(imagePath);
        File imageFile = new File(localPath);
        String filePath = ImagePathUtils.getImageCachePath(localPath);
        ApiClient.getInstance().uploadFile(filePath, imageFile, new JsonCallback() {
            @Override
            public void handleAPIFailureMessage(Throwable throwable, String s) {
                // Shows the throwable's own message when it has one, otherwise a fixed resource
                // string.
                String errorMsg = throwable.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToastRes(2131689593);
                } else {
                    ToastUtils.showToast(errorMsg);
                }
            }

            @Override
            public void handleAPISuccessMessage(JSONObject jResponse) {
                // The URL is sharePath with filePath appended directly and no separator added. If
                // sharePath is S and filePath is f, the stored avatar is Sf.
                String avatarUrl = AppPaths.sharePath + filePath;
                ApiClient.getInstance().getAccountInfo(avatarUrl, new JsonCallback() {
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        // The account call failed, so the view is reloaded from the user's
                        // unchanged avatar. The screen keeps showing the old picture.
                        ToastUtils.loadImage(AppContext.getUser().avatar, mAvatar, null);
                        handleError(throwable);
                    }

                    @Override
                    public void onSuccess(JSONObject jResponse) {
                        // The in-memory user is changed first so that the JSON saved next and the
                        // event listeners both see the new URL.
                        AppContext.getUser().avatar = avatarUrl;
                        JSONObject json = User.parseJSONFromObject(AppContext.getUser());
                        SharedPrefsUtils.saveString("user_info", json.toString());
                        EventBus.getDefault().post(new MessageEvent("update_user_info", null));
                        // Posted to the UI thread so the view update runs there, whatever thread
                        // the callback uses.
                        runOnUiThread(() -> updateAvatar());
                    }

                    private void updateAvatar() {
                        ToastUtils.loadImage(AppContext.getUser().avatar, mAvatar, null);
                    }
                });
            }
        });
    }

    /**
     * Starts the screen with no extras, because all data comes from AppContext.getUser().
     */
    public static void goToPage(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every row uses the same child ids, so one id reaches a different caption view in each row.
     * Called once from onCreate, after binding, since it reads the bound fields. It also hides
     * some child views in the level, honor and grade rows.
     */
    private void initLabels() {
        mTitle.setText("基本信息");
        TextView tvNickName = mNicknameLay.findViewById(R.id.text);
        TextView tvIdentity = mIdentityLay.findViewById(R.id.text);
        TextView tvGrade = mGradeLay.findViewById(R.id.text);
        TextView tvWeChat = mWechatLay.findViewById(R.id.text);
        TextView tvQQ = mQQLay.findViewById(R.id.text);
        TextView tvLevel = mLevelLay.findViewById(R.id.text);
        TextView tvHonor = mHonorLay.findViewById(R.id.text);

        tvNickName.setText("昵称");
        tvIdentity.setText("身份");
        tvGrade.setText("年级");
        tvWeChat.setText("微信帐号");
        tvQQ.setText("QQ帐号");
        tvLevel.setText("等级");
        tvHonor.setText("荣誉");

        ToastUtils.loadImage(AppContext.getUser().avatar, mAvatar, 2131492936);

        mLevelLay.findViewById(2131230854).setVisibility(View.GONE);
        mHonorLay.findViewById(2131230854).setVisibility(View.GONE);
        mHonorLay.findViewById(2131231324).setVisibility(View.GONE);
        mGradeLay.findViewById(2131231324).setVisibility(View.GONE);
    }

    /**
     * Receives the combined result of the permission request started in onAvatarClicked.
     */
    private void openPhotoChooser(boolean authorized) {
        if (authorized) {
            showDialogFragment(PhotoChooseDialogFragment.newInstance(), "photoChoose");
        } else {
            showMissingPermissionTip();
        }
    }

    /**
     * Reads the current user on every call, so edits made on other screens show after onResume.
     * The level text is "Lv. " followed by the rank id derived from uValue; for example, a rank id
     * of 3 gives "Lv. 3".
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        TextView tvNickName = mNicknameLay.findViewById(2131231928);
        TextView tvIdentity = mIdentityLay.findViewById(2131231928);
        TextView tvGrade = mGradeLay.findViewById(2131231928);
        TextView tvWeChat = mWechatLay.findViewById(2131231928);
        TextView tvQQ = mQQLay.findViewById(2131231928);
        TextView tvLevel = mLevelLay.findViewById(2131231928);
        TextView tvHonor = mHonorLay.findViewById(2131231928);

        tvNickName.setText(TextFormatUtils.getMaskedPhone(AppContext.getUser().nickname, AppContext.getUser().phone));
        tvIdentity.setText(GradeUtils.getRoleName(AppContext.getUser().identity));
        tvGrade.setText(GradeUtils.getGradeName(AppContext.getUser().grade));
        tvLevel.setText("Lv. " + UserRankUtils.getRankIdByScore(AppContext.getUser().uValue));
        tvHonor.setText(UserRankUtils.getUserRankTitle());

        // A null or empty unionId counts as unbound and sends taps to AuthBindActivity; otherwise
        // taps go to AuthSuccessActivity. Each call replaces the row's listener, so only one
        // handler is ever attached. The argument 1 marks the WeChat row, and 2 is used for the QQ
        // row below.
        if (TextUtils.isEmpty(AppContext.getUser().unionId)) {
            tvWeChat.setText("绑定微信");
            mWechatLay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AuthBindActivity.goToPage(PersonInfoActivity.this, 1);
                }
            });
        } else {
            tvWeChat.setText("已绑定");
            mWechatLay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AuthSuccessActivity.goToPage(PersonInfoActivity.this, 1);
                }
            });
        }

        if (TextUtils.isEmpty(AppContext.getUser().tencentId)) {
            tvQQ.setText("绑定QQ");
            mQQLay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AuthBindActivity.goToPage(PersonInfoActivity.this, 2);
                }
            });
        } else {
            tvQQ.setText("已绑定");
            mQQLay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    AuthSuccessActivity.goToPage(PersonInfoActivity.this, 2);
                }
            });
        }
    }

    /**
     * Only RESULT_OK results are handled. Request 2 delivers a Uri that is turned into a file path
     * first. Request 1 relies on imagePath having been set already through setImagePath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Uri uri = data.getData();
                new StringBuilder().append("uri ====>").append(uri);
                imagePath = UriPathUtils.getFilePath(this, uri);
                uploadAvatar();
            } else if (requestCode == 1) {
                uploadAvatar();
            }
        }
    }

    /**
     * Both permissions are requested together, and the lambda gets a single flag for the whole
     * set.
     */
    @OnClick(2131230870)
    public void onAvatarClicked() {
        checkPermissions(
                authorized -> openPhotoChooser(authorized),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    /**
     * The layout must be set before ButterKnife.bind, or the required views would not be found.
     * User values are filled in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427408);
        ButterKnife.bind(this);

        initLabels();

        ApiClient.getInstance().logEvent("page_person_info");
    }

    @OnClick(2131231179)
    public void onGoBackClicked() {
        goBack();
    }

    /**
     * A user with changeGradeTimes above 0 opens the tip screen in mode 0, and any other user
     * opens it in mode 1.
     */
    @OnClick(2131231194)
    public void onGradeClicked() {
        if (AppContext.getUser().changeGradeTimes > 0) {
            GradeSettingTipActivity.goToPage(this, 0);
        } else {
            GradeSettingTipActivity.goToPage(this, 1);
        }
    }

    @OnClick(2131231244)
    public void onIdentityLayClicked() {
        GradeSettingActivity.goToPage(this, 0);
    }

    @OnClick(2131231467)
    public void onNicknameClicked() {
        NicknameModifyActivity.start(this);
    }

    /**
     * Refreshes the rows after returning from the nickname, grade or binding screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * Stores the path for a later uploadAvatar call, made when the request-1 result arrives.
     */
    @Override
    public void setImagePath(String path) {
        imagePath = path;
    }
}
