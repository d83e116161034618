/*
 * Keeps one shared search state for every search view: the current keyword, the page last asked
 * for and the albums gathered so far. doSearch sets the keyword and starts again at page 1,
 * reSearch repeats the stored keyword from page 1, and loadMore asks for the next page. All three
 * go through search, whose answer either replaces or extends mResults before each registered
 * callback gets its own copy. Hot words and suggestions are fetched separately, handed straight to
 * the callbacks, and their failures come through the same onError as a failed first page.
 */
package cn.com.renvara.ysdj.presenters;

import cn.com.renvara.ysdj.data.XimalayApi;
import cn.com.renvara.ysdj.interfaces.ISearchCallback;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.word.HotWordList;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

import java.util.ArrayList;
import java.util.List;

/**
 * Album search by keyword, paged (20 a page), with the hot words and the words suggested while
 * typing.
 */
public class SearchPresenter implements ISearchPresenter {

    /**
     * Created lazily by getSearchPresenter, which is synchronized so that two first calls on
     * different threads still make only one instance.
     */
    private static SearchPresenter sSearchPresenter;

    /**
     * Null and duplicate callbacks are refused at registration, so each view is told once per
     * result.
     */
    private final List<ISearchCallback> mCallbacks = new ArrayList<>();
    private String mKeyword;
    /**
     * loadMore raises this before asking and lowers it again when that page fails or comes back
     * empty, so the next loadMore asks for the same page again; e.g. at page 2, loadMore asks for
     * page 3, an empty answer sets it back to 2.
     */
    private int mPage = 1;
    /**
     * Grows across load-more pages and is emptied only when a first-page answer arrives.
     */
    private final List<Album> mResults = new ArrayList<>();

    private SearchPresenter() {
    }

    public static synchronized SearchPresenter getSearchPresenter() {
        if (sSearchPresenter == null) {
            sSearchPresenter = new SearchPresenter();
        }
        return sSearchPresenter;
    }

    @Override
    public void registerViewCallback(ISearchCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterViewCallback(ISearchCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void doSearch(String keyword) {
        // reSearch and loadMore reuse the keyword stored here, so doSearch has to run before them
        // to give them one.
        mKeyword = keyword;
        mPage = 1;
        search(false);
    }

    @Override
    public void reSearch() {
        mPage = 1;
        search(false);
    }

    @Override
    public void loadMore() {
        mPage++;
        search(true);
    }

    private void search(final boolean isLoadMore) {
        XimalayApi.getXimalayApi().searchByKeyword(mKeyword, mPage, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                List<Album> albums = albumList.getAlbums();
                if (!isLoadMore) {
                    mResults.clear();
                }
                mResults.addAll(albums);
                // Iterates over a copy so that a callback may unregister itself while being told.
                for (ISearchCallback callback : new ArrayList<>(mCallbacks)) {
                    if (isLoadMore) {
                        // The second argument is true only when this page brought albums; each
                        // callback gets a fresh list, so later appends to mResults do not change a
                        // list it already holds.
                        callback.onLoadMoreResult(new ArrayList<>(mResults), !albums.isEmpty());
                    } else {
                        callback.onSearchResultLoaded(new ArrayList<>(mResults));
                    }
                }
                if (isLoadMore && albums.isEmpty()) {
                    mPage--;
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed load-more goes to onLoadMoreResult with the results gathered so far and
                // false, not to onError; a failed first page goes to onError and leaves mResults
                // as it was.
                if (isLoadMore) {
                    mPage--;
                }
                for (ISearchCallback callback : new ArrayList<>(mCallbacks)) {
                    if (isLoadMore) {
                        callback.onLoadMoreResult(new ArrayList<>(mResults), false);
                    } else {
                        callback.onError(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void getHotWord() {
        XimalayApi.getXimalayApi().getHotWords(new IDataCallBack<HotWordList>() {
            @Override
            public void onSuccess(HotWordList hotWordList) {
                for (ISearchCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onHotWordLoaded(hotWordList.getHotWordList());
                }
            }

            @Override
            public void onError(int code, String message) {
                for (ISearchCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void getRecommendWord(String keyword) {
        XimalayApi.getXimalayApi().getSuggestWord(keyword, new IDataCallBack<SuggestWords>() {
            @Override
            public void onSuccess(SuggestWords suggestWords) {
                for (ISearchCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onRecommendWordLoaded(suggestWords.getKeyWordList());
                }
            }

            @Override
            public void onError(int code, String message) {
                for (ISearchCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onError(code, message);
                }
            }
        });
    }
}
