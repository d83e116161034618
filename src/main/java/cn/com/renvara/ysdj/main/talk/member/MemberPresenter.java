/*
 * Keeps paging state for member queries against the PTT service and turns the service's replies
 * into MemberInfo lists for the view. queryMembers reads the current channel and starts at page 0.
 * queryMembersLast and queryMembersNext move the page index and reuse the stored channel id.
 * Replies arrive through mServiceObserver, which is registered in the constructor and removed in
 * detachView, so every presenter must be detached. The other methods answer questions from the
 * live service state and return false, 0 or null when disconnected.
 */
package cn.com.renvara.ysdj.main.talk.member;

import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;

public class MemberPresenter extends PttServicePresenter<MemberView> {

    /**
     * These are shared by the three query methods, and only queryMembers refreshes the channel id
     * from the service.
     */
    private int mChanId = 0;
    private int mCurrentPageId = 0;

    public MemberPresenter(MemberView v) {
        super(v);
        mPttService.registerObserver(mServiceObserver);
    }

    public void queryMembers() {
        if (isConnected()) {
            Channel curChannel = mPttService.getCurrentChannel();
            if (null != curChannel) {
                mCurrentPageId = 0;
                mChanId = curChannel.id;
                mPttService.queryMembers(mChanId,mCurrentPageId);
            }
        }
    }

    public void queryMembersLast(){
        // The index moves even when disconnected, and it is clamped so it never goes below 0.
        mCurrentPageId -= 1;
        if (mCurrentPageId < 0){
            mCurrentPageId = 0;
        }
        if (isConnected()){
            mPttService.queryMembers(mChanId,mCurrentPageId);
        }
    }

    public void queryMembersNext(){
        // There is no upper bound here; the fragment disables Next once index*100+100 reaches the
        // member count.
        mCurrentPageId += 1;
        if (isConnected()){
            mPttService.queryMembers(mChanId,mCurrentPageId);
        }
    }

    public boolean isOnline(int userId) {
        // A linear scan: a member counts as online when the service's user list holds the same
        // iId.
        for (User user : mPttService.getUserList()) {
            if (user.iId == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when disconnected or when there is no current channel, which hides the fragment's
     * paging bar.
     */
    public int getMemberCount() {
        if (isConnected()) {
            Channel curChannel = mPttService.getCurrentChannel();
            if (null != curChannel) {
                return curChannel.memberCount;
            }
        }

        return 0;
    }

    public Channel getChannelByCId(int cId) {
        if (null != mPttService && null != mPttService.getChannelList()) {
            List<Channel> channels = mPttService.getChannelList();
            for (Channel ch :
                    channels) {
                if (cId == ch.id) {
                    return ch;
                }
            }
        }

        return null;
    }

    public Channel getCurrentChannel() {
        if (isConnected()) {
            return mPttService.getCurrentChannel();
        }

        return null;
    }

    public boolean isDefaultChannel(int cId) {
        if (isConnected() && mPttService != null) {
            /* get my current channel */
            Channel myCurChannel = mPttService.getCurrentChannel();
            Log.e("isDefaultChannel",new Gson().toJson(myCurChannel));
            if (null != myCurChannel && myCurChannel.id == cId) {
                return true;
            }
        }
        return false;
    }

    public boolean isMonitor(int uId, Channel ch) {
        if (isConnected()) {
            // True only when connected, ch is non-null, uId is non-zero and the service reports a
            // monitor.
            if (null != ch && uId != 0)
                if (mPttService.isMonitor(uId, ch)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    public boolean hasContact(int userId) {
        if (isConnected()) {
            return mPttService.getContacts().containsKey(userId);
        } else {
            return false;
        }
    }

    public void applyContact(int userId) {
        if (isConnected()) {
            mPttService.applyContact(true, userId);
        }
    }

    public User getCurrentUser() {
        if (isConnected()) {
            return mPttService.getCurrentUser();
        } else {
            return null;
        }
    }

    public int getCurrentPage() {
        return mCurrentPageId;
    }

    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onMembersGot(int cId, String strMember) throws RemoteException {
            List<MemberInfo> list = new ArrayList<>();
            if (null != strMember && strMember.length() > 0) {
                String[] mbrs = strMember.split(";", 0);
                if (mbrs.length > 0) {
                    for (String member :
                            mbrs) {
                        //get user`s information
                        String[] userInfo = member.split(",", 0);
                        if (userInfo.length > 1){
                            String name = userInfo[0];
                            String id = userInfo[1];
                            /* each member entry: "name,id" */
                            MemberInfo m = new MemberInfo(name,id);
                            list.add(m);
                        }
                    }
                }
            }
            // Guards against a reply that arrives while no view is attached.
            if (null != baseView){
                baseView.membersGot(list);
            }
        }
    };

    @Override
    public void detachView() {
        super.detachView();
        // This is the counterpart of the constructor's registration; without it the observer stays
        // registered with the service.
        mPttService.unregisterObserver(mServiceObserver);
    }
}
