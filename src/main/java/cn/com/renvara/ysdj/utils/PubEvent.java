package cn.com.renvara.ysdj.utils;

import android.view.KeyEvent;

import com.kylindev.pttlib.service.model.User;

/**
 * EventBus events shared by the screens.
 */
public class PubEvent {

    /**
     * 返回首页
     */
    public static class homeBack {
    }

    /**
     * 消息页面刷新
     */
    public static class indexPage {
    }

    public static class refreshRecentTalk {
    }

    /**
     * A PTT key press forwarded from the activity to the visible page.
     */
    public static class ptt {
        public int keyCode;
        public KeyEvent event;

        public ptt(int keyCode, KeyEvent event) {
            this.keyCode = keyCode;
            this.event = event;
        }
    }

    public static class userTalkingChanged {
        public User user;

        public userTalkingChanged(User user) {
            this.user = user;
        }
    }

    /**
     * 好友申请数量
     */
    public static class RefresApplyNum {
        public int Count;

        public RefresApplyNum(int count) {
            this.Count = count;
        }
    }
}
