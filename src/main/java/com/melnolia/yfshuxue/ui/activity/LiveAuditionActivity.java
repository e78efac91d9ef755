package com.melnolia.yfshuxue.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import screen.ScreenKeepAwakeManager;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Live;
import com.melnolia.yfshuxue.utils.AppUtils;
import com.melnolia.yfshuxue.widget.LivePlaybackPlayer;

/**
 * A landscape intro screen that shows one of two images, chosen by the "extra_mode" extra, and
 * keeps the screen awake. After four seconds it opens LivePlaybackPlayer for the Live passed under
 * "extra_parcel". The delayed start is a single Runnable held in a field, so onDestroy can cancel
 * it if the screen is left first.
 */
public class LiveAuditionActivity extends BaseActivity {

 @BindView(R.id.live_audition)
 ImageView mAudition;

 /**
  * Held in a field because removeCallbacks matches only the same Runnable instance that was
  * posted.
  */
 private final Runnable mPlayAuditionTask = this::playAudition;

 private void playAudition() {
  Intent intent = getIntent();
  Live data = intent.getParcelableExtra("extra_parcel");
  // The title is overwritten before launch, and playback starts at position 0.
  data.title = "试听课";
  LivePlaybackPlayer.launch(this, data, 0L);
 }

 @Override
 public boolean onClickBackBtnEvent() {
  // While AppUtils reports back as blocked, the press is consumed and the screen stays.
  if (AppUtils.isBackBlocked())
   return true;
  return super.onClickBackBtnEvent();
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(2131427383);
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
  ButterKnife.bind(this);
  // A missing extra defaults to 1, which selects the second image; only 0 selects the first.
  int mode = getIntent().getIntExtra("extra_mode", 1);
  if (mode == 0) {
   mAudition.setImageResource(2131493008);
  } else {
   mAudition.setImageResource(2131493009);
  }
  ScreenKeepAwakeManager.getInstance().enable(this);

  AppContext.getHandler().postDelayed(mPlayAuditionTask, 4000);
 }

 @Override
 protected void onDestroy() {
  // Cancels the pending start so the player does not open after this screen is gone.
  AppContext.getHandler().removeCallbacks(mPlayAuditionTask);
  super.onDestroy();
 }

  /**
   * The empty override means the base class's setStatusMode body does not run here.
   */
  @Override
  protected void setStatusMode() {

  }

  @Override
 public void onWindowFocusChanged(boolean hasFocus) {
  if (hasFocus) {
   // Keep-awake is re-applied whenever focus returns, such as after a dialog closes.
   ScreenKeepAwakeManager.getInstance().refresh(this);
  }
  super.onWindowFocusChanged(hasFocus);
 }
}
