/*
 * Turns hardware button actions into push-to-talk operations. Each IEvent method first checks
 * login through PttServiceManager, then sends an SOS message, uploads a sign-in position, replays
 * a stored voice record, moves to the next channel, or presses or releases talk. An instance
 * initializer waits for the PTT service and registers an observer on it. The observer and playback
 * share backVoiceIndex: playback steps it through the loaded records, and talk activity in the
 * current or listened channel stops playback and resets it to -1.
 */
package cn.com.renvara.ysdj.peripheral;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.entity.GeneralManager;
import cn.com.renvara.ysdj.database.entity.GeneralMessage;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.http.bean.BaseResult;
import cn.com.renvara.ysdj.main.location.LocationInfo;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.utils.MsgType;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.core.XApp;
import com.core.location.NativeLocationManager;
import com.core.net.callback.ApiCallback;
import com.core.util.log.Logger;
import com.google.gson.Gson;
import com.kylindev.pttlib.db.ChatMessageBean;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonEvent implements IEvent {
    /**
     * Index of the last replayed record in the reversed list, or -1 when none. getBackVoiceIndex
     * increments before use, so -1 makes the next replay start at 0.
     */
    private int backVoiceIndex = -1;

    // Retries every 200 ms until the PTT service is available, then registers the observer
    {
        // The first attempt runs at once on the constructing thread. Each retry posts this same
        // Runnable again, and polling stops after the one successful registration.
        new Runnable() {
            @Override
            public void run() {
                InterpttService pttService = PttServiceManager.getInstance().getPttService();
                if(pttService == null) {
                    XApp.getHandler().postDelayed(this, 200);
                    return;
                }

                pttService.registerObserver(serviceObserver());
            }
        }.run();
    }

    @Override
    public void sos() {
        if(!isLoginOk()) return;
        sendSosMsg();
    }

    @Override
    public void gpsSign() {
        if(!isLoginOk()) return;
        gpsMsgReturn();
    }

    @Override
    public void recordPlayback() {
        if(!isLoginOk()) return;
        playback();
    }

    @Override
    public void changeChannel() {
        if(!isLoginOk()) return;
        switchChannel();
    }
    @Override
    public void pttDown() {
        if (!isLoginOk()) return;
        // Release is sent separately by pttUp, so a press and its release arrive as two dispatched
        // events.
        PttServiceManager.getInstance().getPttService().userPressDown();
    }

    @Override
    public void pttUp() {
        if (!isLoginOk()) return;
        PttServiceManager.getInstance().getPttService().userPressUp();
    }

    private boolean isLoginOk(){
        return PttServiceManager.getInstance().isLoginOk();
    }

    private void sendSosMsg(){
        // The toString of this object becomes both the message content and the text tested for
        // emptiness below.
        LocationInfo location = new LocationInfo(NativeLocationManager.getInstance().getLongitude(),NativeLocationManager.getInstance().getLatitude(),NativeLocationManager.getInstance().getAddress());
        String address = location.toString();
        InterpttService pttService = PttServiceManager.getInstance().getPttService();
        Channel currChannel = pttService.getCurrentChannel();
        User user = pttService.getCurrentUser();
        // The SOS is dropped without notice unless there is location text, a current channel and a
        // current user.
        if (!TextUtils.isEmpty(address) && currChannel != null && user != null) {
            GeneralMessage mes = new GeneralMessage();
            mes.setCId(currChannel.id);
            mes.setLat(String.valueOf(NativeLocationManager.getInstance().getLatitude()));
            mes.setLng(String.valueOf(NativeLocationManager.getInstance().getLongitude()));
            mes.setCId(currChannel.id);
            mes.setChanId(currChannel.id);

            mes.setContent(address);
            mes.setAddr(NativeLocationManager.getInstance().getAddress());

            mes.setDate(TimeUtils.getNowMills());
            mes.setUId(user.iId);
            // The user's id and nick each fill two fields, so the message carries the sender under
            // both naming schemes.
            mes.setId(user.iId);
            mes.setUNick(user.nick);
            mes.setNick(user.nick);
            mes.setMessageType(MsgType.SOS_MSG);

            mes.setMsg("SOS");

            GeneralManager.getInstance().sendGeneraMassage(mes);

        }
    }

    private void switchChannel(){
        InterpttService pttService = PttServiceManager.getInstance().getPttService();
        List<Channel> targets = pttService.getChannelList();
        // With no channels known, a channel switch does nothing.
        if (targets == null || targets.size() == 0)
            return;
        Channel currChannel = pttService.getCurrentChannel();
        if (currChannel != null) {
            // With channel ids 1, 3 and 5, current 3 gives 5, and current 5 wraps to 1.
            int switchId = getTargetChannelId(currChannel.id, targets);
            pttService.enterChannel(switchId);
        }
    }
    private void gpsMsgReturn(){
        final User currUser = PttServiceManager.getInstance().getPttService().getCurrentUser();
        if (currUser != null) {
            // The upload sends fixed values for height, sign_type and belong_dispatch, alongside
            // the live coordinates, address, user and time.
            final Map<String,String> params = new HashMap<>();
            params.put("lng",String.valueOf(NativeLocationManager.getInstance().getLongitude()));
            params.put("lat",String.valueOf(NativeLocationManager.getInstance().getLatitude()));
            params.put("height","0");
            params.put("position", NativeLocationManager.getInstance().getAddress());
            params.put("sign_type","2");
            params.put("member_id",String.valueOf(currUser.iId));
            params.put("member_name",currUser.nick);
            params.put("belong_dispatch","0");
            params.put("createtime", TimeUtils.getNowString());
            HttpHelper.uploadPosition(params, new ApiCallback<BaseResult>() {

                @Override
                protected void onSuccess(BaseResult response) {
                    // The toast and log appear only when the response text contains the server's
                    // sign-in success phrase. Any other successful response shows nothing.
                    if(response.toString().contains("签到成功")){
                        Log.e("gpsMsgReturn",new Gson().toJson(params));
                        ToastUtils.showShort(R.string.sign_in_success);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    Logger.e("e -->" + e.getMessage());
                    ToastUtils.showShort(R.string.sign_in_fail);
                }
            });

        }
    }

    private BaseServiceObserver serviceObserver() {
        return new BaseServiceObserver() {

            @Override
            public void onUserTalkingChanged(User user, boolean talking) throws RemoteException {
                super.onUserTalkingChanged(user, talking);
                InterpttService pttService = PttServiceManager.getInstance().getPttService();
                if (pttService != null) {
                    Channel currChannel = pttService.getCurrentChannel();
                    // The talking flag is not checked, so both the start and the end of talking
                    // stop playback. The channel must be the current one or one the current user
                    // listens to.
                    if ((currChannel != null && user.getChannel().id == currChannel.id) || pttService.isListen(pttService.getCurrentUser(), user.getChannel().id)) {
                        pttService.stopPlayback();
                        backVoiceIndex = -1;
                    }
                }
            }

        };
    }

    // Returns the nearest channel id above currId, wrapping around to the lowest id
    private int getTargetChannelId(int currId, List<Channel> targets) {
        // A delta of 0 means no higher id has been found yet. Otherwise it holds the smallest
        // positive gap seen so far.
        int delta = 0;
        for (int i = 0; i < targets.size(); i++) {
            Channel ch = targets.get(i);
            if (ch != null && ch.id > currId) {
                if (delta == 0)
                    delta = ch.id - currId;
                else if ((ch.id - currId) < delta)
                    delta = ch.id - currId;
            }
        }
        // Example: currId 5 with ids 1, 3 and 5 finds no higher id, so the method calls itself
        // with 0 and returns 1.
        if (delta > 0)
            return currId + delta;
        return getTargetChannelId(0, targets);
    }

    private void playback() {
        InterpttService pttService = PttServiceManager.getInstance().getPttService();
        Channel currChannel = pttService.getCurrentChannel();
        if (currChannel != null) {
            // Loads up to 10 records of the current channel starting at offset 0, then reverses
            // their order before indexing.
            List<ChatMessageBean> mess = pttService.loadDBRecords(currChannel.id, 0, 10);
            if (mess != null) {
                int size = mess.size();
                if (size > 0) {
                    Collections.reverse(mess);
                    // After the last record has played, the cycle restarts so this press plays
                    // index 0.
                    if (backVoiceIndex == size - 1) {
                        backVoiceIndex = -1;
                    }
                    // Example with 3 records: successive presses play indexes 0, 1, 2, then 0
                    // again.
                    ChatMessageBean bean = mess.get(getBackVoiceIndex(size));
                    byte[] voice = bean.getVoice();
                    // A record without voice data plays nothing, but the index has already
                    // advanced, so the next press moves past it.
                    if (voice != null && voice.length > 0) {
                        pttService.playback(voice, currChannel.id, 0);
                        ToastUtils.showShort(currChannel.name + "-" + bean.getNick());
                    }
                }
            }
        }
    }

    /**
     * Advances the shared index and wraps it to 0 at 10 or at size, whichever comes first.
     * Example: size 4 and index 3 give 4, which wraps to 0.
     */
    public int getBackVoiceIndex(int size) {
        backVoiceIndex++;
        if (backVoiceIndex >= 10 || backVoiceIndex >= size) {
            backVoiceIndex = 0;
        }
        Logger.e("backVoiceIndex == " + backVoiceIndex);
        return backVoiceIndex;
    }
}
