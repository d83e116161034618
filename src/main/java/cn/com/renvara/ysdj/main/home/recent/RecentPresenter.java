/*
 * Connects the Recent home screen to the PTT service: a service observer turns channel, user, mic,
 * connection, playback and sync events into view calls, mostly onChannelListNotify. Most wrappers
 * reach the service only when isConnected() is true and otherwise return a neutral value such as
 * null, false, 0 or nothing. Speech goes through a lazily built TextToSpeech whose first text
 * waits in pendingText until init ends. temp3Channel, bindChannel and bindRunnable carry the
 * temporary channel hops, where a delayed runnable takes the user back to a saved channel. The
 * constructor registers the observer and detachView unregisters it and shuts down speech.
 */
package cn.com.renvara.ysdj.main.home.recent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.HelloPTTApp;
import cn.com.renvara.ysdj.data.SosMsgInfo;
import cn.com.renvara.ysdj.database.entity.MessageEntity;
import cn.com.renvara.ysdj.database.entity.MessageEntityManager;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.service.PttServicePresenter;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.AppSettings;
import cn.com.renvara.ysdj.utils.ConvertUtils;
import cn.com.renvara.ysdj.utils.DownloadUtil;
import cn.com.renvara.ysdj.utils.LanguageUtil;
import cn.com.renvara.ysdj.utils.LedUtils;
import cn.com.renvara.ysdj.utils.NetUtil;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SoundPoolPlayer;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.sos.SosNotificationDialogUtil;

