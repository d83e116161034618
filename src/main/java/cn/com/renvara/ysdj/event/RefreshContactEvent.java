/*
 * EventBus event that carries just an event code and no data, passed to EventBusEvent.
 */
package cn.com.renvara.ysdj.event;

public class RefreshContactEvent extends EventBusEvent {
    public RefreshContactEvent(int eventCode) {
        super(eventCode);
    }
}
