/*
 * Thin static wrapper over the default EventBus instance. Subscribers register and unregister
 * through it, and producers post EventBusEvent subclasses either normally or as sticky events.
 * EventCode collects the integer codes those events carry, so receivers can tell them apart.
 * Register and unregister check the current state first, so repeated lifecycle calls run without
 * error.
 */
package cn.com.renvara.ysdj.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线工具
 * 
 */

public class EventBusUtils {

    /**
     * 注册事件
     */
    public static void register(Object object) {
        // EventBus throws if an object that is already registered is registered again, so this
        // check turns a repeat call into a no-op.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /**
     * 解绑事件
     */
    public static void unregister(Object object) {
        // An object that was never registered is skipped rather than handed to EventBus.
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    /**
     * 发送事件
     */
    public static void sendEvent(EventBusEvent event) {
        // Delivered only to subscribers that are registered at the moment of posting.
        EventBus.getDefault().post(event);
    }

    /**
     * 发送Sticky事件
     */
    public static void sendStickyEvent(EventBusEvent event) {
        // EventBus keeps the latest sticky event for each event class, so a subscriber that
        // registers later still receives it. The event stays until it is removed or replaced by
        // another event of the same class.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * The codes run consecutively from 1 to 32 with no duplicates. Receivers tell events apart by
     * this number, so any new code needs an unused value.
     */
    public static final class EventCode {

        public static final int LoginCode = 1;//登录事件
        public static final int PTTCallingCode = 2;//PTT 呼叫事件
        public static final int CreateTempGrpRespCode = 3;//创建临时组成功返回事件
        public static final int NoticeRefreshCode = 4;// 刷新公告
        public static final int NoticeChangeCode = 5;//换组
        public static final int SmsCode = 6;// 首次登陆获取当前短消息条数，余额，刷新合同
        public static final int HupRespCode = 7;//挂断成功返回事件
        public static final int VoiceCode = 8;//在录制语音
        public static final int ChangeGroupCode = 9;//切换组 ，公告
        public static final int DriverLoginCode = 10;
        public static final int RefreshGpsTypeCode = 11;//刷新GPS状态
        public static final int CallConflictCode = 12; //呼叫冲突的情况
        public static final int GetSizeCode = 13; //获取 合同信息
        public static final int ChangeGrpRespCode = 14;//推送或主动退出后，自己所在组界面 刷新
        public static final int TcpDisConnectCode = 15;//Tcp 断开链接
        public static final int TcpConnectRusultCode = 16;//连接结果
        public static final int QueryGropRespCode = 17;//查询群组列表回应
        public static final int DeletGrp = 18;//删除临时组
        public static final int RefreshNikeName = 19;//刷新昵称
        public static final int ChangePerSionInfo = 20;//修改个人信息
        public static final int RefreshContarct = 21;
        public static final int RemoveTeamGrp = 22;
        public static final int GrpChangeType = 23;//临时组 或者分队 上线 下线
        public static final int RemoveGrp = 24;//移除群组 成员移除 管理员解散群组
        public static final int VoiceRespCode = 25;// 语音文件上传成功回应
        public static final int CreateTempGrpCode = 26;//临时组创建
        public static final int FriendDelet = 27;
        public static final int RegisterCode = 28;//注册成功的事件
        public static final int GrpMemberRefresh = 29;
        public static final int VolumeValueCode = 30;// 播放语音时设置的播放音量
        public static final int VolumeValuePlayCode = 31;// 设置提示音音量
        public static final int ReLoginCode = 32;//重新登录
    }
}
