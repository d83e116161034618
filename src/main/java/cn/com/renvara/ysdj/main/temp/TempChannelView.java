/*
 * Callbacks the temporary-channel presenter uses to report contact changes and a successfully
 * created channel.
 */
package cn.com.renvara.ysdj.main.temp;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface TempChannelView extends PttServiceView {
    void onContactChanged();

    void channelSucceed();
}
