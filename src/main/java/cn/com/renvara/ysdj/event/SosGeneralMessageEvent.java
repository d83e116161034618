/*
 * Event object wrapping one GeneralMessage. Unlike the code-based events it extends nothing, so
 * subscribers pick it out by its class.
 */
package cn.com.renvara.ysdj.event;

import cn.com.renvara.ysdj.database.entity.GeneralMessage;

public class SosGeneralMessageEvent {
    GeneralMessage message;

    public SosGeneralMessageEvent(GeneralMessage message) {
        this.message = message;
    }

    public GeneralMessage getMessage() {
        return message;
    }

    /**
     * Returns this so the setter can be chained in one expression.
     */
    public SosGeneralMessageEvent setMessage(GeneralMessage message) {
        this.message = message;
        return this;
    }
}
