/*
 * Integer codes for two message kinds: channel text and SOS.
 */
package cn.com.renvara.ysdj.utils;

public interface MsgType {
    int CHANNEL_TEXT_MSG = 5;
    int SOS_MSG = 4;
}
