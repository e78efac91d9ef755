/*
 * Binds each XBanner slot by casting the slot view to YFDraweeView and the model to BannerInfo,
 * then loading the banner's URL into that view through ToastUtils.loadImage.
 */
package com.melnolia.yfshuxue.widget;

import android.view.View;

import com.stx.xhb.androidx.XBanner;
import com.melnolia.yfshuxue.bean.BannerInfo;
import com.melnolia.yfshuxue.utils.ToastUtils;

public class BannerImageLoader implements XBanner.XBannerAdapter {
    @Override
    public void loadBanner(XBanner banner, final Object model, View view, int position) {
        YFDraweeView imageView = (YFDraweeView) view;

        String url = (String) ((BannerInfo) model).getXBannerUrl();
        ToastUtils.loadImage(url, imageView, 2131492934);
    }
}
