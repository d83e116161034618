package cn.com.renvara.ysdj.event;

/**
 * 登录成功  eventBus通知
 * 
 */

public class LoginSucceedEvent {
}
