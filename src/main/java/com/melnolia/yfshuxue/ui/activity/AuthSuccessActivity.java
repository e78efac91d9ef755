/*
 * Shows a confirmation page after a third-party account is bound: the current user's avatar and
 * name, plus a title, icon and message chosen by a mode passed in the launching intent. goToPage
 * is the entry point that puts the mode into the intent. onCreate reads the mode back after
 * ButterKnife has filled the view fields, and the back button closes the page through the base
 * class.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melnolia.yfshuxue.R;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.TextFormatUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class AuthSuccessActivity extends BaseActivity {
  @BindView(R.id.avatar) YFDraweeView mAvatar;

  @BindView(R.id.title) TextView mTitle;

  @BindView(R.id.nickname) TextView mNickname;

  @BindView(R.id.icon) ImageView mIcon;

  @BindView(R.id.success) TextView mSuccess;

  /**
   * Mode 1 is the WeChat variant and mode 2 is the QQ variant; 1 is used when the intent carries
   * no mode.
   */
  private int mode = 1;


  /**
   * The mode travels as the "extra_mode" intent extra, which onCreate reads under the same key.
   */
  public static void goToPage(Context context, int mode) {
    Intent intent = new Intent(context, AuthSuccessActivity.class);
    intent.putExtra("extra_mode", mode);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131427358);
    // Binding must happen after setContentView, because the view fields are looked up in the
    // layout just set.
    ButterKnife.bind(this);
    mode = getIntent().getIntExtra("extra_mode", 1);

    // The avatar is requested at 55dp converted to pixels for the current screen density.
    int iconSize = DisplayUtils.dpToPx(55f);
    ToastUtils.loadImage(AppContext.currentUser.avatar, mAvatar, iconSize, 2131492936);
    // The name shown is built from the logged-in user's nickname and phone, taken from
    // AppContext.currentUser.
    mNickname.setText(TextFormatUtils.getDisplayName(AppContext.currentUser.nickname, AppContext.currentUser.phone));
    // Any mode other than 1 or 2 leaves the title, icon and message as the layout defines them.
    switch (mode) {
      case 1:
        mTitle.setText("绑定微信");
        mIcon.setImageResource(2131493032);
        mSuccess.setText("你的微信帐号已成功绑定");
        break;
      case 2:
        mTitle.setText("绑定QQ");
        mIcon.setImageResource(2131493132);
        mSuccess.setText("你的QQ帐号已成功绑定");
        break;
    }
  }

  @OnClick(R.id.go_back)
  public void onGoBackClicked() {
    goBack();
  }
}
