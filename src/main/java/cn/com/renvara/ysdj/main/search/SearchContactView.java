/*
 * Callbacks through which the search presenter sends the view result lists and newly created
 * temporary channels.
 */
package cn.com.renvara.ysdj.main.search;

import cn.com.renvara.ysdj.service.PttServiceView;

import com.kylindev.pttlib.service.model.Channel;

import java.util.List;

public interface SearchContactView extends PttServiceView {
    void onSearched(List<SearchResultsInfo> list);

    void onChannelAdded(Channel channel);

}
