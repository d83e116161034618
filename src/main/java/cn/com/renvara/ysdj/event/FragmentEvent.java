/*
 * Fragment-screen event that passes a code, and optionally a payload, to BaseEvent; the
 * one-argument constructor omits the payload.
 */
package cn.com.renvara.ysdj.event;

/**
 * 碎片界面事件
 * 
 */

public class FragmentEvent extends BaseEvent {

    public FragmentEvent(int eventCode){
        super(eventCode);
    }

    public FragmentEvent(int eventCode, Object data) {
        super(eventCode, data);
    }
}
