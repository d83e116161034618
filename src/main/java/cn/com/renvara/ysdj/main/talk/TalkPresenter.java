/*
 * Presenter for the talk screen that wraps the PTT service held in the inherited mPttService. The
 * constructor registers an observer and detachView unregisters it; in between, channel events
 * reach the TalkView only when they concern the channel the service reports as current. Action
 * methods run only when isConnected() is true, while plain lookups only need a non-null service;
 * otherwise both return null, false or 0. It also looks up channels by id and starts a two-member
 * temporary channel for a single call.
 */
package cn.com.renvara.ysdj.main.talk;

import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.core.XRxBus;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class TalkPresenter extends PttServicePresenter<TalkView> {

    // Forwards service events to the view, dropping them when there is no view attached.
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {

        @Override
        public void onCurrentChannelChanged() throws RemoteException {
            super.onCurrentChannelChanged();
            if (baseView != null) {
                baseView.onChannelChanged();
            }
        }

        @Override
        public void onChannelUpdated(Channel ch) throws RemoteException {
            super.onChannelUpdated(ch);
            if (baseView != null) {
                // Updates for other channels are ignored: the id must match the current channel,
                // and a null on either side skips the callback.
                if (ch != null && getCurrentChannel() != null) {
                    if (ch.id == getCurrentChannel().id) {
                        baseView.onChannelUpdated();
                    }
                }
            }
        }

        @Override
        public void onChannelRemoved(Channel ch) throws RemoteException {
            super.onChannelRemoved(ch);
            if (baseView != null) {
                if (ch != null && getCurrentChannel() != null) {
                    if (ch.id == getCurrentChannel().id) {
                        baseView.onChannelRemoved();
                    }
                }
            }
        }

    };

    public TalkPresenter(TalkView baseView) {
        super(baseView);
        // If the service is missing at construction the observer is not registered here, so this
        // presenter gets no channel callbacks afterwards.
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Mirrors the registration in the constructor so the service stops calling into a view
        // that is going away.
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }


    // Needs only a non-null service, not isConnected(), unlike the other actions.
    public void enterChannel(int channelId) {
        if (mPttService != null) {
            mPttService.enterChannel(channelId);
        }
    }

    /**
     * 更改群名
     *
     * @param channelId  群号
     * @param channelNick 群组名
     */
    public void changeChannelName(int channelId, String channelNick) {
        if (isConnected()) {
            mPttService.changeChannelName(channelId, channelNick);
        }
    }

    /**
     * 退出频道
     *
     * @param channel 信通组对象
     */
    public void quitChannel(Channel channel) {
        // The channel must be non-null because its fields are read. The creator deletes the
        // channel for everyone, while any other member only leaves it.
        if (isConnected()) {
            // 如果当前用户是频道创建者
            if (isChannelCreatorIsCurrentUser(channel.creatorId)) {
                mPttService.deleteChannel(channel.id);
            } else {
                mPttService.quitChannel(channel.id);
            }
        }
    }

    /**
     * 设置群密码
     *
     * @param channelId 群号
     * @param pwd 密码
     */
    public void changeChannelPassword(int channelId, String pwd) {
        if (isConnected()) {
            mPttService.changeChannelPwd(channelId, pwd);
        }
    }

    /**
     * 设置群搜索打开和关闭
     *
     * @param channelId 群号
     * @param searchable 打开/关闭
     */
    public void setChannelSearchable(int channelId, boolean searchable) {
        if (isConnected()) {
            mPttService.setChannelSearchable(channelId, searchable);
        }
    }

    /**
     * 判断群管理者是否是当前用户
     *
     * @param creatorId 创建者id
     *
     * @return true if this user is channel's creator
     */
    public boolean isChannelCreatorIsCurrentUser(int creatorId) {
        // Short-circuit evaluation keeps getCurrentUser() from being reached while disconnected.
        return isConnected() && getCurrentUser().iId == creatorId;
    }

    // Counts the users listed under this channel id in the service's sorted map; returns 0 when
    // there is no service.
    public int getChannelCountByCId(int currChannelId) {
        if (mPttService != null) {
            List<User> channels = mPttService.getSortedChannelMap().get(currChannelId);
            return channels.size();
        }
        return 0;
    }

    // The argument is compared against channel ids. The result is true when it is the current
    // channel's id or when the service reports the current user as listening to it.
    public boolean isMonitorByCid(int uId) {
        if (mPttService != null) {
            boolean isMonitorByCid = false;
            Channel currentChannel = mPttService.getCurrentChannel();
            if ((currentChannel != null && currentChannel.id == uId) || mPttService.isListen(mPttService.getCurrentUser(), uId)) {
                isMonitorByCid = true;
            }
            return isMonitorByCid;
        } else {
            return false;
        }
    }

    //创建临时信道
    public void createTempChannel(String uID, String uNick) {
        Log.e("createTempChannel", "uiD======" + uID + "uNick====" + uNick);
        if (isConnected()) {
            User currer = getCurrentUser();
            if (currer != null) {
                // Member ids as comma-separated text, the other user first. For uID "1002" and a
                // current user with id 1001 this gives "1002,1001".
                String members = uID + "," + currer.iId;
                mPttService.createChannel("", "", members, false, true);
                //发送单呼接通事件
                XRxBus.post(new UserTalkEvent());
            }
        }
    }

    /*创建临时信道跳转*/
    public Channel getTempChannel(int iD) {
        // Linear search of the service's channel list by id; returns null when disconnected or
        // when no channel matches.
        List<Channel> mChannels = null;
        if (isConnected()) {
            //获取全部的信道
            mChannels = mPttService.getChannelList();
            for (Channel mChannel : mChannels) {
                if (mChannel.id == iD) {
                    return mChannel;
                }
            }
        }
        return null;
    }

    public boolean isCurrent(int id) {
        if (mPttService != null) {
            Channel currentChannel = mPttService.getCurrentChannel();
            if (currentChannel != null && currentChannel.id == id) {
                return true;
            }
        }
        return false;
    }

    public Channel getCurrentChannel() {
        if (mPttService != null) {
            return mPttService.getCurrentChannel();
        }
        return null;
    }

    public User getCurrentUser() {
        if (isConnected()) {
            return mPttService.getCurrentUser();
        }
        return null;
    }

    public Channel getChannelByCId(int currChannelId) {
        // Same search as getTempChannel, but it needs only a non-null service and list rather than
        // a connection.
        if (mPttService != null && mPttService.getChannelList() != null) {
            List<Channel> mChannels = mPttService.getChannelList();
            for (Channel mChannel : mChannels) {
                if (mChannel.id == currChannelId) {
                    return mChannel;
                }
            }
        }
        return null;
    }


    /**
     * 开启或关闭浮窗按钮
     *
     * @param isChecked 开启/关闭
     */
    public void setFloatWindow(boolean isChecked) {
        if (isConnected()) {
            mPttService.setFloatWindow(isChecked);
        }
    }
}
