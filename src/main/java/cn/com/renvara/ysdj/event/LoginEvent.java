/*
 * EventBus event carrying a code plus an untyped payload, forwarded unchanged to EventBusEvent.
 */
package cn.com.renvara.ysdj.event;

/**
 * 登录事件
 * 
 */

public class LoginEvent extends EventBusEvent {
    public LoginEvent(int eventCode, Object data) {
        super(eventCode, data);
    }
}
