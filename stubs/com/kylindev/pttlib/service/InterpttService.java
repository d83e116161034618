package com.kylindev.pttlib.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;

import com.kylindev.pttlib.db.ChatMessageBean;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.Contact;
import com.kylindev.pttlib.service.model.User;
import com.kylindev.pttlib.utils.ServerProto;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the PTT SDK's InterpttService: the push-to-talk client service, bound in-process
 * through {@link LocalBinder}. The PTT server it talks to is kept in this process ({@link
 * PttServer}): its user directory comes from res/raw/pttlib_users.json, and channels, members,
 * roles, contacts, requests and voice records live in memory. There is no network and no audio:
 * talking stores a voice record of silent frames sized by the press time, and playback only tells
 * the observers when it starts and ends.
 * <p>
 * Several clients (devices) may be connected in one process. A new channel, a talk with its
 * voice record, and a member moving between channels reach the clients of the channels' members.
 * <p>
 * Login: the real server shares its account database with the account server, where users
 * register and reset passwords; so the password is checked by the account server on the login's
 * host (its api/userAccount/login on port 81). An empty account or password, an account that
 * server does not know, a wrong password, or an unreachable server is refused through onRejected.
 * An account the directory does not know yet is added to it on its first login (its id is the
 * account when that is a free 7-digit number, else the next free id).
 * <p>
 * Requests are answered the way a server answers: the work and the observer callbacks run later
 * on the main thread, in the order they were asked for. Refusals come through
 * onPermissionDenied(what, type), type being an index into the app's permission_denied array:
 * 0 wrong channel password, 1 not allowed, 2 banned from the channel, 3 muted in the channel,
 * 4 no such channel or user.
 */
public class InterpttService extends Service {

    public enum ConnState {
        CONNECTION_STATE_DISCONNECTED,
        CONNECTION_STATE_CONNECTING,
        CONNECTION_STATE_CONNECTED
    }

    public enum MicState {
        MIC_READY,
        MIC_APPLYING,
        MIC_TALKING
    }

    public class LocalBinder extends Binder {
        public InterpttService getService() {
            return InterpttService.this;
        }
    }

    private static final int DENIED_WRONG_PASSWORD = 0;
    private static final int DENIED_NOT_ALLOWED = 1;
    private static final int DENIED_BANNED = 2;
    private static final int DENIED_MUTED = 3;
    private static final int DENIED_NOT_FOUND = 4;
    private static final int MEMBERS_PAGE = 100;
    /** Voice frames: 30 bytes for every 20 ms. */
    private static final int FRAME_BYTES = 30;
    private static final int FRAME_MS = 20;

    private interface Event {
        void send(BaseServiceObserver observer) throws RemoteException;
    }

    private final LocalBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BaseServiceObserver> mObservers = new ArrayList<>();
    private PttServer mServer;

    private ConnState mConnState = ConnState.CONNECTION_STATE_DISCONNECTED;
    private MicState mMicState = MicState.MIC_READY;
    private boolean mLoginOnceOK = false;
    private PttServer.Account mAccount;
    private User mUser;
    private Channel mChannel;
    private String mHost;

    private User mTalkingUser;
    private Channel mTalkChannel;
    private long mTalkStart;
    private long mTalkStartTime;

    private int mStreamId = 0;
    private int mPlayingChannel;
    private Runnable mPlaybackEnd;

    private final Set<Integer> mSelects = new LinkedHashSet<>();
    private boolean mVoiceOn = true;
    private boolean mFloatWindow = false;
    private Button mFloatButton;
    private int mPttKeycode = 0;
    private int mVolumeOnline;
    private int mVolumeOffline;
    private Intent mNotifIntent;
    private Bitmap mBitmapConnected;
    private Bitmap mBitmapDisconnected;
    private Bitmap mBitmapITalking;
    private Bitmap mBitmapOtherTalking;

