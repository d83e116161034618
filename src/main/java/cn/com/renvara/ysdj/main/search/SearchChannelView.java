/*
 * Callback the search presenter uses to hand result lists to the screen.
 */
package cn.com.renvara.ysdj.main.search;

import cn.com.renvara.ysdj.service.PttServiceView;

import java.util.List;

public interface SearchChannelView extends PttServiceView {

    void onSearched(List<SearchResultsInfo> infoList);

}
