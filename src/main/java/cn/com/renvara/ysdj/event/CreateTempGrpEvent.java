/*
 * EventBus event that carries only an event code and no payload, passed up to EventBusEvent.
 */
package cn.com.renvara.ysdj.event;

/**
 * 创建临时组事件
 * 
 */

public class CreateTempGrpEvent extends EventBusEvent {
    public CreateTempGrpEvent(int eventCode) {
        super(eventCode);
    }
}
