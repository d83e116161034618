/*
 * EventBus event with only an event code and no payload, forwarded to EventBusEvent.
 */
package cn.com.renvara.ysdj.event;

/**
 * 注册事件
 * 
 */

public class RegisterEvent extends EventBusEvent {
    public RegisterEvent(int eventCode) {
        super(eventCode);
    }
}
