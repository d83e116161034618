/*
 * Generic holder pairing an integer event code with an optional typed payload. Both are fixed at
 * construction and can only be read afterwards.
 */
package cn.com.renvara.ysdj.event;

/**
 * 事件处理
 * 
 */

public class EventCenter<T> {
    /**
     * The -1 default is always overwritten, because both constructors assign the code.
     */
    private int eventCode = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return this.data;
    }
}
