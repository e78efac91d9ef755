/*
 * Connects the fragment's annotated fields and click methods to views in the header layout, and
 * later disconnects them. The constructor looks up each required view by id in source, casts it
 * where the field needs a specific type, and installs a DebouncingOnClickListener on each
 * clickable view that calls the matching method. Clickable views are kept in fields so that unbind
 * can detach them. unbind may run only once: it nulls the target's view fields, removes every
 * listener and drops the saved views, and a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class SystemCourseLiveViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated call is
   * detected.
   */
  private SystemCourseLiveViewPagerFragment target;

  /**
   * Holds the label_course_to_start view so that unbind can remove its listener; each view field
   * below does the same for one clickable view.
   */
  private View view2131231304;

  private View view2131231303;

  /**
   * Holds the teacher_layout view, which is bound only to a click method and to no field.
   */
  private View view2131231867;

  private View view2131231475;

  private View view2131231374;

  private View view2131231573;

  private View view2131231875;

  private View view2131231614;

  /**
   * Each findRequiredView call fails with the quoted field or method description when its id is
   * missing from source, so the layout must contain every id listed here.
   */
  @UiThread
  public SystemCourseLiveViewPagerFragment_ViewBinding(final SystemCourseLiveViewPagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTeacherLay = Utils.findRequiredView(source, R.id.teacher_lay, "field 'mTeacherLay'");
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", YFDraweeView.class);
    target.mAssistantLay = Utils.findRequiredView(source, R.id.assistant_lay, "field 'mAssistantLay'");
    target.mAssistantAvatar = Utils.findRequiredViewAsType(source, R.id.assistant_avatar, "field 'mAssistantAvatar'", YFDraweeView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, R.id.assistant_name, "field 'mAssistantName'", TextView.class);
    // This view serves both a field and a click method, so it is found once, cast for the field
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.label_course_to_start, "field 'mLabelCourseToStart' and method 'onLabelCourseToStartClick'");
    target.mLabelCourseToStart = Utils.castView(view, R.id.label_course_to_start, "field 'mLabelCourseToStart'", TextView.class);
    view2131231304 = view;
    // The debouncing listener keeps rapid repeated taps from each calling the method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelCourseToStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_course_end, "field 'mLabelCourseEnd' and method 'onLabelCourseEndClick'");
    target.mLabelCourseEnd = Utils.castView(view, R.id.label_course_end, "field 'mLabelCourseEnd'", TextView.class);
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelCourseEndClick();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mViewPagerLabel = Utils.findRequiredViewAsType(source, R.id.view_pager_label, "field 'mViewPagerLabel'", ConstraintLayout.class);
    // teacher_layout is a different id from teacher_lay above, which is bound to mTeacherLay; only
    // teacher_layout gets the click handler.
    view = Utils.findRequiredView(source, R.id.teacher_layout, "method 'onTeacherLayClick'");
    view2131231867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.note_lay, "method 'onNoteLayClick'");
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_lay, "method 'onMarkLayClick'");
    view2131231374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_lay, "method 'onPracticeLayClick'");
    view2131231573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_lay, "method 'onTestLayClick'");
    view2131231875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.interview_lay, "method 'onInterviewLayClick'");
    view2131231614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInterviewLayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemCourseLiveViewPagerFragment target = this.target;
    // Clearing target first is what makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets bindCourseInfo detect an unbound header through mTitle and
    // mViewPagerLabel.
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

    // Each stored view loses its listener before the reference is dropped, so taps no longer call
    // back into the fragment.
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231867.setOnClickListener(null);
    view2131231867 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231374.setOnClickListener(null);
    view2131231374 = null;
    view2131231573.setOnClickListener(null);
    view2131231573 = null;
    view2131231875.setOnClickListener(null);
    view2131231875 = null;
    view2131231614.setOnClickListener(null);
    view2131231614 = null;
  }
}
