package cn.com.renvara.ysdj.event;

/**
 * 事件基类
 * Carries an event code (see EventBusUtils.EventCode) and an optional payload.
 */
public class BaseEvent {

    private final int eventCode;
    private final Object data;

    public BaseEvent(int eventCode) {
        this(eventCode, null);
    }

    public BaseEvent(int eventCode, Object data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getData() {
        return data;
    }
}
