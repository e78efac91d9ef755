/*
 * Shows a paged list of courses from a CourseLoader, with a header whose choose control opens a
 * drop-down filter popup below the header divider. The popup holds two three-column grids of tab
 * labels, one for course type and one for status. onLogEvent records each picked label into
 * courseType or statusIndex, and the confirm button passes both to the loader and reloads. The
 * popup is built lazily on first use, shows with a 500 ms grow-and-fade animation and hides with a
 * 300 ms one. Visibility and lifecycle callbacks recolour the footer, header and status bar, and
 * EventBus messages trigger reloads or rebuild the empty view.
 */
package com.melnolia.yfshuxue.ui.fragment;

import decoration.GridSpacingDecoration;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.loader.CourseLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.SingleClickListener;

import com.gyf.immersionbar.ImmersionBar;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.adapter.CourseAdapter;
import com.melnolia.yfshuxue.adapter.TimetableTabAdapter;
import com.melnolia.yfshuxue.bean.MessageEvent;
import com.melnolia.yfshuxue.controller.ApiClient;
import com.melnolia.yfshuxue.ui.activity.MainActivity;
import com.melnolia.yfshuxue.utils.AnimatorWrapper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.widget.YFRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TimetableFragment extends BaseFragment2 {
    /**
     * Inner (non-static) so it can reach the fragment's activity, label lists and filter fields;
     * it looks up the popup views, fills both grids and wires the three buttons.
     */
    class FilterPopupHolder extends FilterPopupViews {

        FilterPopupHolder(View parent) {
            contentView = parent.findViewById(com.melnolia.yfshuxue.R.id.content);
            typeRecycler = parent.findViewById(2131231999);
            statusRecycler = parent.findViewById(2131231413);
            overlay = parent.findViewById(2131230876);
            closeView = parent.findViewById(2131230943);
            confirmView = parent.findViewById(2131230991);

            // Must run after the lookups above, because it dereferences every looked-up field.
            initViews();
        }

        private void initViews() {
            typeRecycler.setGridLayout(3, 1, false);
            // Labels are appended to the fragment's list, so their order is the display order;
            // onLogEvent maps by label text, not by position, so reordering does not change the
            // type codes.
            typeNames.add("全部");
            typeNames.add("直播课");
            typeNames.add("体验课");
            typeNames.add("系统课");
            typeNames.add("专题课");

            // The last argument is 1 here and 0 for the status grid, matching the index values
            // that onLogEvent tests.
            TimetableTabAdapter typeAdapter = new TimetableTabAdapter(activity, typeNames, "全部", 1);
            typeAdapter.setFragment(TimetableFragment.this);
            typeRecycler.setAdapter(typeAdapter);

            // Space left after 18 dp side margins and three 106 dp cells, split over the two gaps;
            // for example 1080 px wide at 3x density gives (1080 - 108 - 954) / 2 = 9 px.
            int spacingHorizontal =
                    (AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem(18) * 2 - DisplayUtils.dpToPxFromSystem(106) * 3) / 2;
            typeRecycler.addItemDecoration(new GridSpacingDecoration(3, spacingHorizontal, 0, false));

            statusRecycler.setGridLayout(3, 1, false);
            statusNames.add("全部");
            statusNames.add("进行中");
            statusNames.add("已结束");
            TimetableTabAdapter statusAdapter = new TimetableTabAdapter(activity, statusNames, "全部", 0);
            statusAdapter.setFragment(TimetableFragment.this);
            statusRecycler.addItemDecoration(new GridSpacingDecoration(3, spacingHorizontal, 0, false));
            statusRecycler.setAdapter(statusAdapter);

            overlay.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    animateHidePopup(popupHolder);
                }
            });

            closeView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    animateHidePopup(popupHolder);
                }
            });

            confirmView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Uses the values last set by onLogEvent; both stay null until a tab is
                    // picked, and the null is passed straight to setIds.
                    animateHidePopup(popupHolder);
                    applyFilter(courseType, statusIndex);
                }
            });
        }
    }

    /**
     * Plain holder of the popup's views, so the show and hide animations can take it without
     * depending on the inner class.
     */
    abstract static class FilterPopupViews {
        View contentView;
        YFRecyclerView typeRecycler;
        YFRecyclerView statusRecycler;
        View overlay;
        View closeView;
        View confirmView;
    }

    private Unbinder unbinder;
    /**
     * Created in initAdapter with no filter ids; its itemList is shared with the adapter.
     */
    private CourseLoader presenter;
    @BindView(2131230972)
    View mChoose;
    @BindView(R.id.divider)
    View mDivider;
    private View contentView;
    private PopupWindow popupWindow;
    private FilterPopupHolder popupHolder;
    private ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Null until a type tab is picked, then one of the codes set in onLogEvent.
     */
    private Integer courseType;
    private ArrayList<String> statusNames = new ArrayList<>();
    /**
     * Position of the picked label in statusNames, or -1 if the label is not found.
     */
    private Integer statusIndex;
    /**
     * Color resource id, switched in onVisibilityChanged and reused for the footer, header and
     * status bar.
     */
    private int backgroundColor = 2131034267;

    /**
     * A no-op until createPopup has run; otherwise the dismissal is posted to the UI thread.
     */
    private void dismissPopup() {
        if (popupWindow == null) {
            return;
        }

        activity.runOnUiThread(this::dismissPopupNow);
    }

    private void animateHidePopup(FilterPopupViews views) {
        // Without the views, nothing can be animated, so the popup is closed at once.
        if (views == null || views.overlay == null || views.typeRecycler == null) {
            dismissPopup();
            return;
        }

        int duration = 300;
        ObjectAnimator anim1 = AnimatorWrapper.createFloatAnimator(views.overlay, "alpha", duration, 1.0f, 0f);
        ObjectAnimator anim2 = AnimatorWrapper.createHeightAnimator(views.contentView, duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(anim1, anim2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The popup is dismissed only after the fade and collapse have played.
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissPopup();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void createPopup() {
        // Reads the divider's on-screen position, so it needs the header to be laid out already.
        int[] location = new int[2];
        mDivider.getLocationOnScreen(location);

        // This local shadows the contentView field, which holds the header, not the popup.
        View contentView = inflater.inflate(2131427703, (ViewGroup) rootView, false);
        // Fills from just below the divider to the bottom of the real screen; for example, a 2340
        // px screen with the divider at y 400 gives 1939 px.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.getRealScreenHeight(activity) - location[1] - 1);
        // Taps outside do not dismiss the popup; the overlay's click listener hides it instead.
        popupWindow.setOutsideTouchable(false);

        popupHolder = new FilterPopupHolder(contentView);
    }

    private void dismissPopupNow() {
        // Hides the divider again; animateShowPopup is what made it visible.
        popupWindow.dismiss();
        mDivider.setVisibility(View.INVISIBLE);
    }

    private void showPopupNow() {
        popupWindow.showAsDropDown(mDivider);
        animateShowPopup(popupHolder);
    }

    /**
     * Sets the loader's ids, then reloadData resets the adapter state and reloads from the start.
     */
    public void applyFilter(Integer courseType, Integer statusIndex) {
        presenter.setIds(courseType, statusIndex);
        // 重新加载数据
        reloadData();
    }

    private void showPopup() {
        if (popupWindow == null) {
            createPopup();
        }

        activity.runOnUiThread(this::showPopupNow);
    }

    private void animateShowPopup(FilterPopupViews views) {
        if (views == null || views.overlay == null || views.typeRecycler == null) {
            return;
        }

        if (views.typeRecycler.getAdapter() == null) {
            return;
        }

        // Target height in dp: 194 plus 30 per grid row plus 10 per row beyond two, where rows are
        // counted as ceil(n / 3) through (n + 2) / 3. Five types (2 rows) and three statuses (1
        // row) give 194 + 90 + 10 = 294 dp.
        int gameSize = views.typeRecycler.getAdapter().getItemCount();
        int editionSize = views.statusRecycler.getAdapter().getItemCount();
        int gameRowNum = (gameSize + 2) / 3;
        int editionRowNum = (editionSize + 2) / 3;
        int height = 194 + 30 * (gameRowNum + editionRowNum) + 10 * (gameRowNum + editionRowNum - 2);
        height = DisplayUtils.dpToPxFromSystem(height);

        int duration = 500;
        ObjectAnimator anim1 = AnimatorWrapper.createFloatAnimator(views.overlay, "alpha", duration, 0f, 1.0f);
        // Grows the content from zero to the computed pixel height while the overlay fades in.
        ObjectAnimator anim2 = AnimatorWrapper.createIntAnimator(views.contentView, "height", duration, 0, height);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();

        mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initAdapter() {

        footerContainer.setBackgroundColor(resources.getColor(backgroundColor));

        // Both ids null, so the first load is unfiltered.
        presenter = new CourseLoader(null, null);
        adapter = new CourseAdapter(activity, presenter.itemList);
        // A negative vertical offset of 8 dp, which pulls the single-column items closer together.
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 0, -DisplayUtils.dpToPxFromSystem(8), false));
        contentView = inflater.inflate(2131427489, headerContainer, false);
        // Binding the header fills mChoose and mDivider, which createPopup and the animations rely
        // on; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        headerContainer.addView(contentView);

        View footerView = inflater.inflate(2131427570, footerContainer, false);
        // No header view; only the footer is attached.
        adapter.setHeaderFooter(null, footerView);
        recyclerView.setItemViewCacheSize(8);
    }

    @Override
    protected void setupEmptyView() {
        // Cleared first because this runs again on every update_user_info event.
        emptyContainer.removeAllViews();
        View emptyView = inflater.inflate(2131427676, emptyContainer,false);
        emptyView.findViewById(2131230897).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ApiClient.getInstance().logEvent("timetable_select_course");

                MainActivity.goToPage(activity,0);
            }
        });
        emptyContainer.addView(emptyView);
    }

    @Override
    protected boolean canShowContent() {
        // Users whose identity is 4 never see content, and canLoad sends them to tab 3 instead of
        // loading.
        if (AppContext.getUser().identity == 4) {
            return false;
        }
        return super.canShowContent();
    }

    @Override
    protected void loadData() {
        // Appends the next page through a listener built from the same loader.
        presenter.loadNextPage(createDataListener(presenter));
    }

    @Override
    protected boolean canLoad() {
        if (AppContext.getUser().identity == 4) {
            switchTab(3);
            return false;
        }
        return super.canLoad();
    }

    @Override
    public void onPullRefresh() {
        if (adapter != null) {
            ((CourseAdapter)adapter).resetState();
        }
        presenter.refresh(createDataListenerWithCallback(presenter, false, resultCallback));
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // One color while visible and another while not; both the footer and the header view take
        // it.
        if(visible) {
            backgroundColor = 2131034513;
        }else{
            backgroundColor = 2131034267;
        }
        footerContainer.setBackgroundColor(resources.getColor(backgroundColor));
        contentView.setBackgroundColor(resources.getColor(backgroundColor));

        // The status bar is restyled only while the fragment is attached to an activity.
        if (getActivity() != null) {
            ImmersionBar.with(this)
                    .reset()
                    .statusBarColor(backgroundColor)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @OnClick(2131230972)
    void onChooseClicked() {
        // Same identity check as canLoad, so those users cannot open the filter.
        if (AppContext.getUser().identity == 4) {
            return;
        }

        if (popupWindow == null) {
            createPopup();
        }

        // Toggles the popup: hide with animation if it is open, otherwise show it.
        if (popupWindow.isShowing()) {
            animateHidePopup(popupHolder);
        } else {
            showPopup();
        }
    }

    @Override
    protected void setupHeader(RelativeLayout rootLayout) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-applies the status-bar setup whenever the fragment is shown again.
            ImmersionBar.with(this)
                    .reset()
                    .statusBarColor(backgroundColor)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup without animation when the fragment pauses.
        dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {

            ImmersionBar.with(this)
                    .reset()
                    .statusBarColor(backgroundColor)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    public void onLogEvent(String value, int index) {
        // Index 1 is the type grid, mapped by label to codes 0, 1, 4, 5 and 6; an unknown label
        // leaves courseType unchanged.
        if (index == 1) {
            switch (value) {
                case "全部":
                    courseType = 0;
                    break;
                case "系统课":
                    courseType = 1;
                    break;
                case "直播课":
                    courseType = 4;
                    break;
                case "专题课":
                    courseType = 5;
                    break;
                case "体验课":
                    courseType = 6;
                    break;
                default:
                    break;
            }
        }else{
            // For any other index, the label's position is stored: 全部 gives 0, 进行中 gives 1 and 已结束
            // gives 2.
            statusIndex = statusNames.indexOf(value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGoodsInfo(MessageEvent event) {
        if ("update_goods_info".equals(event.getType())) {
            // optInt yields 0 when the key is missing, which matches none of the types that
            // reload.
            int goodsType = ((JSONObject)event.getMsg()).optInt("type");
            if (goodsType == 3 || goodsType == 5 || goodsType == 8) {
                reloadData();
            }
        }

        // Checked separately from the event above, so each event type is handled on its own.
        if ("update_user_info".equals(event.getType())) {
            setupEmptyView();
        }
    }

    @Override
    protected void reloadData() {
        if (adapter != null) {
            ((CourseAdapter)adapter).resetState();
        }
        // Same pattern as onPullRefresh, but it calls reload rather than refresh.
        presenter.reload(createDataListenerWithCallback(presenter, false, resultCallback));
    }

}
