/*
 * Lets the presenter ask the channel screen to rebuild its list.
 */
package cn.com.renvara.ysdj.main.home.channel;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface ChannelView extends PttServiceView {
    void onChannelListNotify();
}
