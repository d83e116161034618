/*
 * Presenter for the join-channel screen. It answers membership and member-count questions from the
 * PTT service's channel data, and forwards search, enter and join requests only while
 * isConnected() holds. The constructor registers an observer on the service and detachView removes
 * it; in between, added channels are passed to the attached view.
 */
package cn.com.renvara.ysdj.main.join;

import android.os.RemoteException;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.List;

public class JoinChannelPresenter extends PttServicePresenter<JoinChannelView> {

    public JoinChannelPresenter(JoinChannelView view) {
        super(view);
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    /**
     * 该用户是否在频道中
     *
     * @param cId
     * @return
     */
    public boolean hasChannel(int cId) {
        // Returns false when disconnected or when the channel list is null or empty; otherwise it
        // scans the list linearly by id.
        if (isConnected()) {
            List<Channel> channelList = mPttService.getChannelList();
            if (channelList != null && !channelList.isEmpty()) {
                for (Channel channel : channelList) {
                    if (channel.id == cId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 群组内用户个数
     *
     * @param cId
     * @return
     */
    public int getChannelCountByCId(int cId) {
        if (isConnected() && mPttService.getSortedChannelMap() != null) {
            // The sorted map is keyed by channel id, and a channel with no entry counts as 0
            // members: cId 7 with no key gives 0.
            List<User> userList = mPttService.getSortedChannelMap().get(cId);
            return userList != null ? userList.size() : 0;
        }

        return 0;
    }

    /**
     * 搜索群组
     *
     * @param cId
     */
    public void search(String cId) {
        if (isConnected()) {
            mPttService.searchChannel(cId);
        }
    }

    /**
     * 切换群组
     *
     * @param cId
     */
    public void enterChannel(int cId) {
        if (isConnected()) {
            mPttService.enterChannel(cId);
        }
    }

    /**
     * 申请加入群组 防止重复加入
     *
     * @param cId
     */
    public void joinChannel(int cId, String msg) {
        // Reuses hasChannel so that a channel already in the user's list is never requested again:
        // calling joinChannel(5, msg) while 5 is listed sends nothing. The third argument always
        // goes out as an empty string.
        if (isConnected() && !hasChannel(cId)) {
            mPttService.joinChannel(cId, msg, "");
        }
    }

    /**
     * Checks only that the service reference exists, not isConnected(). Returns null when no
     * channel has the id.
     */
    public Channel getChannelByCId(int cId) {
        if (mPttService == null) return null;
        List<Channel> channelList = mPttService.getChannelList();
        for (Channel channel : channelList) {
            if (channel.id == cId) {
                return channel;
            }
        }
        return null;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }

    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {

        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            // Events with a null channel, or events that arrive after the view was detached, are
            // dropped.
            if (channel != null && baseView != null) {
                baseView.onChannelAdded(channel);
            }
        }

    };
}
