// Stand-in for XBanner (com.stx.xhb.androidx), which cannot be had: what a banner item gives the banner.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    /** The item's image (a URL, a resource id...), for the app's XBannerAdapter to load. */
    Object getXBannerUrl();

    /** The item's title, or null. */
    String getXBannerTitle();
}
