package com.youth.banner.listener;

/** Stand-in for Banner 1.4's OnBannerListener: told the position of the image that was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