    @Override
    public void onCreate() {
        super.onCreate();
        mServer = PttServer.get(this);
        mServer.clients.add(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        setFloatWindow(false);
        if (mUser != null) {
            goOffline();
        }
        mServer.clients.remove(this);
        super.onDestroy();
    }

    // ---- observers --------------------------------------------------------------------------

    public void registerObserver(BaseServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(BaseServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** Calls every registered observer now (always from the main thread). */
    private void tell(Event event) {
        for (BaseServiceObserver observer : new ArrayList<>(mObservers)) {
            if (mObservers.contains(observer)) {
                try {
                    event.send(observer);
                } catch (RemoteException e) {
                    // an in-process observer has no remote end to lose
                }
            }
        }
    }

    /** Runs a request later on the main thread, as the server's answer. */
    private void serve(Runnable work) {
        mHandler.post(work);
    }

    /** Tells this client and the other connected clients whose users are members of the room. */
    private void tellMembers(PttServer.Room room, Event event) {
        for (InterpttService client : new ArrayList<>(mServer.clients)) {
            if (client == this || (client.online() && room != null && room.members.contains(client.mUser.iId))) {
                client.tell(event);
            }
        }
    }

    private void deny(final String what, final int type) {
        tell(o -> o.onPermissionDenied(what, type));
    }

    // ---- connection -------------------------------------------------------------------------

    public void login(final String host, int mode, final String account, final String password) {
        mHost = host;
        new Thread(() -> {
            final Boolean authenticated = authenticate(host, account, password);
            serve(() -> login(account, password, authenticated));
        }, "ptt-login").start();
    }

    /** Asks the account server on the host; null when it can't be reached. */
    private static Boolean authenticate(String host, String account, String password) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return Boolean.FALSE;
        }
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://" + host + ":81/api/userAccount/login").openConnection();
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.getOutputStream().write(("name=" + java.net.URLEncoder.encode(account, "UTF-8")
                    + "&password=" + java.net.URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            return new JSONObject(in.hasNext() ? in.next() : "{}").optInt("code", -1) == 0;
        } catch (Exception e) {
            return null;
        }
    }

    private void login(final String account, final String password, Boolean authenticated) {
        {
            if (mUser != null) {
                goOffline();
            }
            mConnState = ConnState.CONNECTION_STATE_CONNECTING;
            tell(o -> o.onConnectionStateChanged(ConnState.CONNECTION_STATE_CONNECTING));
            ServerProto.Reject.RejectType answer = checkLogin(account, password, authenticated);
            if (answer != ServerProto.Reject.RejectType.None) {
                final ServerProto.Reject.RejectType refused = answer;
                mConnState = ConnState.CONNECTION_STATE_DISCONNECTED;
                tell(o -> o.onRejected(refused));
                tell(o -> o.onConnectionStateChanged(ConnState.CONNECTION_STATE_DISCONNECTED));
                return;
            }
            PttServer.Account a = mServer.findAccount(account);
            if (a != null) {
                a.password = password;
            } else {
                int id = mServer.nextUserId();
                if (account.matches("[1-9][0-9]{6}") && !mServer.accounts.containsKey(Integer.parseInt(account))) {
                    id = Integer.parseInt(account);
                }
                a = mServer.addAccount(id, account, password, account);
            }
            mAccount = a;
            mUser = a.online != null ? a.online : new User(a.id, a.account, a.nick);
            a.online = mUser;
            PttServer.Room last = mServer.room(a.lastChannel);
            List<PttServer.Room> mine = mServer.roomsOf(a.id);
            if (last != null && last.members.contains(a.id)) {
                mChannel = last.channel;
            } else {
                mChannel = mine.isEmpty() ? mServer.lobby : mine.get(0).channel;
            }
            mUser.setChannel(mChannel);
            mConnState = ConnState.CONNECTION_STATE_CONNECTED;
            mLoginOnceOK = true;
            tell(o -> o.onRejected(ServerProto.Reject.RejectType.None));
            tell(o -> o.onConnectionStateChanged(ConnState.CONNECTION_STATE_CONNECTED));
            tell(o -> o.onCurrentChannelChanged());
            tell(o -> o.onSynced());
        }
    }

    private ServerProto.Reject.RejectType checkLogin(String account, String password, Boolean authenticated) {
        if (account == null || account.isEmpty()) {
            return ServerProto.Reject.RejectType.InvalidUsername;
        }
        if (password == null || password.isEmpty()) {
            return ServerProto.Reject.RejectType.AuthenticatorFail;
        }
        if (authenticated == null) {
            return ServerProto.Reject.RejectType.AuthenticatorFail;
        }
        if (!authenticated) {
            return mServer.findAccount(account) != null
                    ? ServerProto.Reject.RejectType.WrongUserPW : ServerProto.Reject.RejectType.InvalidUsername;
        }
        return ServerProto.Reject.RejectType.None;
    }

    /** Leaves the server: the user goes offline and the observers hear of the disconnection. */
    private void goOffline() {
        stopTalking();
        if (mChannel != null && mChannel != mServer.lobby) {
            mAccount.lastChannel = mChannel.id;
        }
        mAccount.online = null;
        mUser.setChannel(null);
        mUser = null;
        mAccount = null;
        mChannel = null;
        mSelects.clear();
        mConnState = ConnState.CONNECTION_STATE_DISCONNECTED;
        tell(o -> o.onConnectionStateChanged(ConnState.CONNECTION_STATE_DISCONNECTED));
    }

    private boolean online() {
        return mUser != null && mConnState == ConnState.CONNECTION_STATE_CONNECTED;
    }

    public ConnState getConnectionState() {
        return mConnState;
    }

    public boolean isLoginOnceOK() {
        return mLoginOnceOK;
    }

    public User getCurrentUser() {
        return mUser;
    }

    /** The current user's id as text, "" when nobody is logged in. */
    public String getUserid() {
        return mUser != null ? String.valueOf(mUser.iId) : "";
    }

    public Channel getCurrentChannel() {
        return mChannel;
    }

    // ---- channels ---------------------------------------------------------------------------

    /** The channels the current user belongs to, by id. */
    public ArrayList<Channel> getChannelList() {
        ArrayList<Channel> list = new ArrayList<>();
        if (mUser != null) {
            for (PttServer.Room room : mServer.roomsOf(mUser.iId)) {
                list.add(room.channel);
            }
        }
        return list;
    }

    /** For each of the current user's channels (by id), its members that are online. */
    public Map<Integer, List<User>> getSortedChannelMap() {
        Map<Integer, List<User>> map = new TreeMap<>();
        if (mUser != null) {
            for (PttServer.Room room : mServer.roomsOf(mUser.iId)) {
                map.put(room.channel.id, mServer.onlineMembers(room));
            }
        }
        return map;
    }

    /** Everybody online on the server. */
    public List<User> getUserList() {
        return mServer.onlineUsers();
    }

    /** The user with this id while online, else null. */
    public User getUser(int userId) {
        PttServer.Account a = mServer.accounts.get(userId);
        return a != null ? a.online : null;
    }

    public void enterChannel(final int channelId) {
        serve(() -> {
            if (!online() || (mChannel != null && mChannel.id == channelId)) {
                return;
            }
            PttServer.Room room = mServer.room(channelId);
            if (room == null || !room.members.contains(mUser.iId)) {
                deny(String.valueOf(channelId), room == null ? DENIED_NOT_FOUND : DENIED_NOT_ALLOWED);
                return;
            }
            moveTo(room.channel);
        });
    }

    /** The members of the channel left and of the channel entered hear of the move. */
    private void moveTo(Channel channel) {
        stopTalking();
        PttServer.Room left = mChannel != null ? mServer.room(mChannel.id) : null;
        mChannel = channel;
        mUser.setChannel(channel);
        if (channel != mServer.lobby) {
            mAccount.lastChannel = channel.id;
        }
        final User me = mUser;
        tell(o -> o.onCurrentChannelChanged());
        if (left != null) {
            tellMembers(left, o -> o.onUserRemoved(me));
        }
        tellMembers(mServer.room(channel.id), o -> o.onUserAdded(me));
    }

    /** After losing the current channel: the first channel left, else the lobby. */
    private void moveToFirstChannel() {
        List<PttServer.Room> mine = mServer.roomsOf(mUser.iId);
        moveTo(mine.isEmpty() ? mServer.lobby : mine.get(0).channel);
    }

    /**
     * members: user ids separated by ',' (the creator is always a member). An empty name is made
     * of the members' nicks.
     */
    public void createChannel(final String name, final String pwd, final String members,
                              final boolean isPublic, final boolean isTemporary) {
        serve(() -> {
            if (!online()) {
                return;
            }
            Set<Integer> ids = new LinkedHashSet<>();
            ids.add(mUser.iId);
            for (String part : (members == null ? "" : members).split(",")) {
                try {
                    int id = Integer.parseInt(part.trim());
                    if (mServer.accounts.containsKey(id)) {
                        ids.add(id);
                    }
                } catch (NumberFormatException e) {
                    // not a user id
                }
            }
            String channelName = name;
            if (channelName == null || channelName.trim().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int id : ids) {
                    sb.append(sb.length() > 0 ? "," : "").append(mServer.nickOf(id));
                }
                channelName = sb.toString();
            }
            final PttServer.Room room = mServer.addRoom(mServer.nextChannelId(), channelName,
                    pwd == null ? "" : pwd, mAccount, isTemporary, isPublic);
            room.members.addAll(ids);
            room.channel.memberCount = room.members.size();
            if (isTemporary) {
                mSelects.clear();
            }
            tellMembers(room, o -> o.onChannelAdded(room.channel));
        });
    }

    /** Finds channels by id, or searchable ones by a part of the name. */
    public void searchChannel(final String text) {
        serve(() -> {
            if (!online() || text == null || text.trim().isEmpty()) {
                return;
            }
            String key = text.trim();
            for (final PttServer.Room room : new ArrayList<>(mServer.rooms.values())) {
                final Channel c = room.channel;
                final boolean joined = room.members.contains(mUser.iId);
                boolean visible = joined || (c.searchable && !c.isTemporary);
                boolean match = String.valueOf(c.id).equals(key)
                        || c.name.toLowerCase().contains(key.toLowerCase());
                if (visible && match) {
                    final int onlineCount = mServer.onlineMembers(room).size();
                    tell(o -> o.onChannelSearched(c.id, c.name, joined, !c.pwd.isEmpty(),
                            onlineCount, room.members.size()));
                }
            }
        });
    }

    public void joinChannel(final int channelId, final String pwd, String message) {
        serve(() -> {
            if (!online()) {
                return;
            }
            final PttServer.Room room = mServer.room(channelId);
            String what = String.valueOf(channelId);
            if (room == null || (room.channel.isTemporary && !room.members.contains(mUser.iId))) {
                deny(what, DENIED_NOT_FOUND);
            } else if (room.members.contains(mUser.iId)) {
                return;
            } else if (room.banned.contains(mUser.iId)) {
                deny(room.channel.name, DENIED_BANNED);
            } else if (!room.channel.pwd.isEmpty() && !room.channel.pwd.equals(pwd)) {
                deny(room.channel.name, DENIED_WRONG_PASSWORD);
            } else {
                room.members.add(mUser.iId);
                room.channel.memberCount = room.members.size();
                tell(o -> o.onChannelAdded(room.channel));
            }
        });
    }

    public void quitChannel(final int channelId) {
        serve(() -> {
            if (!online()) {
                return;
            }
            final PttServer.Room room = mServer.room(channelId);
            if (room == null || !room.members.contains(mUser.iId)) {
                return;
            }
            room.members.remove(mUser.iId);
            room.monitors.remove(mUser.iId);
            room.priors.remove(mUser.iId);
            room.channel.memberCount = room.members.size();
            mAccount.listens.remove(channelId);
            if (room.members.isEmpty()) {
                mServer.rooms.remove(channelId);
            }
            tell(o -> o.onChannelRemoved(room.channel));
            if (mChannel == room.channel) {
                moveToFirstChannel();
            }
        });
    }

    /** Only the creator may delete a channel. */
    public void deleteChannel(final int channelId) {
        serve(() -> {
            if (!online()) {
                return;
            }
            final PttServer.Room room = mServer.room(channelId);
            if (room == null) {
                deny(String.valueOf(channelId), DENIED_NOT_FOUND);
                return;
            }
            if (room.channel.creatorId != mUser.iId) {
                deny(room.channel.name, DENIED_NOT_ALLOWED);
                return;
            }
            mServer.rooms.remove(channelId);
            for (PttServer.Account a : mServer.accounts.values()) {
                a.listens.remove(channelId);
                if (a.online != null && a.online != mUser && a.online.getChannel() == room.channel) {
                    List<PttServer.Room> left = mServer.roomsOf(a.id);
                    a.online.setChannel(left.isEmpty() ? mServer.lobby : left.get(0).channel);
                }
            }
            tell(o -> o.onChannelRemoved(room.channel));
            if (mChannel == room.channel) {
                moveToFirstChannel();
            }
        });
    }

    /** A channel of the current user's own, or null after telling why not. */
    private PttServer.Room ownRoom(int channelId) {
        PttServer.Room room = mServer.room(channelId);
        if (room == null) {
            deny(String.valueOf(channelId), DENIED_NOT_FOUND);
            return null;
        }
        if (room.channel.creatorId != mUser.iId) {
            deny(room.channel.name, DENIED_NOT_ALLOWED);
            return null;
        }
        return room;
    }

    public void changeChannelName(final int channelId, final String name) {
        serve(() -> {
            if (!online() || name == null || name.trim().isEmpty()) {
                return;
            }
            final PttServer.Room room = ownRoom(channelId);
            if (room != null) {
                room.channel.name = name;
                tell(o -> o.onChannelUpdated(room.channel));
            }
        });
    }

    /** An empty password removes the password. */
    public void changeChannelPwd(final int channelId, final String pwd) {
        serve(() -> {
            if (!online()) {
                return;
            }
            final PttServer.Room room = ownRoom(channelId);
            if (room != null) {
                room.channel.pwd = pwd == null ? "" : pwd;
                tell(o -> o.onChannelUpdated(room.channel));
            }
        });
    }

    public void setChannelSearchable(final int channelId, final boolean searchable) {
        serve(() -> {
            if (!online()) {
                return;
            }
            final PttServer.Room room = ownRoom(channelId);
            if (room != null) {
                room.channel.searchable = searchable;
                tell(o -> o.onChannelUpdated(room.channel));
            }
        });
    }

    /** Answers with onMembersGot: page (from 0) of 100 members by id, "id,nick;id,nick". */
    public void queryMembers(final int channelId, final int page) {
        serve(() -> {
            if (!online()) {
                return;
            }
            PttServer.Room room = mServer.room(channelId);
            StringBuilder sb = new StringBuilder();
            if (room != null && room.members.contains(mUser.iId) && page >= 0) {
                List<Integer> ids = new ArrayList<>(room.members);
                for (int i = page * MEMBERS_PAGE; i < ids.size() && i < (page + 1) * MEMBERS_PAGE; i++) {
                    sb.append(sb.length() > 0 ? ";" : "").append(ids.get(i)).append(',')
                            .append(mServer.nickOf(ids.get(i)));
                }
            }
            final String members = sb.toString();
            tell(o -> o.onMembersGot(channelId, members));
        });
    }

    /**
     * op: 0 ban (and remove), 1 lift the ban, 2 mute, 3 unmute, 4 make monitor, 5 unmake monitor,
     * 6 give priority, 7 take priority. The creator may do all; a monitor only 0-3.
     */
    public void manageMember(final int channelId, final int userId, final int op) {
        serve(() -> {
            if (!online() || op < 0 || op > 7) {
                return;
            }
            final PttServer.Room room = mServer.room(channelId);
            PttServer.Account target = mServer.accounts.get(userId);
            if (room == null || target == null) {
                deny(String.valueOf(room == null ? channelId : userId), DENIED_NOT_FOUND);
                return;
            }
            boolean creator = room.channel.creatorId == mUser.iId;
            boolean monitor = room.monitors.contains(mUser.iId) && op <= 3;
            if ((!creator && !monitor) || userId == mUser.iId || userId == room.channel.creatorId) {
                deny(room.channel.name, DENIED_NOT_ALLOWED);
                return;
            }
            if (op >= 2 && !room.members.contains(userId)) {
                deny(String.valueOf(userId), DENIED_NOT_FOUND);
                return;
            }
            switch (op) {
                case 0:
                    room.banned.add(userId);
                    if (room.members.remove(userId)) {
                        room.monitors.remove(userId);
                        room.priors.remove(userId);
                        room.muted.remove(userId);
                        target.listens.remove(channelId);
                        room.channel.memberCount = room.members.size();
                        final User gone = target.online;
                        if (gone != null) {
                            if (gone.getChannel() == room.channel) {
                                List<PttServer.Room> left = mServer.roomsOf(target.id);
                                gone.setChannel(left.isEmpty() ? mServer.lobby : left.get(0).channel);
                            }
                            tell(o -> o.onUserRemoved(gone));
                        }
                    }
                    break;
                case 1:
                    room.banned.remove(userId);
                    break;
                case 2:
                    room.muted.add(userId);
                    break;
                case 3:
                    room.muted.remove(userId);
                    break;
                case 4:
                    room.monitors.add(userId);
                    break;
                case 5:
                    room.monitors.remove(userId);
                    break;
                case 6:
                    room.priors.add(userId);
                    break;
                default:
                    room.priors.remove(userId);
                    break;
            }
            tell(o -> o.onChannelUpdated(room.channel));
        });
    }

    public boolean isMonitor(int userId, Channel channel) {
        PttServer.Room room = channel != null ? mServer.room(channel.id) : null;
        return room != null && room.monitors.contains(userId);
    }

    public boolean isPrior(int userId, Channel channel) {
        PttServer.Room room = channel != null ? mServer.room(channel.id) : null;
        return room != null && room.priors.contains(userId);
    }

    /** Listening: also hearing a channel of one's own that is not the current one. */
    public void setListen(final int channelId, final boolean listen) {
        serve(() -> {
            if (!online()) {
                return;
            }
            PttServer.Room room = mServer.room(channelId);
            if (room == null || !room.members.contains(mUser.iId)) {
                deny(String.valueOf(channelId), room == null ? DENIED_NOT_FOUND : DENIED_NOT_ALLOWED);
                return;
            }
            if (listen) {
                mAccount.listens.add(channelId);
            } else {
                mAccount.listens.remove(channelId);
            }
            tell(o -> o.onListenChanged(listen));
        });
    }

    public boolean isListen(User user, int channelId) {
        PttServer.Account a = user != null ? mServer.accounts.get(user.iId) : null;
        return a != null && a.listens.contains(channelId);
    }

    // ---- talking and voice records ----------------------------------------------------------

    public void userPressDown() {
        serve(() -> {
            if (!online() || mMicState != MicState.MIC_READY) {
                return;
            }
            PttServer.Room room = mServer.room(mChannel.id);
            if (room == null || !room.members.contains(mUser.iId)) {
                return;
            }
            if (room.muted.contains(mUser.iId)) {
                deny(mChannel.name, DENIED_MUTED);
                return;
            }
            mMicState = MicState.MIC_APPLYING;
            tell(o -> o.onMicStateChanged(MicState.MIC_APPLYING));
            mMicState = MicState.MIC_TALKING;
            mTalkingUser = mUser;
            mTalkChannel = mChannel;
            mTalkStart = SystemClock.uptimeMillis();
            mTalkStartTime = System.currentTimeMillis();
            final User talker = mUser;
            tell(o -> o.onMicStateChanged(MicState.MIC_TALKING));
            tellMembers(room, o -> o.onUserTalkingChanged(talker, true));
        });
    }

    public void userPressUp() {
        serve(this::stopTalking);
    }

    /** Ends the current user's talk and stores it as a voice record of the channel. */
    private void stopTalking() {
        if (mMicState != MicState.MIC_TALKING || mTalkingUser == null) {
            return;
        }
        final User talker = mTalkingUser;
        long ms = SystemClock.uptimeMillis() - mTalkStart;
        byte[] voice = new byte[(int) Math.max(1, ms / FRAME_MS) * FRAME_BYTES];
        final ChatMessageBean bean = new ChatMessageBean(mTalkChannel.id, talker.iId, talker.nick,
                mTalkStartTime, voice);
        PttServer.Room room = mServer.room(mTalkChannel.id);
        if (room != null) {
            room.records.add(bean);
        }
        mMicState = MicState.MIC_READY;
        mTalkingUser = null;
        mTalkChannel = null;
        tell(o -> o.onMicStateChanged(MicState.MIC_READY));
        tellMembers(room, o -> o.onUserTalkingChanged(talker, false));
        if (room != null) {
            tellMembers(room, o -> o.onRecordFinished(bean));
        }
    }

    /**
     * Voice records of a channel of the current user: skips the newest offset ones, takes the
     * next count, oldest first.
     */
    public List<ChatMessageBean> loadDBRecords(int channelId, int offset, int count) {
        List<ChatMessageBean> list = new ArrayList<>();
        PttServer.Room room = mServer.room(channelId);
        if (mUser == null || room == null || !room.members.contains(mUser.iId)) {
            return list;
        }
        int end = room.records.size() - Math.max(0, offset);
        int start = Math.max(0, end - Math.max(0, count));
        for (int i = start; i < end; i++) {
            list.add(room.records.get(i));
        }
        return list;
    }

    /** Plays a voice record from the given byte: observers hear when it starts and ends. */
    public void playback(final byte[] voice, final int channelId, final int from) {
        serve(() -> {
            if (voice == null || from < 0 || from >= voice.length) {
                return;
            }
            endPlayback();
            final int stream = ++mStreamId;
            mPlayingChannel = channelId;
            tell(o -> o.onPlaybackChanged(channelId, stream, true));
            mPlaybackEnd = this::endPlayback;
            mHandler.postDelayed(mPlaybackEnd, (long) (voice.length - from) / FRAME_BYTES * FRAME_MS);
        });
    }

    public void stopPlayback() {
        serve(this::endPlayback);
    }

    private void endPlayback() {
        if (mPlaybackEnd == null) {
            return;
        }
        mHandler.removeCallbacks(mPlaybackEnd);
        mPlaybackEnd = null;
        final int stream = mStreamId;
        final int channelId = mPlayingChannel;
        tell(o -> o.onPlaybackChanged(channelId, stream, false));
    }

    // ---- contacts ---------------------------------------------------------------------------

    /** The current user's contacts by id. */
    public Map<Integer, Contact> getContacts() {
        Map<Integer, Contact> map = new LinkedHashMap<>();
        if (mAccount != null) {
            for (int id : mAccount.contacts) {
                PttServer.Account a = mServer.accounts.get(id);
                map.put(id, new Contact(false, a.online != null, id, a.nick, null, mSelects.contains(id), 0));
            }
        }
        return map;
    }

    /** Users waiting for the current user to accept them as contacts. */
    public Map<Integer, Contact> getPendingContacts() {
        Map<Integer, Contact> map = new LinkedHashMap<>();
        if (mAccount != null) {
            for (int id : mAccount.requestsFrom) {
                PttServer.Account a = mServer.accounts.get(id);
                map.put(id, new Contact(true, a.online != null, id, a.nick, null, false, 0));
            }
        }
        return map;
    }

    /** Finds users by id, account or a part of the nick: one onUserSearched per user found. */
    public void searchUser(final String text) {
        serve(() -> {
            if (!online() || text == null || text.trim().isEmpty()) {
                return;
            }
            String key = text.trim().toLowerCase();
            for (PttServer.Account a : new ArrayList<>(mServer.accounts.values())) {
                if (String.valueOf(a.id).equals(key) || a.account.toLowerCase().equals(key)
                        || a.nick.toLowerCase().contains(key)) {
                    final User found = a.online != null ? a.online : new User(a.id, a.account, a.nick);
                    tell(o -> o.onUserSearched(found));
                }
            }
        });
    }

    /**
     * apply true: accept the user's request, or else ask the user to become a contact. apply
     * false: decline the user's request, or else delete the contact.
     */
    public void applyContact(final boolean apply, final int userId) {
        serve(() -> {
            if (!online() || userId == mUser.iId) {
                return;
            }
            PttServer.Account other = mServer.accounts.get(userId);
            if (other == null) {
                deny(String.valueOf(userId), DENIED_NOT_FOUND);
                return;
            }
            if (apply) {
                if (mAccount.contacts.contains(userId)) {
                    return;
                }
                if (mAccount.requestsFrom.remove(userId)) {
                    mAccount.contacts.add(userId);
                    other.contacts.add(mAccount.id);
                    tell(o -> o.onPendingContactChanged());
                    tell(o -> o.onContactChanged());
                } else {
                    other.requestsFrom.add(mAccount.id);
                }
            } else if (mAccount.requestsFrom.remove(userId)) {
                tell(o -> o.onPendingContactChanged());
            } else if (mAccount.contacts.remove(userId)) {
                other.contacts.remove(mAccount.id);
                mSelects.remove(userId);
                tell(o -> o.onContactChanged());
            }
        });
    }

    public void deletePendingContact(final int userId) {
        serve(() -> {
            if (mAccount != null && mAccount.requestsFrom.remove(userId)) {
                tell(o -> o.onPendingContactChanged());
            }
        });
    }

    /** Selects a contact for the next temporary channel (see getSelects). */
    public void selectContact(Contact contact, boolean select) {
        if (contact == null) {
            return;
        }
        boolean changed = select ? mSelects.add(contact.iId) : mSelects.remove(contact.iId);
        if (changed) {
            contact.selected = select;
            serve(() -> tell(o -> o.onContactChanged()));
        }
    }

    /** The selected contact ids, each after a ',' (",12,34"), "" when none. */
    public String getSelects() {
        StringBuilder sb = new StringBuilder();
        for (int id : mSelects) {
            sb.append(',').append(id);
        }
        return sb.toString();
    }

    // ---- messages and the user's own settings -----------------------------------------------

    /**
     * Sends a general message (type 42 text, 4 SOS; JSON text) to the connected clients of the
     * members of the channel it names ("cId" or "chanId"), or to every client when it names none.
     */
    public void sendGeneralMessage(final int type, final String message) {
        serve(() -> {
            if (!online() || message == null) {
                return;
            }
            int channelId = -1;
            try {
                JSONObject json = new JSONObject(message);
                for (String key : new String[]{"cId", "chanId", "cid"}) {
                    if (channelId < 0) {
                        channelId = json.optInt(key, -1);
                    }
                }
            } catch (Exception e) {
                // not JSON: no channel named
            }
            // every connected client whose user the message is for, the sender's own included
            Event event = o -> o.onGeneralMessageGot(type, message);
            PttServer.Room room = mServer.room(channelId);
            if (channelId < 0) {
                for (InterpttService client : new ArrayList<>(mServer.clients)) {
                    if (client.online()) {
                        client.tell(event);
                    }
                }
            } else if (room != null && room.members.contains(mUser.iId)) {
                tellMembers(room, event);
            }
        });
    }

    public void changeNick(final String nick) {
        serve(() -> {
            if (!online() || nick == null || nick.trim().isEmpty()) {
                return;
            }
            mAccount.nick = nick;
            mUser.nick = nick;
            for (PttServer.Room room : mServer.rooms.values()) {
                if (room.channel.creatorId == mUser.iId) {
                    room.channel.creatorNick = nick;
                }
            }
            final User me = mUser;
            tell(o -> o.onUserUpdated(me));
        });
    }

    /** Speaker on or off for what others say; observers hear whether it is now muted. */
    public void setVoiceOn(final boolean on) {
        serve(() -> {
            mVoiceOn = on;
            tell(o -> o.onVoiceToggleChanged(!on));
        });
    }

    public boolean getVoiceOn() {
        return mVoiceOn;
    }

    /** Shows or hides the floating PTT button: an overlay window that talks while it is held. */
    public void setFloatWindow(boolean show) {
        mFloatWindow = show;
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (show && mFloatButton == null) {
            mFloatButton = new Button(this);
            mFloatButton.setText("PTT");
            mFloatButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    userPressDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    userPressUp();
                }
                return true;
            });
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            wm.addView(mFloatButton, lp);
        } else if (!show && mFloatButton != null) {
            wm.removeView(mFloatButton);
            mFloatButton = null;
        }
    }

    public boolean getFloatWindow() {
        return mFloatWindow;
    }

    public void setPttKeycode(int keycode) {
        mPttKeycode = keycode;
    }

    public int getPttKeycode() {
        return mPttKeycode;
    }

    public void setVolumeOnline(int volume) {
        mVolumeOnline = volume;
    }

    public void setVolumeOffline(int volume) {
        mVolumeOffline = volume;
    }

    public void setNotifIntent(Intent intent) {
        mNotifIntent = intent;
    }

    public void setBitmapNotifConnected(Bitmap bitmap) {
        mBitmapConnected = bitmap;
    }

    public void setBitmapNotifDisconnected(Bitmap bitmap) {
        mBitmapDisconnected = bitmap;
    }

    public void setBitmapNotifITalking(Bitmap bitmap) {
        mBitmapITalking = bitmap;
    }

    public void setBitmapNotifOtherTalking(Bitmap bitmap) {
        mBitmapOtherTalking = bitmap;
    }
}
