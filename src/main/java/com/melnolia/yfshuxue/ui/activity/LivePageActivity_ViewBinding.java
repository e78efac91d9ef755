/*
 * Connects the views of LivePageActivity's layout to that activity's fields and sends taps on nine
 * views to its handler methods, then undoes both. The constructor looks up each id in source. It
 * stores plain or type-checked views on target and, for each clickable view, keeps its own
 * reference. That reference lets unbind detach the listener later. unbind must run once, after the
 * constructor: it nulls every bound field on the activity, then removes each listener and drops
 * the stored view.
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

/**
 * The nine View fields exist only so unbind can reach the views that got listeners; views bound
 * without a click handler are reachable only through target's fields.
 */
public class LivePageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind call is
   * detected.
   */
  private LivePageActivity target;

  private View courseToStartView;

  private View courseEndView;

  private View questionnaireView;

  private View teacherLayView;

  private View noteLayView;

  private View markLayView;

  private View practiceLayView;

  private View testLayView;

  private View backView;

  /**
   * Runs on the main thread because it reads and changes views. Every lookup is required: a
   * missing id throws IllegalStateException whose message includes the description string, so
   * source must contain every id listed here.
   */
  @UiThread
  public LivePageActivity_ViewBinding(LivePageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view to carry the lookup result through the typed cast and the
    // listener setup.
    View view;
    target.mHeader = Utils.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTeacherLay = Utils.findRequiredView(source, R.id.teacherLay, "field 'mTeacherLay'");
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", YFDraweeView.class);
    target.mAssistantLay = Utils.findRequiredView(source, R.id.assistantLay, "field 'mAssistantLay'");
    target.mAssistantAvatar = Utils.findRequiredViewAsType(source, R.id.assistant_avatar, "field 'mAssistantAvatar'", YFDraweeView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, R.id.assistant_name, "field 'mAssistantName'", TextView.class);
    // For a view that is both a field and a click target, the view is found once untyped, then
    // castView checks that it is a TextView, so a wrong widget class fails here instead of later.
    view = Utils.findRequiredView(source, R.id.label_course_to_start, "field 'mLabelCourseToStart' and method 'onLabelCourseToStartClick'");
    target.mLabelCourseToStart = Utils.castView(view, R.id.label_course_to_start, "field 'mLabelCourseToStart'", TextView.class);
    courseToStartView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which keeps the activity reachable from this
        // view until unbind clears the listener.
        target.onLabelCourseToStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_course_end, "field 'mLabelCourseEnd' and method 'onLabelCourseEndClick'");
    target.mLabelCourseEnd = Utils.castView(view, R.id.label_course_end, "field 'mLabelCourseEnd'", TextView.class);
    courseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelCourseEndClick();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mViewPagerLabel = Utils.findRequiredViewAsType(source, R.id.view_pager_label, "field 'mViewPagerLabel'", ConstraintLayout.class);
    // mQuestionnaire is stored as a plain View with no cast, and tapping it calls
    // onInterviewLayClick.
    view = Utils.findRequiredView(source, R.id.questionnaire, "field 'mQuestionnaire' and method 'onInterviewLayClick'");
    target.mQuestionnaire = view;
    questionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInterviewLayClick();
      }
    });
    target.mWechatAddTip = Utils.findRequiredViewAsType(source, R.id.wechat_add_tip, "field 'mWechatAddTip'", ImageView.class);
    // The onTeacherLayClick listener goes on the teacher_info id, which is a different id from the
    // teacherLay view stored in mTeacherLay above.
    view = Utils.findRequiredView(source, R.id.teacher_info, "method 'onTeacherLayClick'");
    teacherLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noteLay, "method 'onNoteLayClick'");
    noteLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.markLay, "method 'onMarkLayClick'");
    markLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.practiceLay, "method 'onPracticeLayClick'");
    practiceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.testLay, "method 'onTestLayClick'");
    testLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestLayClick();
      }
    });
    // The back id forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field first, so a second unbind throws
    // IllegalStateException instead of clearing fields again.
    LivePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's bound fields are null, so activity code must not use them
    // once unbind has run.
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

    // Removing each listener before dropping the view reference cuts the path from the view,
    // through the captured target, back to the activity.
    courseToStartView.setOnClickListener(null);
    courseToStartView = null;
    courseEndView.setOnClickListener(null);
    courseEndView = null;
    questionnaireView.setOnClickListener(null);
    questionnaireView = null;
    teacherLayView.setOnClickListener(null);
    teacherLayView = null;
    noteLayView.setOnClickListener(null);
    noteLayView = null;
    markLayView.setOnClickListener(null);
    markLayView = null;
    practiceLayView.setOnClickListener(null);
    practiceLayView = null;
    testLayView.setOnClickListener(null);
    testLayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
