package com.kylindev.pttlib.service;

import android.os.RemoteException;

import com.kylindev.pttlib.db.ChatMessageBean;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.Contact;
import com.kylindev.pttlib.service.model.User;
import com.kylindev.pttlib.utils.ServerProto;

/**
 * Stand-in for the PTT SDK's BaseServiceObserver: the callbacks InterpttService makes on the main
 * thread. Every callback does nothing here; the app overrides the ones it needs.
 */
public class BaseServiceObserver {

    /** Login answer: None when accepted, otherwise why it was refused. */
    public void onRejected(ServerProto.Reject.RejectType rejectType) throws RemoteException {
    }

    public void onConnectionStateChanged(InterpttService.ConnState state) throws RemoteException {
    }

    /** The channel and contact lists were (re)loaded from the server. */
    public void onSynced() throws RemoteException {
    }

    public void onCurrentChannelChanged() throws RemoteException {
    }

    public void onChannelAdded(Channel channel) throws RemoteException {
    }

    public void onChannelRemoved(Channel channel) throws RemoteException {
    }

    public void onChannelUpdated(Channel channel) throws RemoteException {
    }

    /** One search hit: channel id, name, joined, needs a password, online count, member count. */
    public void onChannelSearched(int id, String name, boolean joined, boolean needPwd,
                                  int onlineCount, int memberCount) throws RemoteException {
    }

    /** One page of members: "id,nick" entries separated by ';'. */
    public void onMembersGot(int cId, String members) throws RemoteException {
    }

    public void onUserAdded(User user) throws RemoteException {
    }

    public void onUserRemoved(User user) throws RemoteException {
    }

    public void onUserUpdated(User user) throws RemoteException {
    }

    public void onUserSearched(User user) throws RemoteException {
    }

    public void onUserTalkingChanged(User user, boolean talking) throws RemoteException {
    }

    public void onMicStateChanged(InterpttService.MicState state) throws RemoteException {
    }

    /** A voice record was stored for a channel. */
    public void onRecordFinished(ChatMessageBean bean) throws RemoteException {
    }

    public void onPlaybackChanged(int channelId, int streamId, boolean playing) throws RemoteException {
    }

    public void onListenChanged(boolean listen) throws RemoteException {
    }

    public void onVoiceToggleChanged(boolean on) throws RemoteException {
    }

    public void onContactChanged() throws RemoteException {
    }

    public void onPendingContactChanged() throws RemoteException {
    }

    /** Someone asked to become a contact (apply true) or answered such a request. */
    public void onApplyContactReceived(boolean apply, Contact contact) throws RemoteException {
    }

    /** A general message (type 42 text, 4 SOS) with its JSON text. */
    public void onGeneralMessageGot(int type, String message) throws RemoteException {
    }

    /** A request was refused; type is an index into the app's permission_denied array. */
    public void onPermissionDenied(String what, int type) throws RemoteException {
    }
}
