/*
 * Callbacks RecentPresenter uses to refresh the channel list and show mic and connection state
 * changes.
 */
package cn.com.renvara.ysdj.main.home.recent;

import cn.com.renvara.ysdj.service.PttServiceView;

import com.kylindev.pttlib.service.InterpttService;

public interface RecentView extends PttServiceView {
    void onChannelListNotify();

    void micStateChanged(InterpttService.MicState state);

    @Override
    void connected();

    @Override
    void disconnected();

}
