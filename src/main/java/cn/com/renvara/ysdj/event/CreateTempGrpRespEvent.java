/*
 * EventBus event carrying an event code plus an untyped payload, both handed unchanged to
 * EventBusEvent.
 */
package cn.com.renvara.ysdj.event;

/**
 * 创建临时组返回事件
 * 
 */

public class CreateTempGrpRespEvent extends EventBusEvent {
    public CreateTempGrpRespEvent(int eventCode, Object data) {
        super(eventCode, data);
    }
}
