/*
 * EventBus event that carries only an event code and no payload, handed to EventBusEvent.
 */
package cn.com.renvara.ysdj.event;

/**
 * 查询group 返回事件
 * 
 */

public class QueryGropRespEvent extends EventBusEvent {
    public QueryGropRespEvent(int eventCode) {
        super(eventCode);
    }
}
