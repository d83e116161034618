/*
 * Event telling subscribers whether a given user is talking. Both fields are public and mutable.
 */
package cn.com.renvara.ysdj.event;

import com.kylindev.pttlib.service.model.User;

public class UserTalkEvent {

    public User user;//说话目标
    public boolean talk;

    public UserTalkEvent(User user, boolean talk) {
        this.user = user;
        this.talk = talk;
    }

    /**
     * Leaves user null and talk false until the fields are set directly.
     */
    public UserTalkEvent() {
        //默认的构造方法
    }
}
