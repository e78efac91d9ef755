/*
 * Pager host fragment: it inflates a shared layout, fills its header, empty, loading, footer,
 * bottom and error containers from optional create*View hooks, and in onStart attaches a
 * LoopViewPager to a FragmentStatePagerAdapter whose pages come from the abstract createFragment.
 * Created pages are kept in fragmentCache keyed by position, and getFragment fills gaps through
 * the adapter. On each page selection the previous and current positions are updated, a scroll
 * direction is derived, and every cached page other than the current one and its neighbour on the
 * side moved toward gets refreshIfNeeded. onActivityCreated relies on rootView from onCreateView,
 * and the pager is built once per view because onDestroyView nulls viewPager.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.widget.LoopViewPager;

/**
 * 带ViewPager的页面父类
 * 管理子Fragment的缓存、各区域布局以及页面切换的回调
 */

public abstract class BasePagerFragment extends BaseFragment {
    /**
     * Read back in onActivityCreated, becoming -1 when the saved bundle lacks the key, and set to
     * -1 after every save.
     */
    protected int savedPosition = 0;    // 保存的页面位置
    /**
     * Stays -1 until the first page selection; only updatePageIndex changes it, together with
     * previousPosition.
     */
    protected int currentPosition = -1;
    protected int previousPosition = -1;
    /**
     * Created together with the pager in initPager, so it is null before the first onStart.
     */
    protected androidx.viewpager.widget.PagerAdapter pagerAdapter;

    protected RelativeLayout emptyLayout;
    protected RelativeLayout headerLayout;

    protected RelativeLayout loadingLayout;
    protected RelativeLayout errorLayout;
    protected AppBarLayout appBarLayout;
    protected RelativeLayout footerLayout;
    protected RelativeLayout bottomLayout;
    /**
     * Keys are page positions; entries are added by the adapter's getItem and by getFragment, and
     * removed in destroyItem only when keepingFragments returns true.
     */
    protected SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    /**
     * Null before the first onStart and again after onDestroyView.
     */
    public LoopViewPager viewPager;


    /**
     * 初始化各区域布局，并恢复保存的页面位置
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews looks the containers up in rootView, and each fill call below uses its
        // container without a null check, so the layout from createContentView must contain every
        // one of those ids.
        initViews();
        initData();

        fillHeaderLayout();
        fillEmptyLayout();
        fillLoadingLayout();

        fillFooterLayout();
        fillBottomLayout();

        fillErrorLayout();

        // 恢复保存的页面位置
        if (savedInstanceState != null) {
            // The key is absent when the state was saved while viewPager was null, giving -1.
            savedPosition = savedInstanceState.getInt("extra_position", -1);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With viewPager null, the next onStart's initPager builds a new adapter and attaches it
        // to the pager in the new view.
        viewPager = null;
    }

    private void initViews() {
        headerLayout = rootView.findViewById(R.id.o);
        emptyLayout = rootView.findViewById(R.id.n);
        loadingLayout = rootView.findViewById(R.id.q);
        errorLayout = rootView.findViewById(R.id.p);
        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        footerLayout = rootView.findViewById(R.id.footer);
        bottomLayout = rootView.findViewById(R.id.bottom);
    }

    protected void initData() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 保存当前显示的位置，以便重启时恢复
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            outState.putInt("extra_position", position);
        }
        // Runs even when no position was written.
        savedPosition = -1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initPager does nothing once the pager exists, whereas onPagerReady is called on every
        // onStart.
        initPager();

        onPagerReady();
    }

    /**
     * Linear scan; an empty array makes every value count as absent.
     */
    private boolean notInArray(int[] items, int value) {
        for (int item : items) {
            if (value == item) return false;
        }
        return true;
    }

