/*
 * Callbacks for a search view: album results, hot words, recommended query words, load-more pages
 * paired with a success flag, and errors carrying an id and a message.
 */
package cn.com.renvara.ysdj.interfaces;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;
import com.ximalaya.ting.android.opensdk.model.word.QueryResult;

import java.util.List;

public interface ISearchCallback {

    void onSearchResultLoaded(List<Album> searchResult);

    void onHotWordLoaded(List<HotWord> hotWordList);

    void onLoadMoreResult(List<Album> searchResultList, boolean isOkay);

    void onRecommendWordLoaded(List<QueryResult> keyWordList);

    void onError(int errorId, String errorMsg);

}