import com.baidu.mapapi.model.LatLng;
import com.core.XApp;
import com.core.XRxBus;
import com.core.net.download.DownloadConstant;
import com.google.gson.Gson;
import com.kylindev.pttlib.db.ChatMessageBean;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecentPresenter extends PttServicePresenter<RecentView> {
    /**
     * Taken from the constructor and used for resources, settings, toasts, sounds and LEDs, so it
     * must be set before any other method runs.
     */
    Context mContext = null;

    // Shows downloadApk's notices: 6 its progress and result, 7 the end of a forced update.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handler() with no arguments binds to the looper of the thread that built the
            // presenter, so the worker thread in downloadApk shows its toasts on that looper
            // instead of calling them itself.
            if (msg.what == 6 || msg.what == 7) {
                AndroidUtils.showToast(mContext, (String) msg.obj);
            }
        }
    };

    /**
     * Location for sos(), written from outside. sos() only rejects null values, so the "-1"
     * defaults count as set, while mAddress starts as null and blocks SOS until someone assigns
     * it.
     */
    public String mLongitude = "-1";
    public String mLatitude = "-1";
    public String mGaodu = null;
    public String mAddress = null;
    public LatLng mLatLng = null;

    /**
     * mPttService comes from the superclass; if it is null at this point, the observer is never
     * registered and this presenter gets no service events.
     */
    public RecentPresenter(RecentView view, Context context) {
        super(view);

        this.mContext = context;

        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);

        }
    }

    /**
     * Playback list, cleared together with the backVoiceIndex reset in initPlaybackData.
     */
    private List<ChatMessageBean> tbList = new ArrayList<ChatMessageBean>();

    public void setBackVoiceIndex(int backVoiceIndex) {
        this.backVoiceIndex = backVoiceIndex;
    }

    /**
     * Moves to the next index before returning it and wraps to 0 at 10 or at the list size.
     * Example: index 2 with 3 entries becomes 3, which is not below 3, so the call returns 0. With
     * an empty list it always returns 0.
     */
    public int getBackVoiceIndex() {
        backVoiceIndex += 1;
        if (backVoiceIndex >= 10 || backVoiceIndex >= tbList.size()) {
            backVoiceIndex = 0;
        }
        AndroidUtils.Log("backVoiceIndex == " + backVoiceIndex);
        return backVoiceIndex;
    }

    /**
     * -1 means nothing picked yet, so the first getBackVoiceIndex call returns 0.
     */
    private int backVoiceIndex = -1;

    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {

        @Override
        public void onCurrentChannelChanged() throws RemoteException {

        }

        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            // The service reports a new channel, so the user hears "join_channel" plus name#id and
            // is moved into that channel at once, making every added channel the current one.
            Log.e("channelAdd", new Gson().toJson(channel));
            SystemTTS.speak(mContext.getResources().getString(R.string.join_channel) + channel.name + "#" + channel.id);

            mPttService.enterChannel(channel.id);

            if (baseView != null) {

                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onChannelRemoved(Channel channel) throws RemoteException {
            // Unlike onChannelAdded and onChannelUpdated, this and several later callbacks call
            // baseView without a null check.
            baseView.onChannelListNotify();
        }

        @Override
        public void onChannelUpdated(Channel channel) throws RemoteException {

            if (baseView != null) {

                baseView.onChannelListNotify();
            }
        }

        @Override
        public void onMicStateChanged(InterpttService.MicState state) throws RemoteException {
            if (baseView != null) {
                baseView.micStateChanged(state);
            }
        }

        @Override
        public void onConnectionStateChanged(InterpttService.ConnState state) throws RemoteException {
            super.onConnectionStateChanged(state);

            // Only DISCONNECTED and CONNECTED reach the view; any other state runs just the
            // superclass handling.
            if (state.equals(InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED)) {
                if (baseView != null) {
                    baseView.disconnected();
                }

            } else if (state.equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED)) {
                if (baseView != null) {
                    baseView.connected();
                }
            }
        }

        @Override
        public void onUserTalkingChanged(User user, boolean talking) throws RemoteException {
            super.onUserTalkingChanged(user, talking);
            Log.e("onUserTalkingChanged", new Gson().toJson(user) + talking);
            // userTalkingChanged filters the event down to the current or listened channel before
            // anyone is told.
            userTalkingChanged(user, talking);

        }

        @Override
        public void onUserAdded(User user) {
            baseView.onChannelListNotify();
        }

        @Override
        public void onUserRemoved(User user) {
            baseView.onChannelListNotify();
        }

        @Override
        public void onPlaybackChanged(int id, int streamId, boolean playing) throws RemoteException {
            super.onPlaybackChanged(id, streamId, playing);
            // The list refreshes only when a playback stops, not when one starts.
            if (!playing) {

                baseView.onChannelListNotify();
            }

        }

        @Override
        public void onSynced() {

            baseView.onChannelListNotify();

        }

        @Override
        public void onListenChanged(boolean isListening) {
            baseView.onChannelListNotify();
        }
    };

    public TextToSpeech tts;
    private boolean ttsReady = false;
    private String pendingText = null;

    /**
     * Steps in order: locale conversion, the voice broadcast setting, lazy engine creation, the
     * readiness check, then speech. Until init succeeds, only the latest text is kept in
     * pendingText and isClean is ignored for it. Speaking always uses QUEUE_FLUSH.
     */
    public void voiceBoast(String text, boolean isClean) {
        /**
         * 根据系统语言判断是否英文数字化
         */
        Locale locale = LanguageUtil.getCurrentSystemLanguage(mContext);
        // The locale string is checked for "zh". "zh_CN" keeps the text as it is, while "en_US"
        // runs the numbers through numTransEng first.
        if (!locale.toString().contains("zh")) {
            text = ConvertUtils.numTransEng(text);
        }

        // The text is converted even when broadcast is off; this check only stops it from being
        // spoken.
        if (!AppSettings.getInstance(mContext).getVoiceBroad()) {
            return;
        }
        if (tts == null) {
            tts = new TextToSpeech(mContext, new MyOnInitialListener());
        }
        if (!ttsReady) {
            pendingText = text;
            return;
        }
        if (isClean) {
            tts.stop();// 清空队列
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    class MyOnInitialListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            // On failure or after detachView, ttsReady stays false, and later voiceBoast calls
            // only overwrite pendingText.
            if (status == TextToSpeech.SUCCESS && tts != null) {
                tts.setEngineByPackageName("com.iflytek.vflynote");

                Locale locale = LanguageUtil.getCurrentSystemLanguage(mContext);
                // Chinese locales keep the system locale and every other locale falls back to
                // English; "fr_FR", for example, becomes Locale.ENGLISH.
                int result = tts.setLanguage(locale.toString().contains("zh") ? locale : Locale.ENGLISH);
                if (result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.tts_notsupport),
                            Toast.LENGTH_SHORT).show();
                }
                // Set even when the language is unsupported (only a toast warns), so speech still
                // goes ahead and the queued text plays right after.
                ttsReady = true;
                if (pendingText != null) {
                    tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null);
                    pendingText = null;
                }
            }
        }
    }

    /**
     * Does nothing when the service is not connected.
     */
    public void setFloatWindow(boolean f) {
        if (isConnected()) {
            if (mPttService != null)
                mPttService.setFloatWindow(f);
        }
    }

    public boolean getFloatWindow() {
        if (isConnected()) {
            if (mPttService != null)
                return mPttService.getFloatWindow();
        }
        return false;
    }

    public void userTalkingChanged(User user, boolean talking) {
        if (mPttService == null) {
            return;
        }
        // Ignores talking in any channel that is neither the current one nor a listened one. The
        // current channel is read outside the try, so only the log and post below are covered by
        // the NullPointerException catch.
        if (!((user.getChannel().id == mPttService.getCurrentChannel().id)
                || (mPttService.isListen(mPttService.getCurrentUser(), user.getChannel().id)))) {
            return;
        }
        if (talking) {
            try {
                Log.e("tvSpeakStatus", String.format(mContext.getString(R.string.main_login_talking),
                        user.getChannel().name + " - " + user.nick));

                // Only the start of talking is published; the end of talking triggers nothing
                // here.
                EventBus.getDefault().post(new PubEvent.userTalkingChanged(user));
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * sos语音播报
     */
    private void initSosVoice(boolean isTalking) {
        // Removing the pending runnable first keeps repeated calls from stacking replays. Talking
        // stops the long SOS sound. Silence schedules a replay 10 seconds later, but only while
        // the SOS dialog is shown.
        mHandler.removeCallbacks(sosVoiceRunnable);
        if (isTalking) {
            SoundPoolPlayer.getInstance(XApp.getApplicationContext()).stopLongSos();
        } else {
            if (SosNotificationDialogUtil.getInstance(XApp.getApplicationContext()).isShowing()) {
                mHandler.postDelayed(sosVoiceRunnable, 10 * 1000);
            }
        }
    }

    private final Runnable sosVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the dialog again when the runnable fires, because it may have closed during
            // the 10 second wait.
            if (SosNotificationDialogUtil.getInstance(mContext).isShowing()) {
                SoundPoolPlayer.getInstance(mContext).playLongSos();
            }
        }
    };

    /**
     * 自动切换回听的过程中，滤除之前的回听消息
     */
    private void initPlaybackData(User user) {
        // Playback always stops; the list and its index are reset only when the talker's channel
        // is the current channel.
        if (mPttService != null) {
            mPttService.stopPlayback();
            // 判断是不是跟当前channel一样，若一样的话就清除回听列表中的数据
            if (user.getChannel().id == mPttService.getCurrentChannel().id) {
                backVoiceIndex = -1;
                tbList.clear();
            }
        }
    }

    /**
     * 处理说话状态
     */
    private void speakerNoCurrentUser(User user, boolean talking) {
        // Start of talking: wakes the app unless the black PTT setting is on, and cancels a
        // pending return while a hop is active. End of talking in a temporary channel: moves the
        // user into it or extends the stay, with a 15 second return. After that the LEDs and the
        // talk broadcast are updated for either state.
        if (talking) {
            if (!AppSettings.getInstance(mContext).getBlackPtt()) {
                AndroidUtils.awakeApplication(mContext);
            }

            // 对方在临时频道说话时，取消返回绑定频道
            if (user.getChannel().isTemporary) {
                // While hopped into a temporary channel, someone talking there holds off the
                // return to bindChannel.
                if (temp3Channel) {
                    HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                }
            }

        } else {
            // 判断是临时频道
            if (user.getChannel().isTemporary) {
                if (temp3Channel) {
                    // Already hopped, so the 15 second countdown back to bindChannel starts again
                    // from the end of this talk.
                    HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                } else {
                    if (mPttService != null) {
                        // Saves the channel the user is in now as the return target before leaving
                        // it.
                        bindChannel = mPttService.getCurrentChannel();
                        // 判断用户是否跟自己的channel一样
                        if (bindChannel.id != user.getChannel().id) {
                            temp3Channel = true;
                            mPttService.enterChannel(user.getChannel().id);

                            HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                        }
                    }
                }
            }
            if (AppSettings.getInstance(mContext).getOtherTalkNotify()) {
                SoundPoolPlayer.getInstance(mContext).playMeStopTalk();
            }
        }
        if (talking) {
            AndroidUtils.zrkGreenLed(mContext, false);
            AndroidUtils.zrkRedLed(mContext, true);
            LedUtils.q998OnlyRed(mContext);
            // Broadcast code 1 carries "channel - nick" for the start of talking; code 3 below
            // carries just the nick for the end.
            AndroidUtils.TalkingOtherBrocast(mContext, 1, user.getChannel().name + " - " + user.nick);
        } else {
            AndroidUtils.zrkRedLed(mContext, false);
            AndroidUtils.zrkGreenLed(mContext, true);
            LedUtils.q998OnlyGreen(mContext);
            AndroidUtils.TalkingOtherBrocast(mContext, 3, user.nick);
        }
    }

    /**
     * 自动切换回听进行的操作
     */
    private void userTalkedAutojumpGroup(User user, boolean talking) {
        // The same hop logic as speakerNoCurrentUser, but for non-temporary channels with a 5
        // second return. When the user talks, a pending return is cancelled or started again; when
        // someone else stops talking in another regular channel, the user is moved there.
        if (mPttService != null) {
            // 用户是自己
            if (user.iId == mPttService.getCurrentUser().iId) {
                // 判断是否不是临时频道
                if (!user.getChannel().isTemporary) {
                    if (temp3Channel) {
                        // 判断当前频道是否为绑定频道
                        if (bindChannel != mPttService.getCurrentChannel()) {
                            if (talking) {
                                // 自己说话中，取消绑定频道
                                HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                            } else {
                                // 自己说话结束，启动绑定频道
                                HelloPTTApp.getMainHandle().postDelayed(bindRunnable, DELAYED_TIME);
                            }
                        }
                    }

                }
            }// 用户说话不自己
            else {
                if (talking) {
                    if (temp3Channel) {
                        // Another user talking cancels the return only while the current channel
                        // is a regular one; a 15 second return set for a temporary channel is left
                        // as it is.
                        if (!mPttService.getCurrentChannel().isTemporary) {
                            HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                        }
                    }
                } else {
                    if (!user.getChannel().isTemporary) {
                        if (temp3Channel) {
                            if (!mPttService.getCurrentChannel().isTemporary) {
                                HelloPTTApp.getMainHandle().postDelayed(bindRunnable, DELAYED_TIME);
                            }
                        } else {
                            // The first hop saves the current channel, enters the talker's channel
                            // and arms a 5 second return; while temp3Channel stays true, later
                            // hops never overwrite bindChannel.
                            bindChannel = mPttService.getCurrentChannel();
                            // 判断用户是否跟自己的channel一样
                            if (bindChannel.id != user.getChannel().id) {
                                temp3Channel = true;
                                mPttService.enterChannel(user.getChannel().id);

                                HelloPTTApp.getMainHandle().postDelayed(bindRunnable, DELAYED_TIME);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 通知或者滤除绑定频道的消息
     */
    private void speakerIsCurrentUser(User user, boolean talking) {
        // 说话者在临时频道时，按说话状态取消或延后返回绑定频道
        if (user.getChannel().isTemporary) {
            // For a talker in a temporary channel during a hop: talking cancels the return and
            // silence arms it again for 15 seconds. The reference comparison works as in
            // userTalkedAutojumpGroup.
            if (mPttService != null) {
                if (temp3Channel) {
                    if (bindChannel != mPttService.getCurrentChannel()) {
                        if (talking) {
                            HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                        } else {
                            HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void detachView() {
        // Besides unregistering the observer, the engine is shut down and its flags reset, so the
        // next voiceBoast builds a new engine and waits again for init.
        super.detachView();

        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ttsReady = false;
            pendingText = null;
        }
    }

    /**
     * Return delays in milliseconds: 5000 after a hop to a regular channel and 15000 after a hop
     * into a temporary one.
     */
    private final int DELAYED_TIME = 5 * 1000;
    private final int Temporary = 15 * 1000;
    /**
     * True while the user has been moved away from bindChannel; only bindRunnable sets it back to
     * false.
     */
    public boolean temp3Channel = false;
    public Channel bindChannel = null;

    /**
     * Posted on the app's main handler. It takes the user back to bindChannel by id and ends the
     * hop; with bindChannel null it does nothing and temp3Channel keeps its value.
     */
    private Runnable bindRunnable = new Runnable() {

        @Override
        public void run() {
            if (bindChannel != null) {
                temp3Channel = false;
                if (mPttService != null) {
                    mPttService.enterChannel(bindChannel.id);
                }
            }
        }
    };

    public void enterChannel(int channelId) {
        if (isConnected()) {
            if (mPttService != null)
                mPttService.enterChannel(channelId);
        }
    }

    /**
     * userIdSb : 用户的id
     */
    public void createTempChannel(String userIdSb, String name) {
        // userIdSb is a comma-separated id list and the user's own id is added to it, so "12,34"
        // becomes "12,34,56" for user 56. Next the channel is created, a temporary message entry
        // is stored under the given name, and UserTalkEvent tells listeners. Disconnected or
        // without a current user, nothing happens.
        if (isConnected()) {
            User user = getCurrentUser();
            if (user != null) {
                userIdSb += "," + user.iId;
                if (mPttService != null) {

                    mPttService.createChannel("", "", userIdSb, false, true);

                    MessageEntityManager.getInstance().addTemporaryMessageEntity(name, userIdSb);
                    XRxBus.post(new UserTalkEvent());
                }
            }
        }
    }

    public User getCurrentUser() {
        if (isConnected()) {
            return mPttService.getCurrentUser();
        } else {
            return null;
        }
    }

    public Channel getCurrentChannel() {
        if (isConnected()) {
            return mPttService.getCurrentChannel();
        } else {
            return null;
        }
    }

    /**
     * 根据频道id，判断用户是否监听该频道
     */
    public boolean isListen(User user, int id) {
        if (isConnected()) {
            return mPttService.isListen(user, id);
        } else {
            return false;
        }
    }

    public boolean hasMessageByCId(int id) {
        // Only non-temporary entries count, so a temporary entry with the same channel id returns
        // false.
        List<MessageEntity> messageEntities = MessageEntityManager.getInstance().getAllMessageEntity();
        for (MessageEntity mes : messageEntities) {
            if (!mes.getIsTemporary() && mes.getCId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes stored entries whose channel id is not in the service's channel list, then reads
     * them again. hasChannel answers true when disconnected, so nothing is deleted offline.
     */
    public List<MessageEntity> getMessageList() {
        List<MessageEntity> messageEntities = MessageEntityManager.getInstance().getAllMessageEntity();
        for (MessageEntity messageEntity : messageEntities) {
            Log.e("getMessageList", new Gson().toJson(messageEntity));
            if (messageEntity != null) {
                if (!hasChannel(messageEntity.getCId())) {
                    Log.e("messageEntity", "" + !messageEntity.getIsTemporary() + !hasChannel(messageEntity.getCId())
                            + NetUtil.isWifiConnected(mContext) + NetUtil.isNetworkConnected(mContext));
                    MessageEntityManager.getInstance().removeMessageEntity(messageEntity);
                }
            }
        }
        return MessageEntityManager.getInstance().getAllMessageEntity();
    }

    public View.OnTouchListener getPttButton() {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the gesture, such as a scrolling list, so
                // the press reaches its release.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // DOWN presses the PTT and both UP and CANCEL release it, so a gesture that gets
                // cancelled does not leave the mic keyed. These three return false so the view's
                // own handling still runs; every other action, such as MOVE, returns true.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mPttService != null) {
                            mPttService.userPressDown();
                        }
                        Log.e("onTouchListenerDown", event.getAction() + "");
                        // 返回false传递给下一次
                        return false;
                    case MotionEvent.ACTION_UP: {
                        if (mPttService != null) {
                            mPttService.userPressUp();
                        }
                        Log.e("onTouchListenerUP", event.getAction() + "");
                        // 返回false传递给下一次
                        return false;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (mPttService != null) {
                            mPttService.userPressUp();
                        }
                        Log.e("onTouchListenerUP", event.getAction() + "");
                        // 返回false传递给下一次
                        return false;
                    }
                }
                return true;
            }
        };
    }

    public Map<Integer, List<User>> getChannelMap() {
        // Checks only that the service exists, not the connection, and returns null without a
        // service.
        if (mPttService != null) {
            Map<Integer, List<User>> mMap = mPttService.getSortedChannelMap();
            Log.e("getChannelMap", new Gson().toJson(mMap));
            return mMap;

        } else {
            return null;
        }
    }

    /**
     * Answers true when disconnected, so callers treat an unknown list as "channel exists". When
     * connected it answers true only on an id match; an empty or null list gives false.
     */
    public boolean hasChannel(int id) {
        if (isConnected()) {
            // 获取channel列表
            if (mPttService != null) {
                List<Channel> mChaList = mPttService.getChannelList();
                if (mChaList != null && !mChaList.isEmpty()) {
                    for (Channel mCh : mChaList) {
                        if (mCh.id == id) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    public void removeMessageEntity(MessageEntity messageEntity) {
        MessageEntityManager.getInstance().removeMessageEntity(messageEntity);
    }

    /**
     * Returns null when no channel has the id or the service or its list is missing; the
     * connection is not checked.
     */
    public Channel getChannelByCId(int cId) {
        Channel channel = null;
        if (mPttService != null && mPttService.getChannelList() != null) {
            List<Channel> channels = mPttService.getChannelList();
            for (Channel c : channels) {
                if (c.id == cId) {
                    channel = c;
                    break;
                }
            }
        }
        return channel;
    }

    /**
     * 返回用户id和用户nick
     */
    public String[] getUserUIdAndUNick(String userName) {
        // Splits on "#", so "12#Tom" gives ["12", "Tom"]; a name without "#" gives a
        // single-element array.
        String[] username = userName.split("#");
        return username;
    }

    public boolean isDefaultChannel(int id) {
        if (isConnected()) {
            if (mPttService != null) {
                Channel channel = mPttService.getCurrentChannel();
                Log.e("isDefaultChannel", new Gson().toJson(channel));
                // True only when the current channel's id equals the given id; a null channel
                // gives false.
                if (channel != null && channel.id == id) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isMonitor(int iSelectedChanId, Channel channel) {
        if (isConnected()) {
            // A selected id of 0 gives false without asking the service.
            if (channel != null && iSelectedChanId != 0 && mPttService.isMonitor(iSelectedChanId, channel)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isMonitorByCid(int cid) {
        if (isConnected()) {
            // True if the id is the current channel or a channel the current user listens to.
            Channel channel = mPttService.getCurrentChannel();
            if (channel != null && channel.id == cid) {
                return true;
            }
            if (mPttService.isListen(mPttService.getCurrentUser(), cid)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void setMonitor(int channelId, boolean requires) {
        if (isConnected()) {
            mPttService.setListen(channelId, requires);
        }
    }

    public void userPressUp() {
        if (isConnected()) {
            mPttService.userPressUp();
        }

    }

    public void userPressDown() {
        if (isConnected()) {
            mPttService.userPressDown();
        }
    }

    public void stopSelf() {
        if (isConnected()) {
            mPttService.stopSelf();
        }
    }

    public void sos() {
        // Three failure paths share the same spoken and toasted message: no service or no
        // successful login, a null location field, or a missing current user or channel.
        if (mPttService != null && mPttService.isLoginOnceOK()) {
            if (!(mLatitude == null || mLongitude == null || mAddress == null)) {
                // 发送求救信息
                User user = mPttService.getCurrentUser();
                Channel channel = mPttService.getCurrentChannel();
                if (user == null || channel == null) {
                    String sosFailed = mContext.getString(R.string.sos_failed);
                    // The locale string must be exactly "my". For that locale the spoken text is a
                    // fixed English phrase, while the toast still shows the resource string.
                    if (LanguageUtil.getCurrentSystemLanguage(mContext).toString().equals("my")) {
                        sosFailed = "Alarm failure";
                    }
                    voiceBoast(sosFailed, true);
                    AndroidUtils.showIdToast(mContext, R.string.sos_failed);
                } else {
                    SosMsgInfo sosMsgInfo = new SosMsgInfo();
                    sosMsgInfo.setUId(user.iId); // sos发起者id
                    sosMsgInfo.setChanId(channel.id); // sos发起者频道id
                    sosMsgInfo.setNick(user.nick); // sos发起者昵称
                    sosMsgInfo.setLat(mLatitude); // sos发起者位置纬度
                    sosMsgInfo.setLng(mLongitude); // sos发起者位置经度
                    sosMsgInfo.setAddr(mAddress); // sos发起者位置地址描述
                    // The time in milliseconds since the epoch, stored as a string.
                    sosMsgInfo.setDate(String.valueOf(new Date().getTime())); // sos发起时间
                    sosMsgInfo.setMsg("SOS"); // sos消息广播内容
                    sosMsgInfo.setRead(false); // 该消息是否已读
                    // Sends the SOS as a general message with type code 4, carrying the text form
                    // of SosMsgInfo.
                    mPttService.sendGeneralMessage(4, sosMsgInfo.toString());

                    AndroidUtils.showIdToast(mContext, R.string.sos_succeed);
                    // 播放长滴声音
                    SoundPoolPlayer.getInstance(mContext).playLongSos();
                }
            } else {
                String sosFailed = mContext.getString(R.string.sos_failed);
                if (LanguageUtil.getCurrentSystemLanguage(mContext).toString().equals("my")) {
                    sosFailed = "Alarm failure";
                }
                voiceBoast(sosFailed, true);
                AndroidUtils.showIdToast(mContext, R.string.sos_failed);
            }
        } else {
            String sosFailed = mContext.getString(R.string.sos_failed);
            if (LanguageUtil.getCurrentSystemLanguage(mContext).toString().equals("my")) {
                sosFailed = "Alarm failure";
            }
            voiceBoast(sosFailed, true);
            AndroidUtils.showIdToast(mContext, R.string.sos_failed);
        }
    }

    /**
     * 获取频道内成员人数
     */
    public int getChannelCountByCId(int cId) {
        if (isConnected()) {
            // Counts the user list held for the id in the sorted channel map, unlike
            // getChannelMemberCountByCId, which reads the channel's memberCount field.
            Map<Integer, List<User>> channelMap = mPttService.getSortedChannelMap();
            if (channelMap != null) {
                List<User> users = channelMap.get(cId);
                if (users != null) {
                    return users.size();
                }
            }
        }
        return 0;
    }

    public boolean isPrior(int iSelectedChanId, Channel channel) {
        if (isConnected()) {
            return mPttService.isPrior(iSelectedChanId, channel);
        }

        return false;
    }

    public void setVoiceOn() {
        if (isConnected()) {
            // Flips the voice setting on each call.
            mPttService.setVoiceOn(!mPttService.getVoiceOn());
        }
    }

    public boolean getVoiceOn() {
        if (isConnected()) {
            return mPttService.getVoiceOn();
        }
        return false;
    }

    public boolean hasContact(int InstantId) {
        if (isConnected()) {
            // The contacts map is keyed by user id.
            return mPttService.getContacts().containsKey(InstantId);
        }
        return false;
    }

    public void applyContact(int InstantId) {
        if (isConnected()) {
            mPttService.applyContact(true, InstantId);
        }

    }

    public void setNotifIntent() {
        if (isConnected()) {
            // Intent the service's notification uses to open MCMainActivity.
            Intent notificationIntent = new Intent(mContext, MCMainActivity.class);

            mPttService.setNotifIntent(notificationIntent);
        }

    }

    public int getChannelMemberCountByCId(int cId) {
        if (isConnected()) {
            ArrayList<Channel> channels = mPttService.getChannelList();
            if (channels != null) {
                for (Channel c : channels) {
                    if (cId == c.id) {
                        return c.memberCount;
                    }
                }
            }
        }
        return 0;
    }

    public void downloadApk(final String service_url, final boolean isForce) {
        // Download and install run off the calling thread; every user-visible result goes through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePath = DownloadConstant.downloadDir(mContext).getPath();
                // Always the same file name in the download directory, so a new download writes to
                // the same path.
                String fileName = "poc.apk";
                DownloadUtil.get().download(service_url, filePath, fileName, new DownloadUtil.OnDownloadListener() {
                    /**
                     * 下载成功
                     */
                    @Override
                    public void onDownloadSuccess(File file) {
                        /**
                         * 进行APK安装
                         */
                        DownloadUtil.get().install(XApp.getApplicationContext(), file.getAbsolutePath());


                        // After the install call, a forced update posts code 7 and a normal update
                        // posts code 6; both show the same text.
                        if (isForce) {
                            Message message = mHandler.obtainMessage();
                            message.what = 7;
                            message.obj = mContext.getString(R.string.download_finish);
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = 6;
                            message.obj = mContext.getString(R.string.download_finish);
                            mHandler.sendMessage(message);
                        }
                    }

                    /**
                     * 下载进度
                     */
                    @Override
                    public void onDownloading(int progress) {
                        Message message = mHandler.obtainMessage();
                        message.what = 6;
                        // Progress 40 gives the download_schedule text with "40" filled in,
                        // followed by "%".
                        message.obj = String.format(mContext.getString(R.string.download_schedule), String.valueOf(progress)) + "%";
                        mHandler.sendMessage(message);
                    }

                    /**
                     * 下载失败
                     */
                    @Override
                    public void onDownloadFailed(Exception e) {
                        Message message = mHandler.obtainMessage();
                        message.what = 6;
                        message.obj = mContext.getString(R.string.download_failed);
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                });
            }
        }).start();
    }
}