    /**
     * 创建ViewPager的适配器
     */
    protected androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapter(
                getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = createFragment(position);
                // SparseArray.indexOfValue compares by identity, so an instance already stored
                // under any key is not stored again; onItemCreated is still called when
                // createFragment returned null.
                if (fragment != null && fragmentCache.indexOfValue(fragment) == -1) {
                    fragmentCache.put(position, fragment);
                }
                onItemCreated(position);
                return fragment;
            }

            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The subclass hook runs for every destroyed page, before the keepingFragments
                // check.
                BasePagerFragment.this.onItemDestroyed(container, position, object);
                // When keepingFragments is false, super.destroyItem is skipped and the cache entry stays.
                if (keepingFragments()) {
                    super.destroyItem(container, position, object);
                    fragmentCache.remove(position);
                }
            }
        };
    }

    /**
     * 获取当前显示的fragment
     */
    public BaseFragment getCurrentFragment() {
        // Returns null before initPager and after onDestroyView, since viewPager is null then.
        if (fragmentCache != null && viewPager != null) {
            return getFragment(viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * 根据上一位置和当前位置判断滚动方向
     * @return 1代表上一位置大于当前位置，-1代表位置未变，0代表当前位置大于上一位置
     */
    protected final int getScrollDirection() {
        // Example: from page 2 to 1 gives 1, from 1 to 2 gives 0; the first selection of page 0
        // has previous -1 and current 0, so it counts as 0.
        return previousPosition > currentPosition ? 1 : currentPosition == previousPosition ? -1 : 0;
    }

    /**
     * 根据位置获取Fragment
     *
     * @param position Fragment的位置
     * @return 缓存中没有时从适配器获取并放入缓存，获取失败时返回null
     */
    public BaseFragment getFragment(int position) {
        // On a cache miss the page is obtained through the adapter's instantiateItem and stored.
        // Any exception, including a ClassCastException from a page that is not a BaseFragment, is
        // printed and null is returned.
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null && viewPager != null) {
            // 缓存为空，重新获取
            try {
                fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, position);
                fragmentCache.put(position, fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    /**
     * 获取缓存里的Fragment
     */
    public BaseFragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    protected final void fillEmptyLayout() {
        // Filling only an empty container means a second call does not add a second child.
        if (emptyLayout.getChildCount() == 0) {
            View view = createEmptyView();
            if (view != null) {
                emptyLayout.addView(view);
            }
        }
    }

    protected final void fillHeaderLayout() {
        if (headerLayout.getChildCount() == 0) {
            View view = createHeaderView();
            if (view != null) {
                headerLayout.addView(view);
            }
        }
    }

    protected final void fillErrorLayout() {
        if (errorLayout.getChildCount() == 0) {
            View view = createErrorView();
            if (view != null) {
                errorLayout.addView(view);
            }
        }
    }

    protected final void fillFooterLayout() {
        if (footerLayout.getChildCount() == 0) {
            View view = createFooterView();
            if (view != null) {
                footerLayout.addView(view);
            }
        }
    }


    protected final void fillBottomLayout() {
        if (bottomLayout.getChildCount() == 0) {
            View view = createBottomView();
            if (view != null) {
                bottomLayout.addView(view);
            }
        }
    }

    protected final void fillLoadingLayout() {
        if (loadingLayout.getChildCount() == 0) {
            View view = createLoadingView();
            if (view != null) {
                loadingLayout.addView(view);
            }
        }
    }

    /**
     * 初始化ViewPager布局
     */
    protected final void initPager() {
        if (viewPager == null) {
            // fragment的布局中需要有shoot_viewpager控件
            viewPager = rootView.findViewById(R.id.shoot_viewpager);
            // The adapter is created once per pager view; the layout must contain shoot_viewpager,
            // or setAdapter fails on a null viewPager.
            pagerAdapter = createPagerAdapter();
            viewPager.setAdapter(pagerAdapter);

            // 页面滚动监听，转给子类中的onPageScrolled等回调
            viewPager.addOnPageChangeListener(createPageChangeListener());
            onPagerCreated();
        }
    }

    /**
     * 保留当前页和左侧一页，其余缓存页面调用refreshIfNeeded
     */
    protected void keepLeftPages() {
        // With currentPosition 3, pages 3 and 2 are kept and every other cached page is refreshed.
        releaseFragmentsExcept(currentPosition, currentPosition - 1);
    }

    /**
     * 保留当前页和右侧一页，其余缓存页面调用refreshIfNeeded
     */
    protected void keepRightPages() {
        releaseFragmentsExcept(currentPosition, currentPosition + 1);
    }

    /**
     * 对不在positions中的缓存Fragment调用refreshIfNeeded
     * @param positions 需要保留的位置
     */
    protected final void releaseFragmentsExcept(int... positions) {
        // Example: cached keys 0, 1, 2 and 3 with positions (3, 4) call refreshIfNeeded on 0, 1
        // and 2; cache entries are never removed here.
        int length = fragmentCache.size();
        for (int i = 0; i < length; i++) {
            int key = fragmentCache.keyAt(i);
            // 不在positions中的界面
            if (notInArray(positions, key)) {
                BaseFragment fragment = fragmentCache.get(key);
                if (fragment != null) {
                    fragment.refreshIfNeeded();
                }
            }
        }
    }

    /**
     * 支持外部设置当前页
     */
    public void setCurrentPage(int position, boolean smoothScroll) {
        if (viewPager != null && pagerAdapter != null) {
            // Positions at or beyond the page count are ignored. Smaller ones, including
            // negatives, go to setCurrentItem unchanged.
            if (position < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(position, smoothScroll);
            }
        }
    }

    /**
     * 外部设置saved
     */
    public void setSavedPosition(int position) {
        savedPosition = position;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        // 都采用公共布局
        return inflater.inflate(R.layout.base_list_pager_layout, viewGroup, false);
    }

    /**
     * 设置页面切换事件的监听，转给子类的相关回调
     */
    protected ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            /**
             * @param positionOffset 页面偏移量
             * @param positionOffsetPixels 页面偏移量对应的具体像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                BasePagerFragment.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // 此处是最新选中的position，先更新位置，再根据滚动方向决定保留哪一侧的页面
                BasePagerFragment.this.onPageSelected(position);
                // The subclass onPageSelected runs first, so during that callback currentPosition
                // still holds the page being left.
                updatePageIndex(position);
                int result = getScrollDirection();
                // Example: moving from 2 to 3 sets previous 2 and current 3, the direction is 0,
                // and keepRightPages keeps 3 and 4.
                switch (result) {
                    case 0:
                        keepRightPages();
                        break;
                    case -1:
                        // 如没有变化，不用处理
                        break;
                    case 1:
                        keepLeftPages();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                BasePagerFragment.this.onPageStateChanged(state);
            }
        };
    }

    /**
     * 选中页面变化时，记录上一位置和当前位置
     *
     * @param pageIndex 更新到的页面
     */
    protected final void updatePageIndex(int pageIndex) {
        // Reselecting the current page returns early, leaving both positions as they were, so the
        // direction repeats the last change.
        if (pageIndex == currentPosition) return;
        previousPosition = currentPosition;
        currentPosition = pageIndex;
    }

    public void onPageStateChanged(int state) {

    }

    /**
     * 列表页面类总页数，由子类提供
     */
    protected abstract int getPageCount();

    /**
     * 页面滚动中的回调
     *
     */
    public abstract void onPageScrolled(int position, float offset, int pixel);

    /**
     * 页面被选中时的回调
     *
     */
    protected abstract void onPageSelected(int position);

    /**
     * 由子类提供Fragment，以用来生成Pager的页面
     */
    protected abstract BaseFragment createFragment(int position);

    /**
     * ViewPager首次创建并设置适配器后回调
     */
    protected void onPagerCreated() {

    }

    /**
     * onStart中ViewPager初始化完成后回调
     */
    protected void onPagerReady() {

    }

    /**
     * 适配器创建某页Fragment后回调
     *
     * @param position 所创建页面的位置
     */
    protected void onItemCreated(int position) {

    }

    /**
     * 适配器销毁某页时回调
     *
     * @param position 所销毁页面的位置
     */
    protected void onItemDestroyed(ViewGroup containers, int position, Object object) {

    }


    /**
     * 返回true时销毁离开的页面并将其移出缓存，返回false时不做销毁
     */
    protected boolean keepingFragments() {
        // Default true: pages leaving the pager go through super.destroyItem and drop out of fragmentCache.
        return true;
    }

    /**
     * Each create*View hook defaults to null, which leaves its container empty.
     */
    protected View createEmptyView() {
        return null;
    }

    protected View createHeaderView() {
        return null;
    }

    protected View createErrorView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    protected View createBottomView() {
        return null;
    }

    protected View createLoadingView() {
        return null;
    }
}
