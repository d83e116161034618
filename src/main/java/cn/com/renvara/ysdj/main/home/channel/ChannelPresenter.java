/*
 * Gives the channel screen its data and actions by wrapping the push-to-talk service held in
 * mPttService. The constructor registers mServiceObserver, which turns channel, user, sync,
 * playback and listen events into onChannelListNotify calls on the view; detachView unregisters
 * it. Most queries and commands check isConnected() first and, when it reports false, return null,
 * 0 or false, or do nothing. A newly added channel is also announced by speech and entered at
 * once.
 */
package cn.com.renvara.ysdj.main.home.channel;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.service.PttServicePresenter;
import cn.com.renvara.ysdj.utils.SystemTTS;

import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelPresenter extends PttServicePresenter<ChannelView> {
    /**
     * Used only to read string resources for speech.
     */
    Context mContext=null;

    /**
     * Field initializers, including mServiceObserver, run after super(view) returns and before
     * this body, so the observer registered here already exists. Registration is skipped if the
     * service is null at this point.
     */
    public ChannelPresenter(Context context,ChannelView view) {
        super(view);
        mContext=context;
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    /**
     * Forwards service events to the view as list refreshes; most handlers skip the call when no
     * view is attached.
     */
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        // Announces the new channel's name and id and asks the service to enter it, then refreshes
        // the list.
        @Override
        public void onChannelAdded(Channel cInfo) throws RemoteException {
            SystemTTS.speak(mContext.getResources().getString(R.string.join_channel)+cInfo.name+"#"+cInfo.id);
            mPttService.enterChannel(cInfo.id);
            if (baseView != null) {
                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onChannelRemoved(Channel cInfo) throws RemoteException {
            if (baseView != null) {
                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onChannelUpdated(Channel cInfo) throws RemoteException {
            if (baseView != null) {
                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onCurrentChannelChanged() throws RemoteException {
            if (baseView != null) {
                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onUserAdded(User uInfo) {
            baseView.onChannelListNotify();
        }

        @Override
        public void onUserRemoved(User uInfo) {
            baseView.onChannelListNotify();
        }

        @Override
        public void onSynced() throws RemoteException {
            if (baseView != null) {
                baseView.onChannelListNotify();
            }
        }

        // Adds nothing beyond the base behaviour.
        @Override
        public void onVoiceToggleChanged(boolean isOn) throws RemoteException {
            super.onVoiceToggleChanged(isOn);
        }

        // Refreshes the list only when listened is false.
        @Override
        public void onPlaybackChanged(int state, int error, boolean listened) throws RemoteException {
            super.onPlaybackChanged(state, error, listened);
            if (!listened) {
                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onListenChanged(boolean listen) throws RemoteException {
            if (baseView != null) {
                baseView.onChannelListNotify();
            }
        }
    };

    /**
     * Checks only that the service exists, not isConnected; returns null without a service.
     */
    public List<Channel> getChannelList() {
        if (mPttService != null) {
            return mPttService.getChannelList();
        }
        return null;
    }

    /**
     * Counts the users listed under cId in the service's sorted channel map.
     * getChannelMemberCountByCId instead reads the channel's own memberCount field. Both give 0
     * when disconnected or when the id is not found.
     */
    public int getChannelCountByCId(int cId) {
        if (isConnected()&&mPttService.getSortedChannelMap()!=null) {
            List<User> list=mPttService.getSortedChannelMap().get(cId);
            if(list!=null){
                return list.size();
            }
        }
        return 0;
    }

    public int getChannelMemberCountByCId(int cId) {
        if (isConnected()) {
            ArrayList<Channel> channelList=mPttService.getChannelList();
            if(channelList!=null){
                for(Channel channel:channelList){
                    if(cId==channel.id){
                        return channel.memberCount;
                    }
                }
            }
        }
        return 0;
    }

    public void changeChannelName(int cId, String name) {
        if (isConnected()) {
            mPttService.changeChannelName(cId, name);
        }
    }

    public void changeChannelPassword(int cId, String newPassword) {
        if (isConnected()) {
            mPttService.changeChannelPwd(cId, newPassword);
        }
    }

    public void setChannelSearchable(int cId, boolean searchable) {
        if (isConnected()) {
            mPttService.setChannelSearchable(cId, searchable);
        }
    }

    /**
     * Toggles listening: sets it to the opposite of the current user's present listen state on
     * that channel.
     */
    public void changeListen(Channel mChannel) {
        if (isConnected()) {
            mPttService.setListen(mChannel.id, !mPttService.isListen(getCurrentUser(), mChannel.id));
        }
    }

    public void applyContact(int iId) {
        if (isConnected()) {
            mPttService.applyContact(true, iId);
        }
    }

    /**
     * True only when connected and the contacts map has the id as a key.
     */
    public boolean hasContact(int iId) {
        return isConnected() && mPttService.getContacts().containsKey(iId);
    }

    public User getCurrentUser() {
        if (isConnected()) {
            return mPttService.getCurrentUser();
        }
        return null;
    }

    public Channel getCurrentChannel() {
        if (isConnected()) {
            return mPttService.getCurrentChannel();
        }
        return null;
    }

    /**
     * True when cId is the current channel or the current user listens to it.
     */
    public boolean isMonitorByCid(int cId) {
        if (isConnected()) {
            Channel channel = mPttService.getCurrentChannel();
            return (channel != null && channel.id == cId) || mPttService.isListen(mPttService.getCurrentUser(), cId);
        }
        return false;
    }

    /**
     * The creator deletes the channel outright; anyone else only leaves it.
     */
    public void quitChannel(Channel channel) {
        if (isConnected()) {
            if (isChannelCreatorIsCurrentUser(channel.creatorId)) {
                mPttService.deleteChannel(channel.id);
            } else {
                mPttService.quitChannel(channel.id);
            }
        }
    }

    public boolean isChannelCreatorIsCurrentUser(int creatorId) {
        if (isConnected()) {
            User currentUser = getCurrentUser();
            if (currentUser.iId == creatorId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unregisters the observer so service events stop reaching a detached view.
     */
    @Override
    public void detachView() {
        super.detachView();
        if(mPttService!=null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }

    public void setMonitor(int cId, boolean isListen) {
        if (isConnected()) {
            mPttService.setListen(cId,isListen);
        }
    }

    /**
     * Here the default channel means the service's current channel: true only when one exists and
     * its id equals cId.
     */
    public boolean isDefaultChannel(int cId) {
        if (isConnected()) {
            Channel currentChannel = mPttService.getCurrentChannel();
            Log.e("currentChannel",new Gson().toJson(currentChannel));
            return currentChannel!=null&&currentChannel.id==cId;
        }
        return false;
    }

    /**
     * Searches the service's channel list linearly by id, checking only that the service and list
     * exist, not isConnected. Returns null when nothing matches.
     */
    public Channel getChannelByCId(int currentCId) {
        if(mPttService!=null&&mPttService.getChannelList()!=null){
            for(Channel channel:mPttService.getChannelList()){
                if(channel.id==currentCId){
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * A null channel or a user id of 0 gives false without asking the service.
     */
    public boolean isMonitor(int uId,Channel channel) {
        if (isConnected()) {
            if (channel != null && uId != 0) {
                return mPttService.isMonitor(uId, channel);
            }

        }
        return false;
    }

    /**
     * Passes straight through to the service when connected, else false.
     */
    public boolean isPrior(int uId,Channel channel) {
        if (isConnected()) {
            return mPttService.isPrior(uId, channel);
        }
        return false;
    }

    /**
     * 获取各频道及其用户列表（以频道id为键）
     */
    public Map<Integer, List<User>> getChannelMap() {
        // Reads the service map with no connection check. The fragment calls this only after
        // getCurrentUser returned non-null, which requires a connection.
        Map<Integer, List<User>> integerListMap = mPttService.getSortedChannelMap();
        Log.e("getChannelMap",new Gson().toJson(integerListMap));
        return integerListMap;
    }
}
