/*
 * Abstract pager base over BasePagerFragment whose page-count, page-creation and page-selection
 * hooks each throw AbstractMethodError unless a subclass overrides them.
 */
package com.melnolia.yfshuxue.ui.fragment;

public abstract class CollectionViewPagerFragment extends BasePagerFragment{

    protected int getPageCount() {
        throw new AbstractMethodError();
    }

    protected BaseFragment createFragment(int position) {
        throw new AbstractMethodError();
    }

    protected void onPageSelected(int position) {
        throw new AbstractMethodError();
    }

}
