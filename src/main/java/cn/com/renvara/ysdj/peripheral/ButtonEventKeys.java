/*
 * Names the six button actions that ButtonEventManager routes to IEvent methods.
 */
package cn.com.renvara.ysdj.peripheral;

public enum ButtonEventKeys {
    SOS,
    CHANGE_CHANNEL,
    RECORD_PLAYBACK,
    GPS_SIGN,
    PTT_DOWN,
    PTT_UP
}
