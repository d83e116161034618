/*
 * Collects the byte values of a framed binary protocol: start and end markers, a split flag, byte
 * offsets into a frame, one-byte message IDs, and event types for notices. Every member is a
 * static constant, so the class holds no state and needs no call order.
 */
package com.bratedex.protocol.constants;

/**
 * HEAD's 0xAA is 170, past the signed byte limit of 127, so it needs the (byte) cast and is stored
 * as -86. ENDING is ASCII carriage return and line feed. DEFAULT_ID is eleven bytes that Java
 * fills with zeros.
 */
public class MessIdConstants {
    
    /** 头标识 */
    public static final byte[] HEAD =
    { (byte) 0xAA, (byte) 0x7F };
    
    /** 结束 */
    public static final byte[] ENDING =
    { (byte) 0x0D, (byte) 0x0A };
    
    /** 默认用户ID,用于注册之前的协议发送 */
    public static final byte[] DEFAULT_ID = new byte[11];
    
    /** 没有拆分标识 */
    public static final byte UN_SPLIT = 0x00;
    
    /** 拆分标识 */
    public static final byte SPLIT = 0x01;
    
    /** 消息ID */
    public static final int MESS_ID_POS = 0x04;
    
    /** 头标识起始位置 */
    public static final int HEAN_POS = 0x02;
    
    /**
     * Message IDs start here. A response ID follows its request where one exists; GPS,
     * DELAYED_GPS, NOTICE, AUDIO, DETECTION and UPGRADE have no response ID.
     */
    public static final byte REGISTER = 0x01; /** 注册 */
    
    public static final byte REGISTER_RESP = 0x02; /** 注册相应 */
    
    public static final byte LOGIN = 0x03; /** 登入 */
    
    public static final byte LOGIN_RESP = 0x04; /** 登入响应 */
    
    public static final byte APPLY_JOIN_GRP = 0x05; /** 申请加入小组 */
    
    public static final byte APPLY_JOIN_GRP_RESP = 0x06; /** 申请加入小组响应 */
    
    /** 创建小组 */
    public static final byte CREATE_GRP = 0x07;
    
    /** 创建小组响应 */
    public static final byte CREATE_GRP_RESP = 0x08;
    
    /** 允许加入小组 */
    public static final byte ALLOW_JOIN_GRP = 0x09;
    
    /**
     * 16 is decimal for 0x10, so this ID lies between ALLOW_JOIN_GRP (0x09) and GPS (0x11).
     */
    public static final byte ALLOW_JOIN_GRP_RESP = 16; /** 允许加入小组响应 */
    
    /**
     * ParamConstants also has a GPS, with value 0x04, as a parameter code, so where both classes
     * are imported the name must be qualified by class.
     */
    public static final byte GPS = 0x11; /** 实时GPS位置 */
    
    public static final byte DELAYED_GPS = 0x13; /** 转发(补传)GPS位置 */
    
    /** 参数设置 */
    public static final byte SETTING = 0x15;
    
    /** 参数设置响应 */
    public static final byte SETTING_RESP = 0x16;
    
    /** 短信 */
    public static final byte SMS = 0x17;
    
    /** 短信响应 */
    public static final byte SMS_RESP = 0x18;
    
    public static final byte PICTURE = 0x19; /** 图片 */
    
    /**
     * In hex, PICTURE is 0x19 (25) and PICTURE_RESP is 0x20 (32), so a response ID cannot be found
     * by adding one to its request.
     */
    public static final byte PICTURE_RESP = 0x20; /** 图片响应 */
    
    public static final byte TRANSFER = 0x21; /** 图片转存 */
    
    public static final byte TRANSFER_RESP = 0x22; /** 图片转存响应 */
    
    /** 一键对讲 */
    public static final byte PTT = 0x23;
    
    /** 一键对讲响应 */
    public static final byte PTT_RESP = 0x24;
    
    /** 创建临时组 */
    public static final byte CREATE_TEMP_GRP = 0x25;
    
