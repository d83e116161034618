/*
 * Callbacks through which the presenter hands the fragment either a full sorted list or one new
 * message.
 */
package cn.com.renvara.ysdj.main.talk.message;

import cn.com.renvara.ysdj.service.PttServiceView;

import java.util.List;

public interface MessageView extends PttServiceView {
    void notifyChatMessageInfoList(List<ChatMessageInfo> chatMessageInfoList);
    void notifyChatMessageInfo(ChatMessageInfo chatMessageInfo);
}
