// Stand-in for XBanner (com.stx.xhb.androidx), which cannot be had: the base of a banner item that
// has an image and no title.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
