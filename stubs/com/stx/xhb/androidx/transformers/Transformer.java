// Stand-in for XBanner's page transformers (com.stx.xhb.androidx.transformers), which cannot be had.
package com.stx.xhb.androidx.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum Transformer {
    /** Pages slide side by side, untouched. */
    Default {
        @Override
        public ViewPager.PageTransformer create() {
            return (page, position) -> {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            };
        }
    };

    public abstract ViewPager.PageTransformer create();
}
