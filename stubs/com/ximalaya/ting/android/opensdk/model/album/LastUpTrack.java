// Stand-in for the audio-content SDK's LastUpTrack: the newest track of an album, as shown under the album.
package com.ximalaya.ting.android.opensdk.model.album;

public class LastUpTrack {
    private long trackId;
    private String trackTitle;
    private long updatedAt;

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