    /** 创建临时组响应 */
    public static final byte CREATE_TEMP_GRP_RESP = 0x26;
    
    public static final byte REMOVE_TEMP_GRP = 0x27; /** 解散临时组 */
    
    public static final byte REMOVE_TEMP_GRP_RESP = 0x28; /** 解散临时组响应 */
    
    public static final byte NOTICE = 0x29; /** 短消息呼叫通知 */
    
    /**
     * These five values are event types, a numbering apart from the message IDs, so
     * NOTICE_DELETE_TEMP_GREP and REGISTER are both 0x01.
     */
    public static final byte NOTICE_CREATE_TEMP_GRP = 0x00; /** 创建临时组通知事件类型 */
    
    public static final byte NOTICE_DELETE_TEMP_GREP = 0x01; /** 解散临时组通知事件类型 */
    
    public static final byte NOTICE_CALL = 0x02; /** 呼叫通知事件类型 */
    
    public static final byte NOTICE_HUP = 0x03; /** 挂断通知事件类型 */
    
    public static final byte NOTICE_QUIT_TEMP_GRP = 0x04; /** 退出临时组通知事件类型 */
    
    public static final byte AUDIO = 0x60; /** 对讲通讯流 */
    
    /** 通讯对讲 */
    public static final byte VOICE = 0x33;
    
    /** 转发通讯对讲 */
    public static final byte VOICE_RESP = 0x34;
    
    /** 通讯挂断 */
    public static final byte HUP = 0x31;
    
    /** 通讯挂断响应 */
    public static final byte HUP_RESP = 0x32;
    
    public static final byte CHANGE_GRP = 0x35; /** 修改小组信息 */
    
    public static final byte CHANGE_GRP_RESP = 0x36; /** 修改小组信息响应 */
    
    public static final byte QUERY_GRP = 0x37; /** 查询小组信息  */
    
    public static final byte QUERY_GRP_RESP = 0x38; /** 查询小组信息响应 */
    
    public static final byte EDIT_TEMP_GRP = 0x39; /** 编辑临时组 */
    
    public static final byte EDIT_TEMP_GRP_RESP = 0x40; /** 编辑临时组响应 */
    
    public static final byte HB = 0x41; /** 心跳 */
    
    public static final byte HB_RESP = 0x42; /** 心跳响应 */
    
    public static final byte START_MONITOR = 0x43; /** 开始监视 */
    
    public static final byte START_MONITOR_RESP = 0x44; /** 开始监视响应 */
    
    public static final byte END_MONITOR = 0x45; /** 结束监视 */
    
    public static final byte END_MONITOR_RESP = 0x46; /** 结束监视响应 */
    
    public static final byte DEFAULT_HB = 0x1E; /** 默认心跳 */
    
    public static final byte QUERY_MEMBER = 0x53; /** 查询成员 */
    
    public static final byte QUERY_MEMBER_RESP = 0x54; /** 查询成员响应 */
    
    public static final byte CALL_SET = 0x55; /** 呼叫设置 */
    
    public static final byte CALL_SET_RESP = 0x56; /** 呼叫设置响应 */
    
    public static final byte DETECTION = 0x57; /** 侦测 */
    
    public static final byte UPDATE_ADDR = 0x49; /** 升级请求 */
    
    public static final byte UPDATE_ADDR_RESP = 0x50; /** 升级请求响应 */
    
    public static final byte UPGRADE = 0x51; /** 升级收发 */
    
    /**
     * 0xFC is 252, beyond byte's -128..127, so the cast stores -4, and 0xFD stores -3. An int read
     * as 0..255 equals 252, so it matches only after a (byte) cast, or when the constant is masked
     * with 0xFF.
     */
    public static final byte GATEWAY = (byte) 0xFC; /** 网关接入 */
    
    public static final byte GATEWAY_RESP = (byte) 0xFD; /** 网关接入响应 */
}
