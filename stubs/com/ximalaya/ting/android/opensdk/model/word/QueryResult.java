// Stand-in for the audio-content SDK's QueryResult: one suggested search word (an album title matching the typed text).
package com.ximalaya.ting.android.opensdk.model.word;

public class QueryResult {
    private String keyword;
    private long albumId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}
