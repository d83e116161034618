/*
 * Loads and streams chat messages for the fragment from the push-to-talk service and the local
 * message store. A full load is a runnable posted on the app handler. It retries every 200 ms
 * until the service is connected with a current user and channel, then merges voice records, text
 * messages and SOS messages into one time-sorted list for the view. After that, single messages
 * arrive from the service observer when a recording finishes and from bus events for text and SOS,
 * and a channel change starts a full reload. Talk presses from the screen or a key are forwarded
 * to the service.
 */
package cn.com.renvara.ysdj.main.talk.message;

import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.com.renvara.ysdj.database.entity.GeneralManager;
import cn.com.renvara.ysdj.database.entity.GeneralMessage;
import cn.com.renvara.ysdj.event.SosGeneralMessageEvent;
import cn.com.renvara.ysdj.event.TextGeneralMessageEvent;
import cn.com.renvara.ysdj.service.PttServicePresenter;
import cn.com.renvara.ysdj.utils.MsgType;

import com.blankj.utilcode.util.TimeUtils;
import com.core.XApp;
import com.core.XRxBus;
import com.core.net.callback.BusCallback;
import com.kylindev.pttlib.db.ChatMessageBean;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MessagePresenter extends PttServicePresenter<MessageView> {
    /**
     * Rebuilt on each full load; generateChatMessage also removes entries whose voice bytes equal
     * the new record's.
     */
    private List<ChatMessageInfo> mChatMessageInfoList = new ArrayList<>();

    /**
     * If the service, user or channel is not ready, it reposts itself after 200 ms, so it keeps
     * polling until ready or until detachView removes it.
     */
    private Runnable obtainChatMessageBeanRunnable = new Runnable() {
        public void run() {
            Channel localChannel = getCurrentChannel();
            if ((isConnected()) && (getCurrentUser() != null) && (localChannel != null)) {
                handleChatMessage(this);
                return;
            }
            XApp.getHandler().postDelayed(this,200);
        }
    };

    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        // Only recordings for the channel now shown reach the view; other channels' records are
        // ignored, and any failure is logged, not thrown.
        @Override
        public void onRecordFinished(ChatMessageBean bean) throws RemoteException {
            try {
                if (bean != null) {
                    Channel localChannel = getCurrentChannel();
                    if (localChannel != null) {
                        if (bean.getCid() == localChannel.id && baseView != null) {
                            baseView.notifyChatMessageInfo(generateChatMessage(bean));
                        }
                    }
                }
            }catch (Exception e){
                Log.e("logException",e.getMessage()+"");
            }
        }

        // A channel switch reloads the whole list through the same polling runnable.
        @Override
        public void onCurrentChannelChanged() throws RemoteException {
            super.onCurrentChannelChanged();
            XApp.getHandler().post(obtainChatMessageBeanRunnable);
        }
    };

    /**
     * The observer is registered only if the service exists at construction; the bus subscriptions
     * are made either way.
     */
    public MessagePresenter(MessageView view) {
        super(view);
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
        handleXRxBusEvent();
    }

    /**
     * Each event becomes a single TEXT or SOS row passed to the view; its channel is not compared
     * with the current one.
     */
    private void handleXRxBusEvent() {
        XRxBus.subEvent(new BusCallback<TextGeneralMessageEvent>(this) {
            @Override
            public void accept(TextGeneralMessageEvent obj) {
                GeneralMessage localGM = obj.getGeneralMessage();
                if (baseView != null) {
                    baseView.notifyChatMessageInfo(generateTextMessage(localGM, ChatMessageInfo.CMType.TEXT));
                }
            }
        });
        XRxBus.subEvent(new BusCallback<SosGeneralMessageEvent>(this) {
            @Override
            public void accept(SosGeneralMessageEvent obj) {
                GeneralMessage localGM = obj.getMessage();
                if (baseView != null) {
                    baseView.notifyChatMessageInfo(generateTextMessage(localGM, ChatMessageInfo.CMType.SOS));
                }
            }
        });
    }

    public void loadChatMessage() {
        XApp.getHandler().post(obtainChatMessageBeanRunnable);
    }

    /**
     * Builds a VOICE row from a stored or just-finished recording. Entries in the list with
     * byte-for-byte equal voice data are removed first; walking from the end keeps the indexes
     * still to be visited valid. The bean's time gives the sort key, an MM-dd date and an h:mm a
     * clock time in the default locale.
     */
    private ChatMessageInfo generateChatMessage(ChatMessageBean bean) {
        for (int i = mChatMessageInfoList.size() - 1; i >= 0; i--) {
            if (Arrays.equals(mChatMessageInfoList.get(i).getPlayBytes(), bean.getVoice())) {
                mChatMessageInfoList.remove(i);
            }
        }
        ChatMessageInfo info = new ChatMessageInfo();
        info.setUId(bean.getUid());
        info.setType(ChatMessageInfo.CMType.VOICE);
        info.setNick(bean.getNick());
        info.setCId(bean.getCid());
        Long time = bean.getTime();
        info.setSortByTime(time);
        info.setDate(TimeUtils.millis2String(time, new SimpleDateFormat("MM-dd", Locale.getDefault())));
        info.setTime(TimeUtils.millis2String(time, new SimpleDateFormat("h:mm a", Locale.getDefault())));
        info.setPlayBytes(bean.getVoice());
        return info;
    }

    /**
     * Same row shape as generateChatMessage, with the time taken from the GeneralMessage's date
     * and its text kept as content.
     */
    private ChatMessageInfo generateTextMessage(GeneralMessage message, ChatMessageInfo.CMType type) {
        ChatMessageInfo info = new ChatMessageInfo();
        info.setUId(message.getUId());
        info.setType(type);
        info.setNick(message.getUNick());
        info.setCId(message.getCId());

        Long time = message.getDate();
        info.setSortByTime(time);
        info.setDate(TimeUtils.millis2String(time, new SimpleDateFormat("MM-dd", Locale.getDefault())));
        info.setTime(TimeUtils.millis2String(time, new SimpleDateFormat("h:mm a", Locale.getDefault())));

        info.setContent(message.getContent());
        return info;
    }

    /**
     * Clears the list, then checks readiness again, because state can change between the
     * runnable's check and this call. When ready, it collects the channel's voice records via
     * loadDBRecords(id, 0, 20), text messages of type 42 and SOS messages, and sends the
     * time-sorted result to the view. Otherwise it reposts the given runnable after 200 ms.
     */
    private void handleChatMessage(Runnable runnable) {
        if (mChatMessageInfoList != null) {
            mChatMessageInfoList.clear();
        }
        Channel localChannel = getCurrentChannel();
        if ((isConnected()) && (getCurrentUser() != null) && (localChannel != null)) {
            List<ChatMessageBean> voiceList = mPttService.loadDBRecords(localChannel.id, 0, 20);
            if (voiceList != null && !voiceList.isEmpty()) {
                for (ChatMessageBean bean : voiceList) {
                    mChatMessageInfoList.add(generateChatMessage(bean));
                }
            }

            List<GeneralMessage> msgList = GeneralManager.getInstance().queryGeneralMessage(42, localChannel.id);
            if (msgList != null && !msgList.isEmpty()) {
                for (GeneralMessage bean : msgList) {
                    mChatMessageInfoList.add(generateTextMessage(bean, ChatMessageInfo.CMType.TEXT));
                }
            }

            List<GeneralMessage> sosList = GeneralManager.getInstance().queryGeneralMessage(MsgType.SOS_MSG, localChannel.id);
            if (sosList != null && !sosList.isEmpty()) {
                for (GeneralMessage bean : sosList) {
                    mChatMessageInfoList.add(generateTextMessage(bean, ChatMessageInfo.CMType.SOS));
                }
            }
            if (baseView != null) {
                baseView.notifyChatMessageInfoList(ChatMessageSortTool.orderChatMessageInfoBySortByTime(mChatMessageInfoList));
            }
            return;
        }
        XApp.getHandler().postDelayed(runnable, 200);
    }

    /**
     * Plays only while connected and only non-empty data, on the given channel.
     */
    public void playVoice(byte[] playBytes, int channelId) {
        if (isConnected() && (playBytes != null) && (playBytes.length > 0)) {
            mPttService.playback(playBytes, channelId, 0);
        }
    }

    /**
     * Integer division rounds down before the 1 is added: 3000 bytes gives 3000/30 = 100, 20*100 =
     * 2000, 2000/1000 = 2, plus 1 is 3; an empty array gives 1.
     */
    public int getVoiceDuration(byte[] bytes) {
        return 20 * (bytes.length / 30) / 1000 + 1;
    }

    /**
     * This and getCurrentUser return null while disconnected, which callers treat as not ready.
     */
    public Channel getCurrentChannel() {
        if (isConnected()) {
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

    /**
     * False while disconnected, for a null channel or for user id 0; otherwise the service
     * decides.
     */
    public boolean isMonitor(int userId, Channel channel) {
        if (isConnected()) {
            return channel != null && userId != 0 && mPttService.isMonitor(userId, channel);
        }
        return false;
    }

    /**
     * Cancels any pending load retry and unregisters the observer so service callbacks stop
     * reaching a detached view.
     */
    @Override
    public void detachView() {
        super.detachView();
        XApp.getHandler().removeCallbacks(obtainChatMessageBeanRunnable);
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }

    /**
     * Touch listener for an on-screen talk button. It stops parent views from intercepting the
     * gesture, so a scrolling parent cannot take it midway. Down starts talking, and up or cancel
     * stops it, so a cancelled gesture still releases. Those actions return false, letting the
     * view's own touch handling run, while moves and other actions return true and are consumed.
     * Unlike userPressDown and userPressUp, it checks only that the service exists.
     */
    public View.OnTouchListener getPttButton() {
        return new View.OnTouchListener() {
            // ptt按键，阻止父视图拦截触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mPttService != null) {
                            mPttService.userPressDown();
                        }
                        Log.e("onTouchListenerDown", event.getAction() + "");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (mPttService != null) {
                            mPttService.userPressUp();
                        }
                        Log.e("onTouchListenerUP", event.getAction() + "");
                        break;
                    default:
                        return true;
                }
                return false;
            }
        };
    }

    /**
     * Used by the hardware key path; does nothing while disconnected.
     */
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
}
