/*
 * Runs a user search through the PTT service and passes the results to a search view. search()
 * only sends the request, and matches arrive later, one user at a time, through the observer's
 * onUserSearched callback. Each match with a nickname becomes a SearchResultsInfo, is added to a
 * shared list unless it is the signed-in user, and then the whole list is sent to the view. The
 * constructor registers the observer and detachView removes it. temporaryCall asks for a channel,
 * and onChannelAdded passes it on to the view.
 */
package cn.com.renvara.ysdj.main.search;

import android.os.RemoteException;
import android.text.TextUtils;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.core.util.log.Logger;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;

public class SearchContactPresenter extends PttServicePresenter<SearchContactView> {

    /**
     * Results build up across callbacks and searches until clear() is called.
     */
    private final List<SearchResultsInfo> resultsInfoList = new ArrayList<>();
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {

        @Override
        public void onUserSearched(User user) throws RemoteException {
            Logger.e("onUserSearched user -->" + user.nick);
            if (!TextUtils.isEmpty(user.nick)) {
                SearchResultsInfo info = new SearchResultsInfo();
                info.setId(user.iId)
                        .setName(user.nick)
                        .setNeedPwd(hasContact(user.iId));
                if (!resultsInfoList.contains(info)
                        && !String.valueOf(user.iId).equals(mPttService.getUserid())) {
                    resultsInfoList.add(info);
                }
                // The view always gets the full list so far, not only the new entry, and nothing
                // is sent once detachView has cleared baseView.
                if (baseView != null)
                    baseView.onSearched(resultsInfoList);
            }
        }

        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            // Only temporary channels that the current user created are forwarded, which covers
            // channels made by temporaryCall.
            if (channel.isTemporary && channel.creatorId == mPttService.getCurrentUser().iId) {
                if (baseView != null)
                    baseView.onChannelAdded(channel);
            }
        }
    };

    public SearchContactPresenter(SearchContactView view) {
        super(view);
        mPttService.registerObserver(mServiceObserver);
    }

    public void search(String keyword) {
        if (isConnected()) {
            Logger.e("searchUser");
            mPttService.searchUser(keyword);
        }
    }

    public void applyContact(int id) {
        if (isConnected()) {
            mPttService.applyContact(true, id);
        }
    }

    public void temporaryCall(int id) {
        if (isConnected()) {
            //创建临时对讲 这里的名字并不重要
            mPttService.createChannel("", "", id + "," + mPttService.getUserid(), false, true);
        }
    }

    private boolean hasContact(int id) {
        return isConnected() && mPttService.getContacts().containsKey(id);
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
