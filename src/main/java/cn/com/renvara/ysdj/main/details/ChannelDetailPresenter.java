/*
 * Connects a channel-details screen to the push-to-talk service. A service observer passes added
 * or updated channels, and member lists parsed from a delimited string, on to the view. The public
 * methods wrap service queries and commands behind a connection check, so while disconnected they
 * return false, 0 or null, or do nothing. The observer is registered in the constructor and
 * removed in detachView, so callbacks reach the view only between those two calls. Member listing
 * is paged: queryMembers fixes the channel id and resets the page to 0, then queryMembersNext and
 * queryMembersLast step through pages of that same channel.
 */
package cn.com.renvara.ysdj.main.details;

import android.os.RemoteException;

import cn.com.renvara.ysdj.main.talk.member.MemberInfo;
import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailPresenter extends PttServicePresenter<ChannelDetailView>{
    /**
     * Channel whose members are paged. Only queryMembers sets it, so later page steps keep
     * querying this channel even if the current channel changes.
     */
    private int mChanId ;
    /**
     * Zero-based page index sent with every member query. queryMembersLast keeps it at 0 or above;
     * nothing here sets an upper bound.
     */
    private int mCurrentPageId;
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver(){
        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            // A null channel is dropped, and nothing is forwarded once the view is gone.
            if(channel != null && baseView != null){
                baseView.onChannelAdded(channel);
            }
        }

        // A rename, new password or visibility comes back as an update; the view takes it as it
        // takes an added channel.
        @Override
        public void onChannelUpdated(Channel channel) throws RemoteException {
            onChannelAdded(channel);
        }

        // Example: "7,Ann;9,Bob;x" gives members (7, Ann) and (9, Bob). The entry "x" has no
        // comma, so it is skipped, and fields after the second are ignored. A null or empty string
        // still produces an empty list, so an attached view is called on every response.
        @Override
        public void onMembersGot(int cId, String str) throws RemoteException {
            final List<MemberInfo> members = new ArrayList<>();
            // 成员信息之间以;分隔，每个成员的信息以,分隔，格式：id,name
            if(str != null && str.length() > 0){
                String[] members_info = str.split(";");
                if ( members_info.length > 0){
                    for ( String member_info : members_info ){
                        String[] info = member_info.split(",");
                        if ( info.length > 1 ) {
                            String id = info[0];
                            String name = info[1];
                            members.add(new MemberInfo(id, name));
                        }
                    }
                }
            }
            if (baseView != null) {
                baseView.membersGot(members);
            }
        }
    };
    public ChannelDetailPresenter(ChannelDetailView baseView) {
        super(baseView);
        // From here until detachView, the observer forwards service events to the view.
        mPttService.registerObserver(mServiceObserver);
        mChanId = 0;
        mCurrentPageId = 0;
    }

    /**
     * Scans the service's channel list linearly for the id. Returns false when disconnected or
     * when the list is null or empty.
     */
    public boolean hasChannel(int channelId){
        if(isConnected()){
            List<Channel> channels = mPttService.getChannelList();
            if(channels != null && !channels.isEmpty()){
                for (Channel channel:channels){
                    if(channel.id == channelId){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Returns the size of the user list that the service's sorted channel map holds under this
     * channel id. Returns 0 when disconnected, when the map is null, or when there is no entry.
     */
    public int getChannelCountByCId(int channelId){
        if(isConnected()){
            if(mPttService.getSortedChannelMap() != null){
                List<User> users =mPttService.getSortedChannelMap().get(channelId);
                if(users != null){
                    return users.size();
                }
            }
        }
        return 0;
    }
    public void search(String str){
        if(isConnected()){
            mPttService.searchChannel(str);
        }
    }

    public Channel getCurrentChannel(){
        if(isConnected()){
            return mPttService.getCurrentChannel();
        }
        return null;
    }

    public boolean isMonitor(int iId, Channel channel){
        if(isConnected()){
            // A null channel or id 0 answers false without asking the service.
            if(channel == null || iId == 0){
                return false;
            }
            return mPttService.isMonitor(iId, channel);
        }
        return false;
    }
    public boolean hasContact(int iId){
        // Because && short-circuits, getContacts is only called while connected.
        return isConnected() && mPttService.getContacts().containsKey(iId);
    }
    public void applyContact(int iId){
        if(isConnected()){
            mPttService.applyContact(true, iId);
        }
    }
    public void joinChannel(int channelId, String pwd){
        // Uses hasChannel, so the join is not sent for a channel already in the service's channel
        // list. The third argument is always an empty string.
        if(isConnected() && !hasChannel(channelId)){
            mPttService.joinChannel(channelId, pwd, "");
        }
    }
    @Override
    public void detachView(){
        super.detachView();
        // Runs after super.detachView, so after this call the observer stops forwarding events.
        mPttService.unregisterObserver(mServiceObserver);
    }
    public void queryMembers(){
        if(isConnected()){
            Channel channel = mPttService.getCurrentChannel();
            if(channel != null){
                // Restarts at page 0 for the current channel. The channel id is kept for later
                // page steps.
                mCurrentPageId = 0;
                mChanId = channel.id;
                mPttService.queryMembers(mChanId, mCurrentPageId);
            }
        }
    }

    /**
     * Scans the service's user list for the id. There is no connection check before getUserList.
     */
    public boolean isOnline(int iId) {
        List<User> users = mPttService.getUserList();
        for (User user:users){
            if(user.iId == iId){
                return true;
            }
        }
        return false;
    }
    /**
     * Reads the count stored on the current channel object, not the number of members loaded so
     * far.
     */
    public int getMemberCount(){
        if(isConnected()){
            Channel channel = mPttService.getCurrentChannel();
            if (channel != null) {
                return channel.memberCount;
            }
        }
        return 0;
    }
    public int getCurrentPage(){
        return mCurrentPageId;
    }
    public void queryMembersNext(){
        // The index moves before the connection check, so while disconnected it still advances.
        // For example, page 2 becomes 3 with no query sent.
        ++mCurrentPageId;
        if(isConnected()){
            mPttService.queryMembers(mChanId, mCurrentPageId);
        }
    }
    public void queryMembersLast(){
        --mCurrentPageId;
        // Clamped at 0: going back from page 0 queries page 0 again.
        if(mCurrentPageId < 0){
            mCurrentPageId = 0;
        }
        if(isConnected()){
            mPttService.queryMembers(mChanId, mCurrentPageId);
        }
    }
    public void changeChannelName(int channelId, String name){
        if(isConnected()){
            mPttService.changeChannelName(channelId, name);
        }
    }
    public void changeChannelPassword(int channelId, String password){
        if(isConnected()){
            mPttService.changeChannelPwd(channelId, password);
        }
    }

    public void setChannelSearchable(int channelId, boolean searchable){
        if(isConnected()){
            mPttService.setChannelSearchable(channelId, searchable);
        }
    }
    public void changeListen(Channel channel){
        if(isConnected()){
            // Toggles listening: the current user's listen state for this channel is read, and its
            // opposite is written.
            boolean listen = !mPttService.isListen(getCurrentUser(),channel.id);
            mPttService.setListen(channel.id,listen);
        }
    }

    public User getCurrentUser() {
        if(isConnected()){
            return mPttService.getCurrentUser();
        }
        return null;
    }

    public boolean isChannelCreatorIsCurrentUser(int creatorId){
        // && keeps getCurrentUser from being called while disconnected.
        return (isConnected() && getCurrentUser().iId == creatorId);
    }
    public void quitChannel(Channel channel){
        if(isConnected()){
            // The channel's creator deletes the channel; any other member only leaves it.
            if(isChannelCreatorIsCurrentUser(channel.creatorId)){
                mPttService.deleteChannel(channel.id);
            }else{
                mPttService.quitChannel(channel.id);
            }
        }
    }

    public void manageMember(int channelId, int userId, int op){
        if(isConnected()){
            mPttService.manageMember(channelId, userId, op);
        }
    }

    public void setFloatWindow(boolean visible){
        if(isConnected()){
            mPttService.setFloatWindow(visible);
        }
    }
}
