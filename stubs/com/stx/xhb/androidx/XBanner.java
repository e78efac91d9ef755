// Stand-in for XBanner (com.stx.xhb.androidx.XBanner), which cannot be had: a banner that pages
// through its items. Each item view is inflated from the layout given to setBannerData and filled by
// the app's XBannerAdapter; a click on it goes to the OnItemClickListener. With more than one item
// it moves on by itself every 5 s while auto play is on.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL_MS = 5000;

    /** Fills an item view with its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private final List<BaseBannerInfo> models = new ArrayList<>();
    private int itemLayoutId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private boolean autoPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying || models.size() < 2) {
                return;
            }
            pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size(), true);
            postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(new ItemAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these items, each in a view inflated from layoutResId, and starts auto play. */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> data) {
        itemLayoutId = layoutResId;
        models.clear();
        if (data != null) {
            models.addAll(data);
        }
        refresh();
        pager.setCurrentItem(0, false);
        startAutoPlay();
    }

    /** The adapter that fills each item view (e.g. loads its image). */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        refresh();
    }

    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(false, transformer == null ? null : transformer.create());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (models.size() > 1) {
            autoPlaying = true;
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void refresh() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // rebuild every item when the data or the adapter changes
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final BaseBannerInfo model = models.get(position);
            final View item = itemLayoutId != 0
                    ? LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false)
                    : new ImageView(getContext());
            item.setContentDescription(model == null ? null : model.getXBannerTitle());
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, item, position);
            }
            item.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(XBanner.this, model, v, position);
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
