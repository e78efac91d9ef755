/*
 * Binds SystemCourseIntroduceActivity's view fields and click handlers to views found under a
 * source view, and later releases them. The constructor looks up each view by resource id through
 * ButterKnife's Utils and stores it on the target's fields. For every view that gets a click
 * listener, it also keeps that view in a private field of its own, so unbind can detach the
 * listener afterwards. unbind clears the target reference first, which makes a second call throw.
 * It then nulls every bound field on the activity and removes each listener. The expected order is
 * one construction after the layout exists, then at most one unbind.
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
import com.melnolia.yfshuxue.widget.YFRecyclerView;

public class SystemCourseIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private SystemCourseIntroduceActivity target;

  /**
   * There is one private field per view that receives a click listener. Each field is named after
   * that view's resource id and exists only so unbind can reach the view again.
   */
  private View view2131230858;

  private View view2131230863;

  private View view2131230871;

  private View view2131230898;

  private View view2131230899;

  private View view2131230904;

  private View view2131230907;

  private View view2131230910;

  private View view2131230918;

  private View view2131230934;

  private View view2131230993;

  private View view2131231866;

  /**
   * Runs on the UI thread. If a required view is missing from source or has the wrong type, the
   * Utils call fails here, so the layout and the fields must stay in step.
   */
  @UiThread
  public SystemCourseIntroduceActivity_ViewBinding(final SystemCourseIntroduceActivity target,
      View source) {
    // Stored before any lookup so unbind can find the activity, even though the lookups below may
    // still throw.
    this.target = target;

    // Scratch reference reused by every click binding: each one assigns it, copies it into its
    // private field, then attaches the listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped. The same instance is
    // then cast for the field and given the listener.
    view = Utils.findRequiredView(source, 2131230871, "field 'mBack' and method 'onGoBackClicked'");
    target.mBack = Utils.castView(view, 2131230871, "field 'mBack'", ImageView.class);
    view2131230871 = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on one it has
    // just passed on. As a result a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClicked();
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    view = Utils.findRequiredView(source, 2131231866, "field 'mTeacherLay' and method 'onTeacherLayClicked'");
    // Kept as a plain View, so no type check is made for this field.
    target.mTeacherLay = view;
    view2131231866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherLayClicked();
      }
    });
    target.mTeacherName = Utils.findRequiredViewAsType(source, 2131231868, "field 'mTeacherName'", TextView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, 2131231864, "field 'mTeacherAvatar'", YFDraweeView.class);
    view = Utils.findRequiredView(source, 2131230858, "field 'mAssistantLay' and method 'onAssistantLayClicked'");
    target.mAssistantLay = view;
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssistantLayClicked();
      }
    });
    target.mAssistantAvatar = Utils.findRequiredViewAsType(source, 2131230857, "field 'mAssistantAvatar'", YFDraweeView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, 2131230859, "field 'mAssistantName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, 2131231574, "field 'mPrice'", TextView.class);
    target.mOriginPrice = Utils.findRequiredViewAsType(source, 2131231515, "field 'mOriginPrice'", TextView.class);
    target.mDiscountTip = Utils.findRequiredViewAsType(source, 2131231068, "field 'mDiscountTip'", TextView.class);
    view = Utils.findRequiredView(source, 2131230934, "field 'mBuy' and method 'onBuyClicked'");
    target.mBuy = Utils.castView(view, 2131230934, "field 'mBuy'", TextView.class);
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    // The two recycler lists and the scroll view must be exactly these widget types, or the typed
    // lookup fails at bind time.
    target.mLiveList = Utils.findRequiredViewAsType(source, 2131231340, "field 'mLiveList'", YFRecyclerView.class);
    target.mEvaluationList = Utils.findRequiredViewAsType(source, 2131231126, "field 'mEvaluationList'", YFRecyclerView.class);
    target.mPosterDetailLay = Utils.findRequiredViewAsType(source, 2131231570, "field 'mPosterDetailLay'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, 2131231371, "field 'mScrollView'", NestedScrollView.class);
    target.mBottomLay = Utils.findRequiredView(source, 2131230890, "field 'mBottomLay'");
    target.mAuditionTitle = Utils.findRequiredViewAsType(source, 2131230864, "field 'mAuditionTitle'", TextView.class);
    target.mHeader = Utils.findRequiredView(source, 2131231217, "field 'mHeader'");
    target.mHeaderPoster = Utils.findRequiredViewAsType(source, 2131231569, "field 'mHeaderPoster'", YFDraweeView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, 2131231525, "field 'mPageTitle'", TextView.class);
    target.mTipOutline = Utils.findRequiredView(source, 2131231520, "field 'mTipOutline'");
    target.mTipEvaluation = Utils.findRequiredView(source, 2131231938, "field 'mTipEvaluation'");
    target.mTipDetail = Utils.findRequiredView(source, 2131231937, "field 'mTipDetail'");
    // This view and those below are bound only for clicks. The activity gets no field for them,
    // only the private reference used by unbind.
    view = Utils.findRequiredView(source, 2131230993, "method 'onConsultClicked'");
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230863, "method 'onAuditionLayClicked'");
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuditionLayClicked();
      }
    });
    // These four views share one handler and pass the clicked view p0 through, so the handler can
    // tell which one was tapped.
    view = Utils.findRequiredView(source, 2131230904, "method 'onHeaderBtnClicked'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230918, "method 'onHeaderBtnClicked'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230910, "method 'onHeaderBtnClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBtnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230907, "method 'onHeaderBtnClicked'");
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBtnClicked(p0);
      }
    });
    // The two "all" buttons call handlers that take no arguments, so the tapped view is not passed
    // on.
    view = Utils.findRequiredView(source, 2131230899, "method 'onBtnAllLiveClicked'");
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAllLiveClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131230898, "method 'onBtnAllEvaluationClicked'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAllEvaluationClicked();
      }
    });
    // Each array element must be found, or the lookup throws. The resulting list keeps array
    // order, so the target sees these four views as indices 0 to 3 in the order written here.
    target.mIndicators = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, 2131231258, "field 'mIndicators'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131231261, "field 'mIndicators'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131231260, "field 'mIndicators'", ImageView.class), 
        Utils.findRequiredViewAsType(source, 2131231259, "field 'mIndicators'", ImageView.class)});
    // Same pattern for the four text views: the list order is the array order.
    target.mTexts = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, 2131231892, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, 2131231900, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, 2131231894, "field 'mTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, 2131231893, "field 'mTexts'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemCourseIntroduceActivity target = this.target;
    // A second unbind, or an unbind after a failed one, stops here instead of touching already
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so it no longer holds the
    // view tree.
    target.mTitle = null;
    target.mBack = null;
    target.mTime = null;
    target.mTeacherLay = null;
    target.mTeacherName = null;
    target.mTeacherAvatar = null;
    target.mAssistantLay = null;
    target.mAssistantAvatar = null;
    target.mAssistantName = null;
    target.mPrice = null;
    target.mOriginPrice = null;
    target.mDiscountTip = null;
    target.mBuy = null;
    target.mLiveList = null;
    target.mEvaluationList = null;
    target.mPosterDetailLay = null;
    target.mScrollView = null;
    target.mBottomLay = null;
    target.mAuditionTitle = null;
    target.mHeader = null;
    target.mHeaderPoster = null;
    target.mPageTitle = null;
    target.mTipOutline = null;
    target.mTipEvaluation = null;
    target.mTipDetail = null;
    target.mIndicators = null;
    target.mTexts = null;

    // Each anonymous listener captures target. Clearing the listeners lets the views release the
    // activity as well.
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131231866.setOnClickListener(null);
    view2131231866 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
