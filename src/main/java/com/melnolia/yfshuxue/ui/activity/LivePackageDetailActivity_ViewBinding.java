/*
 * Connects LivePackageDetailActivity to its layout by looking up each required view in the source
 * view and assigning it to the matching field. It also wires the teacher, assistant, back and
 * consult views to the activity's handler methods. The clickable views are kept in fields so that
 * unbind can detach their listeners after clearing every field on the activity.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.YFDraweeView;

public class LivePackageDetailActivity_ViewBinding implements Unbinder {
  private LivePackageDetailActivity target;

  private View teacherLayView;

  private View assistantLayView;

  private View backView;

  private View consultView;

  @UiThread
  public LivePackageDetailActivity_ViewBinding(LivePackageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mLiveTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mPosterDetailLay = Utils.findRequiredViewAsType(source, R.id.poster_detail_lay, "field 'mPosterDetailLay'", LinearLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mBottomLay = Utils.findRequiredView(source, R.id.bottom_lay, "field 'mBottomLay'");
    // This one view serves both as a field and as a click target, so it is stored twice: on the
    // activity and in teacherLayView for unbind.
    view = Utils.findRequiredView(source, R.id.teacher_lay, "field 'mTeacherLay' and method 'onTeacherInfoClicked'");
    target.mTeacherLay = view;
    teacherLayView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherInfoClicked();
      }
    });
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'mTeacherAvatar'", YFDraweeView.class);
    view = Utils.findRequiredView(source, R.id.assistant_lay, "field 'mAssistantLay' and method 'onAssistantInfoClicked'");
    target.mAssistantLay = view;
    assistantLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssistantInfoClicked();
      }
    });
    target.mAssistantAvatar = Utils.findRequiredViewAsType(source, R.id.assistant_avatar, "field 'mAssistantAvatar'", YFDraweeView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, R.id.assistant_name, "field 'mAssistantName'", TextView.class);
    target.mHeaderPoster = Utils.findRequiredViewAsType(source, R.id.header_poster, "field 'mHeaderPoster'", YFDraweeView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPrice2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'mPrice2'", TextView.class);
    target.mOriginPrice = Utils.findRequiredViewAsType(source, R.id.origin_price, "field 'mOriginPrice'", TextView.class);
    target.mOriginPrice2 = Utils.findRequiredViewAsType(source, R.id.origin_price2, "field 'mOriginPrice2'", TextView.class);
    // The view with id scan_view is bound only for clicks, and its handler calls goBack.
    backView = Utils.findRequiredView(source, R.id.scan_view, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    consultView = Utils.findRequiredView(source, R.id.consult_lay, "method 'onConsultClick'");
    consultView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsultClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled first, so a second unbind call fails with
    // IllegalStateException instead of clearing twice.
    LivePackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveTitle = null;
    target.mTime = null;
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
    target.mPageTitle = null;
    target.mPrice = null;
    target.mPrice2 = null;
    target.mOriginPrice = null;
    target.mOriginPrice2 = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    teacherLayView.setOnClickListener(null);
    teacherLayView = null;
    assistantLayView.setOnClickListener(null);
    assistantLayView = null;
    backView.setOnClickListener(null);
    backView = null;
    consultView.setOnClickListener(null);
    consultView = null;
  }
}
