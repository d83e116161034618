/*
 * Screen callback that receives each channel the PTT service reports as added.
 */
package cn.com.renvara.ysdj.main.join;

import cn.com.renvara.ysdj.service.PttServiceView;

import com.kylindev.pttlib.service.model.Channel;

public interface JoinChannelView extends PttServiceView {

    void onChannelAdded(Channel channel);

}
