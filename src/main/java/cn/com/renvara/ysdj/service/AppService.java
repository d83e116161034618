/*
 * Runs as a sticky, bindable Android service that sits between the PTT service and the rest of the
 * app, reacting to its talk, channel, user and general-message callbacks with tones, LEDs,
 * broadcasts, spoken announcements, SOS dialogs and stored message entities. When someone speaks
 * in, or creates, another channel, it can switch the user there and later return to a remembered
 * channel, using the shared bindChannel and temp3Channel fields and bindRunnable posted on the
 * app's main handler. onCreate polls until the PTT service exists and only then registers the
 * observer. A login event on the bus registers the hardware-key receiver and requests the base
 * message, whose success starts location updates that are uploaded on each fix.
 */
package cn.com.renvara.ysdj.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.HelloPTTApp;
import cn.com.renvara.ysdj.data.LatLogResult;
import cn.com.renvara.ysdj.database.entity.GeneralManager;
import cn.com.renvara.ysdj.database.entity.GeneralMessage;
import cn.com.renvara.ysdj.database.entity.MessageEntityManager;
import cn.com.renvara.ysdj.device.DeviceManager;
import cn.com.renvara.ysdj.event.LoginSucceedEvent;
import cn.com.renvara.ysdj.event.SosGeneralMessageEvent;
import cn.com.renvara.ysdj.event.TextGeneralMessageEvent;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.http.bean.BaseMessage;
import cn.com.renvara.ysdj.http.bean.BaseResult;
import cn.com.renvara.ysdj.main.location.BDMapActivity;
import cn.com.renvara.ysdj.main.location.LocationAcManager;
import cn.com.renvara.ysdj.main.location.LocationInfo;
import cn.com.renvara.ysdj.receiver.PhysicalButtonReceiver;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.AppSettings;
import cn.com.renvara.ysdj.utils.ConvertUtils;
import cn.com.renvara.ysdj.utils.LanguageUtil;
import cn.com.renvara.ysdj.utils.LedUtils;
import cn.com.renvara.ysdj.utils.MsgType;
import cn.com.renvara.ysdj.utils.SoundPoolPlayer;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.sos.SosMsgDialogUtil;
import cn.com.renvara.ysdj.utils.sos.SosNotificationDialogUtil;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.core.XApp;
import com.core.XRxBus;
import com.core.location.GPSTranslate;
import com.core.location.INativeLocationCallback;
import com.core.location.NativeLocationManager;
import com.core.net.callback.ApiCallback;
import com.core.net.callback.BusCallback;
import com.core.net.disposable.IDisposable;
import com.core.util.gson.GsonUtil;
import com.core.util.log.Logger;
import com.core.util.tts.TTSManager;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppService extends Service implements INativeLocationCallback,IDisposable {
    private Handler mHandler = new Handler();
    private InterpttService mPttService = null;
    private PhysicalButtonReceiver mReceiver = null;
    private User talkingUser;
    private User talkedUser;
    /**
     * Delay in milliseconds before bindRunnable returns from a temporary channel: 15 s after
     * talking stops or after a temporary channel is entered.
     */
    private final int Temporary = 15000;
    /**
     * Shorter delay in milliseconds, 5 s, used by the jump-group logic in userTalkedAutojumpGroup
     * before returning to bindChannel.
     */
    private final int DELAYED_TIME = 5000;
    private CompositeDisposable mCompositeDisposable = null;

    /**
     * Leaves temporary mode and cancels any pending return; bindRunnable must be removed from the
     * same main handler it was posted on.
     */
    public void removeBindRunnable() {
        temp3Channel = false;
        HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
    }

    class MyOnInitialListener implements TextToSpeech.OnInitListener {

        @RequiresApi(api = android.os.Build.VERSION_CODES.FROYO)
        @Override
        public void onInit(int status) {
            // On successful init the engine is chosen by package name and the system's Chinese, or
            // else English, is requested; a toast reports an unsupported language.
            if (status == TextToSpeech.SUCCESS) {
                tts.setEngineByPackageName("com.iflytek.vflynote");
                Locale locale = LanguageUtil.getCurrentSystemLanguage(AppService.this);
                int result = tts.setLanguage(locale.toString().contains("zh") ? locale : Locale.ENGLISH);
                if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE) {
                    Toast.makeText(AppService.this, getString(R.string.tts_notsupport), Toast.LENGTH_SHORT).show();
                }
                ttsReady = true;
                if (pendingBoast != null) {
                    tts.speak(pendingBoast, TextToSpeech.QUEUE_FLUSH, null);
                    pendingBoast = null;
                }
            }
        }
    }

    /**
     * Created lazily in voiceBoast, not in onCreate; ttsReady turns true only in
     * MyOnInitialListener.onInit on success.
     */
    private TextToSpeech tts;
    private boolean ttsReady = false;
    /**
     * Holds the text requested before the engine finished init; a later request in that window
     * overwrites it, so only the last text is spoken once onInit runs.
     */
    private String pendingBoast;

    @Override
    public void onCreate() {
        /* 启动 TTSManager */
        TTSManager.getInstance().init();
        PttServiceManager.getInstance().init(this);
        // The PTT service may not be available yet, so the runnable retries until it is and only
        // then registers the observer.
        XApp.getHandler().post(mConnectPttServiceRunnable);
        initXRxBus();
    }

    /**
     * Does nothing until both the PTT service and its current user exist; the request sends the
     * user's name as uid with type "1".
     */
    private void requestBaseMessage() {
        if (null != mPttService) {
            User currentUser = mPttService.getCurrentUser();
            if (null != currentUser) {
                final Map<String, Object> map = new HashMap<>();
                map.put("uid", currentUser.name);
                map.put("type", "1");
                HttpHelper.getBaseMessage(map, new ApiCallback<BaseMessage>(AppService.this) {
                    @Override
                    protected void onSuccess(BaseMessage result) {
                        // Location updates start only when the response's string form contains
                        // "success", so onSucceed is not called before this point.
                        if (result.toString().contains("success")) {
                            Log.e("BaseMessage", new Gson().toJson(result));
                            NativeLocationManager.getInstance().registerCallback(AppService.this);
                            NativeLocationManager.getInstance().startService();
                        }
                    }


                    @Override
                    protected void onFailure(Throwable e) {
                        Logger.e(AppService.class.getSimpleName() + " result e -->" + e.getMessage());
                    }
                });

            }
        }
    }

    private void initXRxBus() {
        // Subscribes on the app bus; a login event triggers the base-message request and registers
        // the key receiver, reusing a single receiver instance across logins.
        XRxBus.subEvent(new BusCallback<LoginSucceedEvent>(AppService.this) {
            @Override
            public void accept(LoginSucceedEvent o) {
                requestBaseMessage();
                registerKeyCast();
            }
        });
        // SOS events may carry either field layout; the two branches fill in whichever set is
        // missing so that later code can read both the u-fields and the raw lat/lng/addr.
        XRxBus.subEvent(new BusCallback<SosGeneralMessageEvent>(AppService.this) {
            @Override
            public void accept(SosGeneralMessageEvent event) {
                GeneralMessage message = event.getMessage();
                Log.e("GeneralMessage", new Gson().toJson(message));
                if (message != null) {
                    // With no content, the u-fields are copied from nick/id/chanId, and the raw
                    // coordinates are converted from GCJ-02 to BD-09 and packed into content as
                    // JSON, with element 1 of the result passed first and element 0 second.
                    if (null == message.getContent()) {
                        message.setuNick(message.getNick());
                        message.setUId(message.getId());
                        message.setCId(message.getChanId());
                        if (message.getMsg().equals("SOS")) {
                            message.setMessageType(MsgType.SOS_MSG);
                        }
                        final double[] doubles = GPSTranslate.Convert_GCJ02_To_BD09(Double.valueOf(message.getLat()), Double.valueOf(message.getLng()));
                        message.setContent(new Gson().toJson(new LatLogResult(String.valueOf(doubles[1]), String.valueOf(doubles[0]), message.getAddr())));
                    } else {
                        message.setNick(message.getUNick());
                        message.setId(message.getUId());
                        message.setChanId(message.getCId());
                        if (message.getMessageType()==MsgType.SOS_MSG){
                            message.setMsg("SOS");
                        }
                        LatLogResult latLogResult = GsonUtil.GsonToBean(message.getContent(), LatLogResult.class);
                        message.setAddr(latLogResult.getAddress());
                        message.setLat(latLogResult.getLatitude());
                        message.setLng(latLogResult.getLongitude());
                    }
                    User currentUser = mPttService.getCurrentUser();
                    if (null != currentUser) {
                        // An SOS sent by the current user opens the map activity directly; one
                        // from anyone else goes to the alert dialog in receiverSosMsg.
                        if (currentUser.iId == message.getUId()) {
                            final String content = message.getContent();
                            if (null != content) {
                                // The same content JSON is read here as a LocationInfo and passed
                                // to BDMapActivity under the "alarm" key; FLAG_ACTIVITY_NEW_TASK
                                // is needed because the activity is started from a service
                                // context.
                                LocationInfo alarmInfoBean = GsonUtil.GsonToBean(content, LocationInfo.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("alarm", alarmInfoBean);
                                Intent intent = new Intent(getApplicationContext(), BDMapActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtras(bundle);
                                getApplicationContext().startActivity(intent);
                            }
                        } else {
                            receiverSosMsg(message);
                        }
                    }

                }
            }
        });
    }

    /**
     * Shows the SOS alert as a global overlay dialog and plays the SOS sound, provided a user is
     * logged in.
     */
    private void receiverSosMsg(final GeneralMessage message) {
        if (null != mPttService.getCurrentUser()) {
            // From Android O on, without overlay permission the message is dropped: the user is
            // told and sent to the overlay settings screen, and neither the dialog nor the sound
            // occurs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Settings.canDrawOverlays(getApplication())) {
                AndroidUtils.showIdToast(getApplication(), R.string.have_sos_please_open_float);
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                getApplication().startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            SosMsgDialogUtil.getInstance().setContext(getApplication()).setSosMsgInfo(message).setVisibility(true).setVisibilityPositionSearch(false).setGlobal(true).showDialog(new SosMsgDialogUtil.ISosListener() {
                @Override
                public void onCall(GeneralMessage message) {
                    User currentUser = mPttService.getCurrentUser();
                    if (null != currentUser) {
                        if (mPttService.isLoginOnceOK()) {
                            if (null != message) {
                                // Call creates a channel whose member list is the two ids joined
                                // by a comma, e.g. "12,34" for current user 12 and sender 34; it
                                // runs only after a successful login.
                                mPttService.createChannel("", "", currentUser.iId + "," + message.getUId(), false, true);
                            }
                        }
                    }
                }

                @Override
                public void onMap(GeneralMessage sosMessage) {
                    // Reads content from the outer message passed to receiverSosMsg, not from the
                    // callback's sosMessage parameter.
                    final String content = message.getContent();
                    if (null != content) {
                        LocationInfo alarmInfoBean = GsonUtil.GsonToBean(content, LocationInfo.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("alarm", alarmInfoBean);
                        Intent intent = new Intent(getApplicationContext(), BDMapActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        getApplicationContext().startActivity(intent);
                    }
                }
            });
            SoundPoolPlayer.getInstance(getApplication()).playSos();
        }
    }

    /**
     * Returns to the remembered bindChannel and ends temporary mode; if bindChannel is null it
     * does nothing and leaves the flag set.
     */
    private Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            if (bindChannel != null) {
                temp3Channel = false;
                Log.e("CurrentChannelChanged", "bindChannel" + new Gson().toJson(bindChannel));
                mPttService.enterChannel(bindChannel.id);
            }
        }
    };
    /**
     * Polls every 100 ms on XApp's handler until the manager returns a PTT service, then zeroes
     * both volumes and attaches the observer; onDestroy removes any pending poll.
     */
    private Runnable mConnectPttServiceRunnable = new Runnable() {
        public void run() {
            mPttService = PttServiceManager.getInstance().getPttService();
            if (mPttService != null) {
                mPttService.setVolumeOnline(0);
                mPttService.setVolumeOffline(0);
                mPttService.registerObserver(mServiceObserver);
            } else {
                XApp.getHandler().postDelayed(this, 100);
            }
        }
    };

    /**
     * Applies only while in temporary mode and away from bindChannel: the user's own talk start
     * cancels the return, and the stop reschedules it 15 s later.
     */
    private void speakerIsCurrentUser(User user, boolean talking) {
        if (user.getChannel().isTemporary && temp3Channel) {
            if (bindChannel != mPttService.getCurrentChannel()) {
                if (talking) {
                    HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                } else {
                    HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                }
            }
        }


    }

    /**
     * Handles another user's talk: a start wakes the app unless getBlackPtt is set and holds off
     * any pending return; a stop may jump into the speaker's temporary channel.
     */
    private void speakerNoCurrentUser(User user, boolean talking) {
        if (talking) {
            if (!AppSettings.getInstance(AppService.this).getBlackPtt())
                AndroidUtils.awakeApplication(this);
            if (user.getChannel().isTemporary) {
                if (temp3Channel) {
                    HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                }
            }
        } else {
            if (user.getChannel().isTemporary) {
                if (temp3Channel) {
                    HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                } else {
                    // Outside temporary mode, the current channel is remembered before jumping; if
                    // the speaker is already in it, nothing changes and temporary mode is not
                    // entered.
                    bindChannel = mPttService.getCurrentChannel();
                    if (bindChannel.id == user.getChannel().id) {
                    } else {
                        temp3Channel = true;
                        mPttService.enterChannel(user.getChannel().id);
                        HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                    }
                }
            }
            if (AppSettings.getInstance(getApplication()).getOtherTalkNotify())
                SoundPoolPlayer.getInstance(this).playMeStopTalk();
        }
        // LEDs and the broadcast follow talk state: on start, red on, green off and code 1 with
        // "channel - nick"; on stop, the reverse and code 3 with the nick only.
        if (talking) {
            AndroidUtils.zrkGreenLed(AppService.this, false);
            AndroidUtils.zrkRedLed(AppService.this, true);
            LedUtils.q998OnlyRed(getApplication());
            AndroidUtils.TalkingOtherBrocast(AppService.this, 1, user.getChannel().name + " - " + user.nick);
        } else {
            AndroidUtils.zrkRedLed(AppService.this, false);
            AndroidUtils.zrkGreenLed(AppService.this, true);
            LedUtils.q998OnlyGreen(getApplication());
            AndroidUtils.TalkingOtherBrocast(AppService.this, 3, user.nick);
        }
    }

    /**
     * Jump-group variant for non-temporary channels, run only when the jump-group setting is on;
     * it uses the 5 s DELAYED_TIME instead of 15 s.
     */
    private void userTalkedAutojumpGroup(User user, boolean talking) {
        Log.e("userTalkedAutojumpGroup", new Gson().toJson(user) + talking);
        // The user's own talk in a non-temporary channel only cancels the return or reschedules
        // it, and only while in temporary mode away from bindChannel.
        if (user.iId == mPttService.getCurrentUser().iId) {
            if (user.getChannel().isTemporary) {
            } else {
                if (temp3Channel) {
                    if (bindChannel != mPttService.getCurrentChannel()) {
                        if (talking) {
                            HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                        } else {
                            HelloPTTApp.getMainHandle().postDelayed(bindRunnable, DELAYED_TIME);
                        }
                    }
                }
            }
        } else
        {
            if (talking) {
                if (temp3Channel) {
                    if (!mPttService.getCurrentChannel().isTemporary) {
                        HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                    }
                }
            } else {
                // When another user stops talking in a non-temporary channel, either the return is
                // rescheduled, skipped while currently in a temporary channel, or the current
                // channel is remembered and the user jumps to the speaker's channel.
                if (!user.getChannel().isTemporary) {
                    if (temp3Channel) {
                        if (mPttService.getCurrentChannel().isTemporary) {

                        } else {
                            HelloPTTApp.getMainHandle().postDelayed(bindRunnable, DELAYED_TIME);
                        }
                    } else {
                        Channel channel = mPttService.getCurrentChannel();
                        bindChannel = channel;
                        if (bindChannel.id == user.getChannel().id) {
                        } else {
                            temp3Channel = true;
                            mPttService.enterChannel(user.getChannel().id);
                            HelloPTTApp.getMainHandle().postDelayed(bindRunnable, DELAYED_TIME);
                        }
                    }
                }
            }
        }
    }
    /**
     * Repeats the long SOS sound only if the SOS notification dialog is still showing when it
     * fires.
     */
    private final Runnable sosVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (SosNotificationDialogUtil.getInstance(getApplicationContext()).isShowing()) {
                SoundPoolPlayer.getInstance(getApplicationContext()).playLongSos();
            }
        }
    };

    /**
     * Removing the callback first keeps at most one pending replay; a talk start silences the long
     * SOS sound, and a stop replays it after 10 s while the dialog is up.
     */
    private void initSosVoice(boolean talking) {
        mHandler.removeCallbacks(sosVoiceRunnable);
        if (talking) {
            SoundPoolPlayer.getInstance(getApplicationContext()).stopLongSos();
        } else {
            if (SosNotificationDialogUtil.getInstance(getApplicationContext()).isShowing()) {
                mHandler.postDelayed(sosVoiceRunnable, 10000);
            }
        }

    }

    /**
     * Events from a channel that is neither current nor listened to, or that come while the user
     * is in no channel, are ignored entirely, with no tones, LEDs or jumps.
     */
    private void userTalkingChanged(User user, boolean talking) {
        AndroidUtils.Log("其他设备开始讲话");
        // The && binds tighter than ||, so the event is kept when the speaker's channel is the
        // current one or is being listened to.
        if (mPttService.getCurrentChannel() == null || user.getChannel().id != mPttService.getCurrentChannel().id && !mPttService.isListen(mPttService.getCurrentUser(), user.getChannel().id)) {
            return;
        }
        if (talking) {
            talkingUser = user;
        } else {
            talkedUser = user;
        }
        initSosVoice(talking);
        // When the same user starts and stops, the stop tone plays. When a different user in the
        // same channel stops, the interrupt tone plays instead. If no start event was seen yet,
        // the stop tone plays.
        if (!talking) {
            if (talkingUser == null || talkingUser.iId == talkedUser.iId) {
                SoundPoolPlayer.getInstance(this).playMeStopTalk();
            } else {
                if (talkedUser.getChannel().id == talkingUser.getChannel().id) {
                    SoundPoolPlayer.getInstance(this).playInterrupt();
                }
            }
        } else {
            SoundPoolPlayer.getInstance(this).playPttTalk();
        }

        // Routes to self or other handling by comparing ids; the jump-group step then runs only
        // when that setting is enabled.
        if (user.iId == mPttService.getCurrentUser().iId) {
            Log.e("userTalkingChanged", "speakerIsCurrentUser");
            speakerIsCurrentUser(user, talking);
        } else {
            speakerNoCurrentUser(user, talking);
            Log.e("userTalkingChanged", "speakerNoCurrentUser");
        }
        if (!AppSettings.getInstance(getApplication()).getJumpGroup()) {
            return;
        }

        userTalkedAutojumpGroup(user, talking);
    }

    /**
     * Called from the observer inside a try/catch, so an exception here is logged rather than
     * thrown back into the PTT callback.
     */
    private void CurrentChannelChanged() {
        if (mPttService == null) {
            return;
        }
        if (mPttService.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            // An "Idle" channel is left for the lowest-numbered channel
            if (mPttService.getCurrentChannel().name.contains("Idle")) {
                if (!mPttService.getChannelList().isEmpty()) {

                    // sort returns the ids in ascending order; channels with ids 7, 3 and 5 give
                    // [3, 5, 7], so channel 3 is entered.
                    mPttService.enterChannel(sort(mPttService.getChannelList()).get(0));
                }
            } else {
                // Entering a temporary channel starts temporary mode and restarts the 15 s return
                // timer; it is removed first so only one return is pending.
                AndroidUtils.sendChangeGroup(this, mPttService.getCurrentChannel().name, 1);
                if (mPttService.getCurrentChannel().isTemporary) {
                    temp3Channel = true;
                    Log.e("CurrentChannelChanged", "temp3Channel" + temp3Channel);
                    HelloPTTApp.getMainHandle().removeCallbacks(bindRunnable);
                    HelloPTTApp.getMainHandle().postDelayed(bindRunnable, Temporary);
                }
            }
        }
    }

    private List<Integer> sort(ArrayList<Channel> channels) {
        List<Integer> channelList = new ArrayList<>();
        for (Channel channel : channels) {
            channelList.add(channel.id);
        }
        Collections.sort(channelList);
        return channelList;

    }

    @SuppressLint("StringFormatInvalid")
    private void UserAdded(User user) {
        // Announces only when the current user created the current channel and the new user is in
        // that same Channel object, compared by reference, and is not the current user.
        if (mPttService.getCurrentChannel().creatorId == mPttService.getCurrentUser().iId && user.getChannel() == mPttService.getCurrentChannel()) {
            if (user.iId != mPttService.getCurrentUser().iId)
                if (LanguageUtil.getCurrentSystemLanguage(getApplication()).toString().equals("my")) {
                    voiceBoast(String.format("%s enters the current group", user.nick), false);
                } else {
                    voiceBoast(String.format(getString(R.string.enter_current_channel), user.nick), false);
                    Log.e("RefresContactList", "UserAdded");
                }
        }
    }

    /**
     * Non-Chinese locales pass the text through numTransEng first; status true stops current
     * speech before speaking, and QUEUE_FLUSH drops anything still queued.
     */
    public void voiceBoast(String boastContent, boolean status) {
        if (!(LanguageUtil.getCurrentSystemLanguage(this).toString().contains("zh"))) {
            boastContent = ConvertUtils.numTransEng(boastContent);
        }
        // The first call only creates the engine and stores the text; it is spoken from onInit
        // when init succeeds.
        if (tts == null) {
            tts = new TextToSpeech(this, new MyOnInitialListener());
        }
        if (!ttsReady) {
            pendingBoast = boastContent;
            return;
        }
        if (status) {
            tts.stop();
        }
        tts.speak(boastContent, TextToSpeech.QUEUE_FLUSH, null);
    }

    public class AppServiceBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }

    /**
     * Linear search over the PTT service's channel list; returns null if the service is not
     * connected or no id matches.
     */
    public Channel getChannelByCId(int cId) {
        if (mPttService != null) {
            for (Channel channel : mPttService.getChannelList()) {
                if (channel.id == cId) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Channel to return to after a temporary jump; set just before jumping and read by
     * bindRunnable.
     */
    public Channel bindChannel = null;
    /**
     * True while the user is away from bindChannel in temporary mode; cleared by bindRunnable and
     * removeBindRunnable.
     */
    public boolean temp3Channel = false;
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onUserTalkingChanged(User user, boolean talking) throws RemoteException {
            super.onUserTalkingChanged(user, talking);
            Log.e("onUserTalkingChangedt", new Gson().toJson(user));
            // Each talk change is stored as a message entity, with a self flag for normal channels
            // and the id as a string for temporary ones, and posted on the bus before local tone
            // and jump handling.
            Channel channel = user.getChannel();
            if (!channel.isTemporary) {
                MessageEntityManager.getInstance().addMessageEntity(user, user.iId == mPttService.getCurrentUser().iId);
            } else {
                MessageEntityManager.getInstance().addTemporaryMessageEntity(channel, user.nick, user.iId + "");
            }
            XRxBus.post(new UserTalkEvent(user, talking));
            userTalkingChanged(user, talking);
        }

        @Override
        public void onCurrentChannelChanged() throws RemoteException {
            super.onCurrentChannelChanged();
            try {
                CurrentChannelChanged();
            } catch (Exception e) {
                Log.e("CurrentChannelChanged", "error", e);
            }
        }

        // Only message types 4 (routed as SOS) and 42 (routed as text) are handled. Any other
        // type, or a null message, is dropped without being stored.
        @Override
        public void onGeneralMessageGot(int type, String message) throws RemoteException {
            if (message != null) {
                if (type == MsgType.SOS_MSG || type == 42) {
                    GeneralMessage msg = GsonUtil.GsonToBean(message, GeneralMessage.class);
                    if (null != msg) {
                        if (null == msg.getContent()) {
                            msg.setuNick(msg.getNick());
                            msg.setUId(msg.getId());
                            msg.setCId(msg.getChanId());
                            if (msg.getMsg().equals("SOS")) {
                                msg.setMessageType(MsgType.SOS_MSG);
                            }
                            final double[] doubles = GPSTranslate.Convert_GCJ02_To_BD09(Double.valueOf(msg.getLat()), Double.valueOf(msg.getLng()));
                            msg.setContent(new Gson().toJson(new LatLogResult(String.valueOf(doubles[1]), String.valueOf(doubles[0]), msg.getAddr())));
                        }
                        // The normalized message is stored before the event is posted, so
                        // subscribers receive the same object with content filled in.
                        GeneralManager.getInstance().addGeneralMessage(msg);
                        Log.e("onGeneralMessageGot", type + new Gson().toJson(msg));
                        switch (type) {
                            case MsgType.SOS_MSG:
                                XRxBus.post(new SosGeneralMessageEvent(msg));
                                break;
                            case 42:
                                XRxBus.post(new TextGeneralMessageEvent(msg));
                                final Channel channel = getChannelByCId(msg.getCId());
                                User currentUser = mPttService.getCurrentUser();
                                // A text message is spoken only when it comes from someone else in
                                // a channel found by getChannelByCId; the spoken sentence joins
                                // the channel name, sender nick and content with fixed words.
                                if (msg.getUId() != currentUser.iId && channel != null) {
                                    SystemTTS.speak(channel.name + "成员" + msg.getUNick() + "说" + msg.getContent());
                                }
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            // Auto-enters a newly added temporary channel only when not already in temporary mode.
            if (!temp3Channel) {
                if (channel.isTemporary) {
                    final Channel currentChannel = mPttService.getCurrentChannel();
                    // If the current channel is itself temporary, bindChannel keeps its earlier
                    // value, so the return still targets the last normal channel.
                    if (currentChannel.isTemporary) {

                    } else {
                        bindChannel = mPttService.getCurrentChannel();
                    }
                    if (bindChannel.id == channel.id) {
                        return;
                    }
                    mPttService.enterChannel(channel.id);
                    // A channel created by someone else plays the incoming-call tone; one created
                    // by the current user shows a success toast with its name.
                    if (channel.creatorId != mPttService.getCurrentUser().iId) {
                        SoundPoolPlayer.getInstance(AppService.this).playInCall();
                    } else {
                        ToastUtils.showShort(String.format(getString(R.string.create_channel_s_succeed), channel.name));
                    }
                }
            }

        }

        @Override
        public void onUserAdded(User user) throws RemoteException {
            super.onUserAdded(user);
            UserAdded(user);
        }

        @Override
        public void onPermissionDenied(String str, int type) throws RemoteException {
            // The type is used directly as an index into the permission_denied string array.
            ToastUtils.showShort(getResources().getStringArray(R.array.permission_denied)[type]);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind; clients call getService to reach this instance.
        return new AppServiceBinder();
    }

    @Override
    public void onSucceed(double longitude, double latitude, String address) {
        double[] doubles = GPSTranslate.Convert_BD09_To_GCJ02(longitude, latitude);
        if (LocationAcManager.getLocationSwitch() && PttServiceManager.getInstance().isLoginOk()) {
            User currentUser = PttServiceManager.getInstance().getPttService().getCurrentUser();
            if (null != currentUser) {
                String[] strings = {"lng", "lat", "height", "position", "sign_type", "member_id", "member_name", "belong_dispatch", "createtime"};
                // Values pair with the keys by position, so both arrays must keep the same order
                // and length, nine each; element 1 of the conversion goes under lng and element 0
                // under lat.
                String[] values = {String.valueOf(doubles[1]), String.valueOf(doubles[0]), "0", address, "1", String.valueOf(currentUser.iId), currentUser.nick, "0", TimeUtils.getNowString()};
                // LinkedHashMap keeps the parameters in the same order as the keys array.
                final Map<String, Object> params = new LinkedHashMap<>();
                int i = 0;
                for (String key : strings) {
                    params.put(key, values[i++]);
                }
                HttpHelper.uploadPosition(params, new ApiCallback<BaseResult>(AppService.this) {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        Logger.e(AppService.class.getSimpleName() + " result -->" + result.toString() + new Gson().toJson(params));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Logger.e(AppService.class.getSimpleName() + " result e-->" + e.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    private void registerKeyCast() {
        if (null == mReceiver) {
            mReceiver = new PhysicalButtonReceiver();
        }
        registerReceiver(mReceiver, DeviceManager.getInstance().getActionIntentFilter());
    }

    private void unregisterKeyCast() {
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown detaches from the location manager, TTS and PTT observer before unbinding, then
        // cancels the connect poll, key receiver, disposables and any pending channel return.
        NativeLocationManager.getInstance().unregisterCallback(this);
        TTSManager.getInstance().onDestroy();
        if (tts != null) {
            tts.shutdown();
        }
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
        PttServiceManager.getInstance().unBind();

        XApp.getHandler().removeCallbacks(mConnectPttServiceRunnable);
        unregisterKeyCast();
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();
                mCompositeDisposable = null;
            }
        }
        removeBindRunnable();
    }

    /**
     * Created on first use and set back to null after disposal, so a later call builds a fresh
     * container.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    public CompositeDisposable getDisposable() {
        return getCompositeDisposable();
    }
}
