/*
 * Relays channel searches to the PTT service and gathers the results. search forwards the text
 * only while connected. The registered observer turns each onChannelSearched callback into a
 * SearchResultsInfo and appends it if it is new and not already a channel in the service's list.
 * It then pushes the whole list to the view. clear empties the list between searches, and the
 * observer is registered in the constructor and unregistered in detachView.
 */
package cn.com.renvara.ysdj.main.search;

import android.os.RemoteException;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class SearchChannelPresenter extends PttServicePresenter<SearchChannelView> {

    /**
     * One list reused across callbacks; the view receives this same instance each time.
     */
    private final List<SearchResultsInfo> resultsInfoList = new ArrayList<>();
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onChannelSearched(int channelId, String name, boolean hasPassword,
                                      boolean hasCall, int defaultMailboxId, int flags) throws RemoteException {
            SearchResultsInfo info = new SearchResultsInfo();
            info.setId(channelId).setName(name).setJoined(hasPassword).setNeedPwd(hasCall)
                    .setOnlineCount(defaultMailboxId).setMemberCount(flags);
            // contains relies on SearchResultsInfo equality, while hasChannel skips channels
            // already present in the service's channel list.
            if (!resultsInfoList.contains(info) && !hasChannel(channelId)) {
                resultsInfoList.add(info);
            }

            if (null != baseView) {
                baseView.onSearched(resultsInfoList);
            }
        }
    };

    public SearchChannelPresenter(SearchChannelView baseView) {
        super(baseView);
        mPttService.registerObserver(mServiceObserver);
    }

    public void search(String content) {
        if (isConnected()) {
            mPttService.searchChannel(content);
        }
    }

    /**
     * Linear scan by id; returns false when disconnected or when the service gives back null or an
     * empty list.
     */
    private boolean hasChannel(int channelId) {
        if (isConnected()) {
            List<Channel> channels = mPttService.getChannelList();
            if (null != channels && !channels.isEmpty()) {
                for (Channel channel : channels) {
                    if (channel.id == channelId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPttService.unregisterObserver(mServiceObserver);
    }

    public void clear() {
        resultsInfoList.clear();
    }
}
