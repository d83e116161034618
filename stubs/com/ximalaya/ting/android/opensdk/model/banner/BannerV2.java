// Stand-in for the audio-content SDK's BannerV2: a banner slide of a category that opens an album.
package com.ximalaya.ting.android.opensdk.model.banner;

public class BannerV2 {
    private long bannerId;
    private String bannerTitle;
    private String bannerUrl;
    private int albumId;

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    /** The banner's image. */
    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
