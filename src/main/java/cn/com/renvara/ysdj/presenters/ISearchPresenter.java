/*
 * Contract for search: run or repeat a keyword search, page further results, and fetch hot and
 * recommended words for ISearchCallback views.
 */
package cn.com.renvara.ysdj.presenters;

import cn.com.renvara.ysdj.base.IBasePresenter;
import cn.com.renvara.ysdj.interfaces.ISearchCallback;

public interface ISearchPresenter extends IBasePresenter<ISearchCallback> {

    void doSearch(String keyword);

    void reSearch();

    void loadMore();

    void getHotWord();

    void getRecommendWord(String keyword);
}
