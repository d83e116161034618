package cn.com.renvara.ysdj.data;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.model.word.HotWordList;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

import java.util.HashMap;
import java.util.Map;

/**
 * The audio-content requests of the album detail, the player and the search, on the SDK's
 * CommonRequest. Track pages hold 20 tracks, in upload order.
 */
public class XimalayApi {

    public static final int PAGE_SIZE = 20;

    private static XimalayApi sXimalayApi;

    private XimalayApi() {
    }

    public static synchronized XimalayApi getXimalayApi() {
        if (sXimalayApi == null) {
            sXimalayApi = new XimalayApi();
        }
        return sXimalayApi;
    }

    /** Page (from 1) of an album's tracks. */
    public void getAlbumDetail(IDataCallBack<TrackList> callBack, long albumId, int page) {
        getTracks(callBack, albumId, page, PAGE_SIZE);
    }

    /** Page (from 1) of an album's tracks, 20 a page: the pages the album detail offers to pick. */
    public void getAlbumDetail20(IDataCallBack<TrackList> callBack, long albumId, int page) {
        getTracks(callBack, albumId, page, PAGE_SIZE);
    }

    private void getTracks(IDataCallBack<TrackList> callBack, long albumId, int page, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", String.valueOf(albumId));
        map.put("sort", "asc");
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(count));
        CommonRequest.getTracks(map, callBack);
    }

    /** Page (from 1) of the albums found for a keyword. */
    public void searchByKeyword(String keyword, int page, IDataCallBack<AlbumList> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("q", keyword);
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(PAGE_SIZE));
        CommonRequest.getSearchedAlbums(map, callBack);
    }

    public void getHotWords(IDataCallBack<HotWordList> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("top", "10");
        CommonRequest.getHotWords(map, callBack);
    }

    public void getSuggestWord(String keyword, IDataCallBack<SuggestWords> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("q", keyword);
        CommonRequest.getSuggestWord(map, callBack);
    }
}
