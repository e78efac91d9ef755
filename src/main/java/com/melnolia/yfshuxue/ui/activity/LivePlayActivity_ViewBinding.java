/*
 * Connects LivePlayActivity's layout to the activity's fields and to handlers for eighteen
 * clickable views, and later disconnects them. The constructor resolves each id from source and
 * assigns plain or type-checked views to target fields. It installs debounced listeners that
 * forward to the activity's methods and, last, gathers the four items views into the mItems list.
 * The clickable views are also kept in this object's own fields. unbind, called once after
 * construction, nulls every target field and then removes each listener, using those stored views.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.TimeTextView;
import com.melnolia.yfshuxue.widget.YFDraweeView;

/**
 * Holds one field per view that received a listener, eighteen in all, so unbind can detach each
 * one; bindings with no listener live only in target's fields.
 */
public class LivePlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null means the binding has already been
   * released.
   */
  private LivePlayActivity target;

  private View backView;

  private View mainLayView;

  private View consultLayView;

  private View sendBtnView;

  private View signInView;

  private View fullscreenView;

  private View answerView;

  private View eyeProtectionView;

  private View moreBtnView;

  private View liveCoverView;

  private View videoCutView;

  private View videoConsultView;

  private View goWechatView;

  private View showSubjectView;

  private View itemView1;

  private View itemView2;

  private View itemView3;

  private View itemView4;

  /**
   * Every lookup is required: a missing id throws IllegalStateException that carries the
   * description text. A class mismatch in the AsType or castView calls also throws, so the layout
   * must supply each id with a compatible widget class.
   */
  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    View view;
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", TXCloudVideoView.class);
    // mTitle is bound to the fullscreen_title id.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fullscreen_title, "field 'mTitle'", TextView.class);
    // mLiveCoverView holds the live_brief_lay view; the live_cover id is bound further down only
    // as a click target and is stored in no activity field.
    target.mLiveCoverView = Utils.findRequiredView(source, R.id.live_brief_lay, "field 'mLiveCoverView'");
    // Descriptions that name both a field and a method make a failed lookup report everything that
    // depended on the id.
    view = Utils.findRequiredView(source, R.id.fullscreen_back, "field 'mBack' and method 'onFullscreenBackClicked'");
    target.mBack = view;
    backView = view;
    // The debounced listener ignores a click that arrives before it re-enables itself on the main
    // thread, so quick repeated taps reach onFullscreenBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullscreenBackClicked();
      }
    });
    // main_lay and live_cover both forward to onLiveCoverClicked, which takes no argument, so that
    // handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.main_lay, "field 'mMainLay' and method 'onLiveCoverClicked'");
    target.mMainLay = view;
    mainLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveCoverClicked();
      }
    });
    target.mDefaultLay = Utils.findRequiredView(source, R.id.default_lay, "field 'mDefaultLay'");
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
    target.mStartCountDown = Utils.findRequiredViewAsType(source, R.id.start_count_down, "field 'mStartCountDown'", TextView.class);
    target.mCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCamera'", ImageView.class);
    target.mTimeCountDown = Utils.findRequiredViewAsType(source, R.id.time_count_down, "field 'mTimeCountDown'", TimeTextView.class);
    target.mInputLay = Utils.findRequiredView(source, R.id.input_lay, "field 'mInputLay'");
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    // Tapping the consult_lay view itself calls hideConsultLay; a child view that consumes the
    // touch does not trigger it.
    view = Utils.findRequiredView(source, R.id.consult_lay, "field 'mConsultLay' and method 'hideConsultLay'");
    target.mConsultLay = view;
    consultLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideConsultLay();
      }
    });
    target.mWechatId = Utils.findRequiredViewAsType(source, R.id.wechat_id, "field 'mWechatId'", TextView.class);
    target.mConsultantAvatar = Utils.findRequiredViewAsType(source, R.id.consultant_avatar, "field 'mConsultantAvatar'", YFDraweeView.class);
    target.mConsultantName = Utils.findRequiredViewAsType(source, R.id.consultant_name, "field 'mConsultantName'", TextView.class);
    // The send button is type-checked as a TextView for mSendBtn, while the same untyped view
    // receives the sendMsg listener and is kept in sendBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'sendMsg'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'mSignIn' and method 'onSignInClicked'");
    target.mSignIn = Utils.castView(view, R.id.sign_in, "field 'mSignIn'", ImageView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    target.mEyeProtectionImage = Utils.findRequiredViewAsType(source, R.id.eye_protection_image, "field 'mEyeProtectionImage'", ImageView.class);
    target.mEyeProtectionText = Utils.findRequiredViewAsType(source, R.id.eye_protection_text, "field 'mEyeProtectionText'", TextView.class);
    // These container, mask and guide views are bound as plain View, so no widget class is checked
    // for them.
    target.mMoreInfoLay = Utils.findRequiredView(source, R.id.more_info_lay, "field 'mMoreInfoLay'");
    target.mConsultLayBase = Utils.findRequiredView(source, R.id.consult_lay_base, "field 'mConsultLayBase'");
    target.mConsultLayContent = Utils.findRequiredView(source, R.id.consult_lay_content, "field 'mConsultLayContent'");
    target.mBlackMask = Utils.findRequiredView(source, R.id.black_mask, "field 'mBlackMask'");
    target.mChatGuideView = Utils.findRequiredView(source, R.id.chat_guide_view, "field 'mChatGuideView'");
    target.mGuideView = Utils.findRequiredView(source, R.id.guide_view, "field 'mGuideView'");
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'mFullscreen' and method 'onFullscreenClicked'");
    target.mFullscreen = Utils.castView(view, R.id.fullscreen, "field 'mFullscreen'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullscreenClicked();
      }
    });
    target.mSubjectContent = Utils.findRequiredView(source, R.id.subject_content, "field 'mSubjectContent'");
    target.mSummitLay = Utils.findRequiredView(source, R.id.summit_lay, "field 'mSummitLay'");
    target.mAnswerLay = Utils.findRequiredView(source, R.id.answer_lay, "field 'mAnswerLay'");
    target.mAnswerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'mAnswerImage'", ImageView.class);
    target.mAnswerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'mAnswerResult'", TextView.class);
    target.mSubjectLay = Utils.findRequiredView(source, R.id.subject_lay, "field 'mSubjectLay'");
    // The answer view is stored as a TextView, and tapping it calls onAnswerClicked.
    view = Utils.findRequiredView(source, R.id.answer, "field 'mAnswer' and method 'onAnswerClicked'");
    target.mAnswer = Utils.castView(view, R.id.answer, "field 'mAnswer'", TextView.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerClicked();
      }
    });
    target.mChangeImage = Utils.findRequiredViewAsType(source, R.id.change_image, "field 'mChangeImage'", ImageView.class);
    // From here on, the ids are click targets only; no activity field receives them except through
    // mItems below.
    view = Utils.findRequiredView(source, R.id.eye_protection, "method 'onEyeProtectionClicked'");
    eyeProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeProtectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "method 'onMoreBtnClicked'");
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_cover, "method 'onLiveCoverClicked'");
    liveCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveCoverClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_cut, "method 'onVideoCutCicked'");
    videoCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCutCicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_consult, "method 'onVideoConsultClicked'");
    videoConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoConsultClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wechat, "method 'goWechat'");
    goWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_subject, "method 'showSubjectLay'");
    showSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSubjectLay();
      }
    });
    // Each of items1 to items4 gets its own listener object, but all four call the same
    // onItemClicked. Each passes the tapped view, so the handler tells the items apart by its
    // argument.
    view = Utils.findRequiredView(source, R.id.items1, "method 'onItemClicked'");
    itemView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for the handler's parameter. If the view
        // has another class, it throws IllegalStateException naming doClick and onItemClicked.
        target.onItemClicked(Utils.castParam(p0, "doClick", 0, "onItemClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.items2, "method 'onItemClicked'");
    itemView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(Utils.castParam(p0, "doClick", 0, "onItemClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.items3, "method 'onItemClicked'");
    itemView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(Utils.castParam(p0, "doClick", 0, "onItemClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.items4, "method 'onItemClicked'");
    itemView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(Utils.castParam(p0, "doClick", 0, "onItemClicked", 0, TextView.class));
      }
    });
    // mItems is built from the same four ids that got listeners above, listed in the order items1
    // to items4, and passed through listFilteringNull before being stored.
    target.mItems = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.items1, "field 'mItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.items2, "field 'mItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.items3, "field 'mItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.items4, "field 'mItems'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method keep clearing fields after this.target is nulled, and the
    // null check makes a repeated call fail at once.
    LivePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-seven bound fields, the mItems list among them, become null, so activity code
    // must not use them after unbinding.
    target.mVideo = null;
    target.mTitle = null;
    target.mLiveCoverView = null;
    target.mBack = null;
    target.mMainLay = null;
    target.mDefaultLay = null;
    target.mTip = null;
    target.mTipImage = null;
    target.mStartCountDown = null;
    target.mCamera = null;
    target.mTimeCountDown = null;
    target.mInputLay = null;
    target.mInput = null;
    target.mConsultLay = null;
    target.mWechatId = null;
    target.mConsultantAvatar = null;
    target.mConsultantName = null;
    target.mSendBtn = null;
    target.mSignIn = null;
    target.mEyeProtectionImage = null;
    target.mEyeProtectionText = null;
    target.mMoreInfoLay = null;
    target.mConsultLayBase = null;
    target.mConsultLayContent = null;
    target.mBlackMask = null;
    target.mChatGuideView = null;
    target.mGuideView = null;
    target.mFullscreen = null;
    target.mSubjectContent = null;
    target.mSummitLay = null;
    target.mAnswerLay = null;
    target.mAnswerImage = null;
    target.mAnswerResult = null;
    target.mSubjectLay = null;
    target.mAnswer = null;
    target.mChangeImage = null;
    target.mItems = null;

    // Each view that got a listener has it removed and its reference dropped; the listeners hold
    // target, so this breaks the link from the view tree back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    mainLayView.setOnClickListener(null);
    mainLayView = null;
    consultLayView.setOnClickListener(null);
    consultLayView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    answerView.setOnClickListener(null);
    answerView = null;
    eyeProtectionView.setOnClickListener(null);
    eyeProtectionView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    liveCoverView.setOnClickListener(null);
    liveCoverView = null;
    videoCutView.setOnClickListener(null);
    videoCutView = null;
    videoConsultView.setOnClickListener(null);
    videoConsultView = null;
    goWechatView.setOnClickListener(null);
    goWechatView = null;
    showSubjectView.setOnClickListener(null);
    showSubjectView = null;
    // The four item views also sat in mItems, which was nulled above; here only their listeners
    // and stored references are cleared.
    itemView1.setOnClickListener(null);
    itemView1 = null;
    itemView2.setOnClickListener(null);
    itemView2 = null;
    itemView3.setOnClickListener(null);
    itemView3 = null;
    itemView4.setOnClickListener(null);
    itemView4 = null;
  }
}
