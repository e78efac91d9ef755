package com.melnolia.yfshuxue.widget;

import android.view.View;

import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.bean.BannerInfo;
import com.melnolia.yfshuxue.utils.ToastUtils;
import com.stx.xhb.androidx.XBanner;

/**
 * Fills a page of the study banner: the banner's picture in the page's YFDraweeView (the root of
 * item_banner_study).
 */
public class BannerAnimator implements XBanner.XBannerAdapter {

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        YFDraweeView imageView = (YFDraweeView) view;
        ToastUtils.loadImage((String) ((BannerInfo) model).getXBannerUrl(), imageView, R.mipmap.def_loading_img);
    }
}
