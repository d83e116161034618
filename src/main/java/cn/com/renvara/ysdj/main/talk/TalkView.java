/*
 * Callbacks that TalkPresenter invokes when the current channel is switched, updated or removed.
 */
package cn.com.renvara.ysdj.main.talk;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface TalkView extends PttServiceView {

    void onChannelChanged();
    void onChannelUpdated();
    void onChannelRemoved();
}
