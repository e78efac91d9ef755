/*
 * Shows a knowledge card for one SyncKnowledge passed in the launching Intent. Once the card's
 * image has loaded, it renders the card view into a Bitmap and shares that Bitmap through a
 * reusable share dialog. launch stores the item under "extra_parcel", and loadCard reads it back
 * during onCreate. The image listener later sets cardBitmap and cardCaptured, which onShareClicked
 * and onStart read and reset. Page views and time on page are logged through ApiClient.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.SyncKnowledge;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.dialog.ShareDialogFragment;
import com.melnolia.yfshuxue.utils.ClickUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class KnowledgeCardActivity extends BaseActivity {

 @BindView(R.id.title_txt)
 TextView mTitleTxt;

 @BindView(R.id.card)
 YFDraweeView mCard;

 @BindView(R.id.knowledge)
 TextView mKnowledge;

 @BindView(R.id.image)
 YFDraweeView mImage;

 // 知识卡片
 @BindView(R.id.knowledge_card)
 View mKnowledgeCard;

 // 分享弹窗
 private ShareDialogFragment shareDialog;

 // 卡片图
 private Bitmap cardBitmap;

 // 是否已生成图片
 private boolean cardCaptured = false;

 /**
  * Set right after loadCard in onCreate; it stays 0 if onCreate did not get that far, and then
  * onDestroy skips the timing event.
  */
 private long startTime = 0;

 public static void launch(Context context, SyncKnowledge knowledge) {
  Intent intent = new Intent(context, KnowledgeCardActivity.class);
  intent.putExtra("extra_parcel", knowledge);
  context.startActivity(intent);
 }

 @SuppressLint("SetTextI18n")
 private void loadCard() {
  mTitleTxt.setText("知识卡片");
  Intent intent = getIntent();
  // Requires the "extra_parcel" extra set by launch, because data.card below is read without a
  // null check.
  SyncKnowledge data = intent.getParcelableExtra("extra_parcel");

  // 加载图片
  ToastUtils.setImage(data.card, mCard, 2131492934);
  mKnowledge.setText("知识卡片");
  showLoadingDialog();

  ToastUtils.loadImage(mImage, data.card, -1, new BaseControllerListener<ImageInfo>() {

   void captureCardBitmap() {
    // mKnowledgeCard becomes null when the view bindings are cleared, so a capture posted just
    // before the screen closes does nothing.
    if (mKnowledgeCard == null) {
     // 已退出
     return;
    }
    // Renders only when no usable bitmap exists, so a repeated capture keeps the existing one.
    if (cardBitmap == null || cardBitmap.isRecycled()) {
     cardBitmap = ToastUtils.viewToBitmap(mKnowledgeCard);
     cardCaptured = true;
    }
   }

   @Override
   public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
    // The delayed capture runs on the app handler 500 ms later, by which time the view may already
    // be unbound; captureCardBitmap checks for that.
    dismissLoadingDialog();
    // 图片加载完后，提前生成Bitmap，用于分享
    AppContext.getHandler().postDelayed(this::captureCardBitmap, 500);
   }
  });
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(2131427382);
  ButterKnife.bind(this);

  loadCard();
  startTime = System.currentTimeMillis();

  ApiClient.getInstance().logEvent("page_knowledge_card");
 }

 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Example: a page left open for 90 seconds logs 90000 as the level, after the long difference is
  // cast to int.
  if (startTime != 0) {
   long duration = System.currentTimeMillis() - startTime;
   ApiClient.getInstance().logEventWithLevel("time_page_knowledge_card", (int) duration);
  }
 }

 @OnClick(R.id.back_btn)
 public void onGoBackClicked() {
  goBack();
 }

 @OnClick(R.id.share_btn)
 public void onShareClicked() {
  if (ClickUtils.isFastClick())
   return;
  // A missing or recycled bitmap is rebuilt from the view only after a capture has succeeded at
  // least once; before that the tap is ignored.
  if (cardBitmap == null || cardBitmap.isRecycled()) {
   if (!cardCaptured) {
    // 未获取到图片，不能分享
    return;
   }
   cardBitmap = ToastUtils.viewToBitmap(mKnowledgeCard);
  }

  ApiClient.getInstance().logEvent("event_knowledge_card_share");
  // The dialog is created once and then reused; its shareBitmap is overwritten on every tap
  // because cardBitmap may have been rebuilt since.
  if (shareDialog == null) {
   shareDialog = ShareDialogFragment.newInstance("", "", "", cardBitmap);
  }
  shareDialog.shareBitmap = cardBitmap;
  showDialogFragment(shareDialog, "share");
 }

 @Override
 protected void onStart() {
  super.onStart();
  if (shareDialog != null) {
   // Whenever the activity starts again, any existing dialog is dismissed and cardCaptured is
   // cleared, so later taps share only while the current bitmap is still usable.
   cardCaptured = false;
   shareDialog.dismiss();
  }
 }
}
