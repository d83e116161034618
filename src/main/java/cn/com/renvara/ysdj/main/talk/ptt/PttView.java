/*
 * Callbacks the push-to-talk presenter uses to report mic state and connection changes.
 */
package cn.com.renvara.ysdj.main.talk.ptt;

import cn.com.renvara.ysdj.service.PttServiceView;

import com.kylindev.pttlib.service.InterpttService;

public interface PttView extends PttServiceView {
    void micStateChanged(InterpttService.MicState state);

    void connected();

    void disconnected();
}
