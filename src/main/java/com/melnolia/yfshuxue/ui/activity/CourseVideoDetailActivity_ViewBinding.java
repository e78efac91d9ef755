/*
 * Binds CourseVideoDetailActivity's title, player, two tab labels, indicator line and back button
 * from a source view. Each tab label is both assigned to a field and given a debouncing click
 * listener that calls the matching tab handler, and the back button calls onBackClicked. unbind
 * clears every field, removes all three listeners and nulls its saved views. A second call throws
 * because the target is already gone.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFPlayer;

public class CourseVideoDetailActivity_ViewBinding implements Unbinder {
  private CourseVideoDetailActivity target;

  private View introView;

  private View practiceView;

  private View backView;

  @UiThread
  public CourseVideoDetailActivity_ViewBinding(final CourseVideoDetailActivity target,
      View source) {
    this.target = target;

    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleTxt'", TextView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", YFPlayer.class);
    View view;
    // The view is looked up once, then cast, so the same instance serves as the typed field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.txt_intro, "field 'mTabIntro' and method 'onTabIntroClicked'");
    target.mTabIntro = Utils.castView(view, R.id.txt_intro, "field 'mTabIntro'", TextView.class);
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabIntroClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_practice, "field 'mTabPractice' and method 'onTabPracticeClicked'");
    target.mTabPractice = Utils.castView(view, R.id.txt_practice, "field 'mTabPractice'", TextView.class);
    practiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabPracticeClicked();
      }
    });
    // mLine is stored as a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mPlayer = null;
    target.mTabIntro = null;
    target.mTabPractice = null;
    target.mLine = null;

    // The three saved views exist only so their listeners can be removed here.
    introView.setOnClickListener(null);
    introView = null;
    practiceView.setOnClickListener(null);
    practiceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
