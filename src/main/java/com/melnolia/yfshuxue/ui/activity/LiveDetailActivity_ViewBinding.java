/*
 * Attaches LiveDetailActivity's view fields and click handlers to views inside a given root view,
 * and detaches them again in unbind. The constructor looks up each view by id, casts it where a
 * type is named, stores it in a field of the target, and for clickable views installs a
 * DebouncingOnClickListener that calls a target method. Views that got a listener are also kept in
 * private fields here, so unbind can remove those listeners later. unbind works once per binding,
 * and a second call throws IllegalStateException.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import com.melnolia.yfshuxue.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.widget.YFDraweeView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private LiveDetailActivity target;

  /**
   * Each view* field keeps a view that received a click listener, so unbind can clear it; the
   * consult and three header buttons have no field on the target, so this is the only reference to
   * them.
   */
  private View viewBack;

  private View viewTeacherLay;

  private View viewAssistantLay;

  private View viewConsult;

  private View viewHeaderBtn1;

  private View viewHeaderBtn2;

  private View viewHeaderBtn3;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong type makes construction
   * fail; the quoted string names the field or method for that error message.
   */
  @UiThread
  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mLiveTitle = Utils.findRequiredViewAsType(source, 2131231345, "field 'mLiveTitle'", TextView.class);
    // The back view is found once and used twice: cast to ImageView for the field and given the
    // click listener under the same id.
    view = Utils.findRequiredView(source, 2131230871, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, 2131230871, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mHourTitle = Utils.findRequiredViewAsType(source, 2131231236, "field 'mHourTitle'", TextView.class);
    target.mHourTime = Utils.findRequiredViewAsType(source, 2131231234, "field 'mHourTime'", TextView.class);
    target.mPosterDetailLay = Utils.findRequiredViewAsType(source, 2131231570, "field 'mPosterDetailLay'", LinearLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, 2131230934, "field 'mStatus'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, 2131231371, "field 'mScrollView'", NestedScrollView.class);
    // Stored as a plain View with no cast, so any view type at this id is accepted.
    target.mBottomLay = Utils.findRequiredView(source, 2131230890, "field 'mBottomLay'");
    view = Utils.findRequiredView(source, 2131231866, "field 'mTeacherLay' and method 'onTeacherInfoClicked'");
    target.mTeacherLay = view;
    viewTeacherLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeacherInfoClicked();
      }
    });
    target.mTeacherName = Utils.findRequiredViewAsType(source, 2131231868, "field 'mTeacherName'", TextView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, 2131231864, "field 'mTeacherAvatar'", YFDraweeView.class);
    view = Utils.findRequiredView(source, 2131230858, "field 'mAssistantLay' and method 'onAssistantInfoClicked'");
    target.mAssistantLay = view;
    viewAssistantLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAssistantInfoClicked();
      }
    });
    target.mAssistantAvatar = Utils.findRequiredViewAsType(source, 2131230857, "field 'mAssistantAvatar'", YFDraweeView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, 2131230859, "field 'mAssistantName'", TextView.class);
    target.mHeaderPoster = Utils.findRequiredViewAsType(source, 2131231569, "field 'mHeaderPoster'", YFDraweeView.class);
    target.mPosterTitle = Utils.findRequiredViewAsType(source, 2131231571, "field 'mPosterTitle'", TextView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, 2131231525, "field 'mPageTitle'", TextView.class);
    target.mTipOutline = Utils.findRequiredView(source, 2131231520, "field 'mTipOutline'");
    target.mTipDetail = Utils.findRequiredView(source, 2131231937, "field 'mTipDetail'");
    target.mHeader = Utils.findRequiredView(source, 2131231217, "field 'mHeader'");
    target.mDetailText = Utils.findRequiredViewAsType(source, 2131231059, "field 'mDetailText'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, 2131231574, "field 'mPrice'", TextView.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, 2131231575, "field 'mPrice2'", TextView.class);
    target.mOriginPrice = Utils.findRequiredViewAsType(source, 2131231515, "field 'mOriginPrice'", TextView.class);
    target.mOriginPrice2 = Utils.findRequiredViewAsType(source, 2131231516, "field 'mOriginPrice2'", TextView.class);
    // Only the click method is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, 2131230993, "method 'onConsultClick'");
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConsultClick();
      }
    });
    // All three header buttons call the same handler and pass the tapped view v, which is what
    // lets onHeaderBtnClicked tell them apart.
    view = Utils.findRequiredView(source, 2131230904, "method 'onHeaderBtnClicked'");
    viewHeaderBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131230918, "method 'onHeaderBtnClicked'");
    viewHeaderBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131230907, "method 'onHeaderBtnClicked'");
    viewHeaderBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderBtnClicked(v);
      }
    });
    // Builds the indicator list in the array's order; because each lookup is required, no null
    // reaches listFilteringNull and the list holds exactly three views.
    target.mIndicators = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, 2131231258, "field 'mIndicators'", ImageView.class)
        , Utils.findRequiredViewAsType(source, 2131231261, "field 'mIndicators'", ImageView.class)
        , Utils.findRequiredViewAsType(source, 2131231259, "field 'mIndicators'", ImageView.class)
        });
    // Same pattern as mIndicators: three required TextViews, kept in the order listed.
    target.mTexts = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, 2131231892, "field 'mTexts'", TextView.class)
        , Utils.findRequiredViewAsType(source, 2131231900, "field 'mTexts'", TextView.class)
        , Utils.findRequiredViewAsType(source, 2131231893, "field 'mTexts'", TextView.class)
        });
  }

  /**
   * Subclasses that add bindings must call this; it clears the target's fields so the activity
   * stops holding views, then removes listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveDetailActivity target = this.target;
    // Copying to a local before nulling this.target lets the rest of the method use the activity
    // while a second call still sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveTitle = null;
    target.mBack = null;
    target.mTime = null;
    target.mHourTitle = null;
    target.mHourTime = null;
    target.mPosterDetailLay = null;
    target.mStatus = null;
    target.mScrollView = null;
    target.mBottomLay = null;
    target.mTeacherLay = null;
    target.mTeacherName = null;
    target.mTeacherAvatar = null;
    target.mAssistantLay = null;
    target.mAssistantAvatar = null;
    target.mAssistantName = null;
    target.mHeaderPoster = null;
    target.mPosterTitle = null;
    target.mPageTitle = null;
    target.mTipOutline = null;
    target.mTipDetail = null;
    target.mHeader = null;
    target.mDetailText = null;
    target.mPrice = null;
    target.mPrice2 = null;
    target.mOriginPrice = null;
    target.mOriginPrice2 = null;
    target.mIndicators = null;
    target.mTexts = null;

    // The anonymous listeners capture the final target parameter, so clearing them drops the
    // views' last references to the activity held through this binding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTeacherLay.setOnClickListener(null);
    viewTeacherLay = null;
    viewAssistantLay.setOnClickListener(null);
    viewAssistantLay = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
    viewHeaderBtn1.setOnClickListener(null);
    viewHeaderBtn1 = null;
    viewHeaderBtn2.setOnClickListener(null);
    viewHeaderBtn2 = null;
    viewHeaderBtn3.setOnClickListener(null);
    viewHeaderBtn3 = null;
  }
}
