package cn.com.renvara.ysdj.event;

/**
 * EventBus 事件
 * The type EventBusUtils.sendEvent and sendStickyEvent post; subscribers tell events apart by
 * getEventCode().
 */
public class EventBusEvent extends BaseEvent {

    public EventBusEvent(int eventCode) {
        super(eventCode);
    }

    public EventBusEvent(int eventCode, Object data) {
        super(eventCode, data);
    }
}
