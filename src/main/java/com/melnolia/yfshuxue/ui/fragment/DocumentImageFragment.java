/*
 * Hosts a ViewPager whose pages are built on demand from the Document passed in the arguments. The
 * hosting activity drives it through setCurrentItem and hears back through refreshPosition when
 * the user swipes. The pager exists only between createContentView and onDestroyView, so a
 * position requested outside that span is kept in pendingItem and applied when the view is next
 * built. Each page is a YFDraweeView that loads one page image, and the number of pages is the
 * document's imageNum.
 */
package com.melnolia.yfshuxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.Document;
import com.melnolia.yfshuxue.ui.activity.DocumentDetailActivity;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.melnolia.yfshuxue.widget.YFDraweeView;

import callback.SingleClickListener;

/**
 * The pages of a document as images, one per pager page (DocumentDetailActivity). Page n (from 1)
 * is the image "n.jpg" under the document's image path. Swiping tells the activity the new page
 * (refreshPosition); a tap shows or hides the activity's controls.
 */
public class DocumentImageFragment extends BaseFragment {

    private Document document;
    private ViewPager viewPager;
    // A page asked for before the pager exists is shown once it does.
    private int pendingItem;

    public static DocumentImageFragment newInstance(Document document) {
        DocumentImageFragment fragment = new DocumentImageFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", document);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position is 0-based; the pager is moved only when it is not already on that page.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (viewPager == null) {
            pendingItem = position;
            return;
        }
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        Bundle args = getArguments();
        if (args != null) {
            document = args.getParcelable("extra_parcel");
        }
        // The pager is built in code rather than inflated; giving it an id lets the framework save
        // and restore its view state.
        viewPager = new ViewPager(activity);
        viewPager.setId(R.id.image_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes the 0-based page position to the activity.
                activity.refreshPosition(position);
            }
        });
        // Shows the page asked for while no pager existed, or page 0 if none was asked for.
        viewPager.setCurrentItem(pendingItem, false);
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference gone, a later setCurrentItem stores the position in pendingItem
        // instead of moving a detached pager.
        viewPager = null;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no document the pager has no pages, so instantiateItem never reads a null
            // document.
            return document == null ? 0 : document.imageNum;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            YFDraweeView imageView = new YFDraweeView(activity);
            // Positions are 0-based and file names 1-based: position 0 loads "1.jpg", position 4
            // loads "5.jpg".
            ToastUtils.loadImage(document.imagePath + "/" + (position + 1) + ".jpg", imageView, R.mipmap.def_loading_img);
            imageView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Only a DocumentDetailActivity host has controls to toggle; under any other
                    // host the tap does nothing.
                    if (activity instanceof DocumentDetailActivity) {
                        ((DocumentDetailActivity) activity).toggleControls();
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view added in instantiateItem, so removing it is all the cleanup a
            // page needs.
            container.removeView((View) object);
        }
    }
}
