/*
 * Wires the activity's annotated fields and click handlers to its inflated layout. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the activity.
 * Clickable ids get a debouncing listener that calls the handler. Each clickable view is also kept
 * here, so unbind can null the activity's fields and then detach every listener. unbind works
 * once; a second call throws because target has already been cleared.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class LivePackagePageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private LivePackagePageActivity target;

  /**
   * These view fields exist so unbind can remove the listeners. The note, mark, practice, test and
   * back views have no field on the activity, so these are the only references to them.
   */
  private View viewAssistantLay;

  private View viewLabelToStart;

  private View viewLabelEnd;

  private View viewQuestionnaire;

  private View viewNoteLay;

  private View viewMarkLay;

  private View viewPracticeLay;

  private View viewTestLay;

  private View viewBackLay;

  @UiThread
  public LivePackagePageActivity_ViewBinding(final LivePackagePageActivity target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredView(source, R.id.statusbar_yf, "field 'mHeader'");
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTeacherLay = Utils.findRequiredView(source, R.id.view_teacher, "field 'mTeacherLay'");
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", YFDraweeView.class);
    view = Utils.findRequiredView(source, R.id.assistant_lay, "field 'mAssistantLay' and method 'onTeacherLayClick'");
    target.mAssistantLay = view;
    viewAssistantLay = view;
    // Butter Knife's debouncing listener drops a further click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeacherLayClick();
      }
    });
    target.mAssistantAvatar = Utils.findRequiredViewAsType(source, R.id.assistant_avatar, "field 'mAssistantAvatar'", YFDraweeView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, R.id.assistant_name, "field 'mAssistantName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label_to_start, "field 'mLabelCourseToStart' and method 'onLabelCourseToStartClick'");
    // castView checks that the view already found is a TextView and reports a mismatch using the
    // field description.
    target.mLabelCourseToStart = Utils.castView(view, R.id.label_to_start, "field 'mLabelCourseToStart'", TextView.class);
    viewLabelToStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLabelCourseToStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_end, "field 'mLabelCourseEnd' and method 'onLabelCourseEndClick'");
    target.mLabelCourseEnd = Utils.castView(view, R.id.label_end, "field 'mLabelCourseEnd'", TextView.class);
    viewLabelEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLabelCourseEndClick();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mViewPagerLabel = Utils.findRequiredViewAsType(source, R.id.viewpager_new_label_lay, "field 'mViewPagerLabel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.questionnaire, "field 'mQuestionnaire' and method 'onInterviewLayClick'");
    target.mQuestionnaire = view;
    viewQuestionnaire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInterviewLayClick();
      }
    });
    target.mWechatAddTip = Utils.findRequiredViewAsType(source, R.id.wechat_add_tip, "field 'mWechatAddTip'", ImageView.class);
    // Only a method is bound for this id, so the view is kept here and not on the activity.
    view = Utils.findRequiredView(source, R.id.note_lay, "method 'onNoteLayClick'");
    viewNoteLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoteLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_lay, "method 'onMarkLayClick'");
    viewMarkLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarkLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_lay, "method 'onPracticeLayClick'");
    viewPracticeLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPracticeLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_lay, "method 'onTestLayClick'");
    viewTestLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTestLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_lay, "method 'onViewClicked'");
    viewBackLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The click listeners capture the constructor's target parameter, not the field. Detaching them
   * is therefore what stops clicks reaching the activity after unbind; nulling the field alone
   * would not.
   */
  @Override
  @CallSuper
  public void unbind() {
    LivePackagePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mTitleTxt = null;
    target.mTitle = null;
    target.mTime = null;
    target.mTeacherLay = null;
    target.mTeacherName = null;
    target.mTeacherAvatar = null;
    target.mAssistantLay = null;
    target.mAssistantAvatar = null;
    target.mAssistantName = null;
    target.mLabelCourseToStart = null;
    target.mLabelCourseEnd = null;
    target.mLine = null;
    target.mViewPagerLabel = null;
    target.mQuestionnaire = null;
    target.mWechatAddTip = null;

    viewAssistantLay.setOnClickListener(null);
    viewAssistantLay = null;
    viewLabelToStart.setOnClickListener(null);
    viewLabelToStart = null;
    viewLabelEnd.setOnClickListener(null);
    viewLabelEnd = null;
    viewQuestionnaire.setOnClickListener(null);
    viewQuestionnaire = null;
    viewNoteLay.setOnClickListener(null);
    viewNoteLay = null;
    viewMarkLay.setOnClickListener(null);
    viewMarkLay = null;
    viewPracticeLay.setOnClickListener(null);
    viewPracticeLay = null;
    viewTestLay.setOnClickListener(null);
    viewTestLay = null;
    viewBackLay.setOnClickListener(null);
    viewBackLay = null;
  }
}
