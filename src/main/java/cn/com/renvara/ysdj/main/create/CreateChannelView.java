/*
 * Adds the success callback CreateChannelPresenter calls once creation is confirmed.
 */
package cn.com.renvara.ysdj.main.create;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface CreateChannelView extends PttServiceView {

    void channelSucceed();
}
