/*
 * Turns side-key broadcasts into button events: on the upper side key a long press dispatches SOS
 * and a short press dispatches GPS sign, while on the lower side key a long press dispatches
 * channel change and a short press dispatches record playback. The static tagKeycode carries the
 * last down or long state from one broadcast to the next. It is shared by both side keys and every
 * receiver instance. An up event counts as a short press only when the event before it was a plain
 * down. PTT actions are ignored and unknown actions are logged.
 */
package cn.com.renvara.ysdj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.renvara.ysdj.device.DeviceManager;
import cn.com.renvara.ysdj.device.IDeviceModel;
import cn.com.renvara.ysdj.peripheral.ButtonEventKeys;
import cn.com.renvara.ysdj.peripheral.ButtonEventManager;

import com.core.util.log.Logger;

public class PhysicalButtonReceiver extends BroadcastReceiver {

    //标识按下的是那个按键
    private static final int DOWN_KEYCODE = 1;
    //标识是否长按了按键
    private static final int LONG_KEYCODE = 2;
    //标识抬起来的是哪个键
    private static final int UP_KEYCODE = 3;
    //保存上次按键信息，方便判断
    private static int tagKeycode;
    //保存配置信息方便读取判断
    private final IDeviceModel mModel = DeviceManager.getInstance().getDevice();
    //得到按键控制对象
    private final ButtonEventManager mManager = ButtonEventManager.getInstance();


    @Override
    public void onReceive(Context context, Intent intent) {
        // If either the device model or the event manager is unavailable, the broadcast is dropped
        // without touching tagKeycode.
        if (mManager == null || mModel == null)
            return;
        final String action = intent.getAction();
        // A broadcast without the extra yields 0, which matches no case, so both switches do
        // nothing for it.
        final int keycode = intent.getIntExtra("keycode", 0);

        if (action == null) {
            return;
        }
        if (action.equals(mModel.getUpSideKeyAction())) {
            switch (keycode) {
                case DOWN_KEYCODE:
                    tagKeycode = DOWN_KEYCODE;
                    break;
                case LONG_KEYCODE:
                    tagKeycode = LONG_KEYCODE;
                    mManager.dispatchEvent(ButtonEventKeys.SOS);
                    break;
                case UP_KEYCODE:
                    // For the sequence 1 then 3, this dispatches GPS_SIGN. For 1, 2, 3, SOS was
                    // already sent at 2 and tagKeycode is 2 here, so the release dispatches
                    // nothing.
                    if (tagKeycode == DOWN_KEYCODE) {
                        mManager.dispatchEvent(ButtonEventKeys.GPS_SIGN);
                    }
                    break;
            }
        } else if (action.equals(mModel.getPttKeyAction())) {
            // PTT 键在此不处理
        } else if (action.equals(mModel.getDownSideKeyAction())) {
            switch (keycode) {
                case DOWN_KEYCODE:
                    tagKeycode = DOWN_KEYCODE;
                    break;
                case LONG_KEYCODE:
                    tagKeycode = LONG_KEYCODE;
                    mManager.dispatchEvent(ButtonEventKeys.CHANGE_CHANNEL);
                    break;
                case UP_KEYCODE:
                    // The same rule as the upper key: an up following a long press does not also
                    // dispatch playback.
                    if (tagKeycode == DOWN_KEYCODE) {
                        mManager.dispatchEvent(ButtonEventKeys.RECORD_PLAYBACK);
                    }
                    break;
            }
        } else {
            Logger.e("action -->" + action + "  keycode -->" + keycode);
        }

    }


}
