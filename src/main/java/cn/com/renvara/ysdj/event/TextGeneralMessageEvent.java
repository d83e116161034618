/*
 * Event object wrapping a single GeneralMessage. It has no event code or superclass, so
 * subscribers select it by its type alone.
 */
package cn.com.renvara.ysdj.event;

import cn.com.renvara.ysdj.database.entity.GeneralMessage;

public class TextGeneralMessageEvent {
    /**
     * Package-private field, readable outside the package only through the getter.
     */
    GeneralMessage generalMessage;

    public TextGeneralMessageEvent(GeneralMessage generalMessage) {
        this.generalMessage = generalMessage;
    }

    public GeneralMessage getGeneralMessage() {
        return generalMessage;
    }

    /**
     * Replaces the message and returns this so the call can be chained.
     */
    public TextGeneralMessageEvent setGeneralMessage(GeneralMessage generalMessage) {
        this.generalMessage = generalMessage;
        return this;
    }
}
