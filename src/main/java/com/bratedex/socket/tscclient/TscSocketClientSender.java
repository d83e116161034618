/*
 * Builds TSC protocol messages and hands them to a single shared TscSocketClient, which does the
 * actual transmission. Every member is static, so all callers share one connection reference, one
 * message counter, and the msid and password that stamp outgoing messages. Most send methods
 * follow the same steps: return false when no client is installed, build the message, take the
 * next serial number from getMessNo, fill in the current msid, then call SendTscMsg or
 * SendUDPTscMsg. setInstall must supply a client first, and setMsid/setPassword must be set before
 * sending, because messages and the login read those values at send time.
 */
package com.bratedex.socket.tscclient;

import android.location.Location;
import android.util.Log;

import com.bratedex.audio.AudioCodingEnvironment;
import com.bratedex.common.DateTimeHolder;
import com.bratedex.common.MessReturn;
import com.bratedex.common.StringMessage;
import com.bratedex.protocol.constants.ParamConstants;
import com.bratedex.protocol.tscobjs.Audio;
import com.bratedex.protocol.tscobjs.ChangeGroup;
import com.bratedex.protocol.tscobjs.CreateTempGrp;
import com.bratedex.protocol.tscobjs.Detection;
import com.bratedex.protocol.tscobjs.GPS;
import com.bratedex.protocol.tscobjs.HB;
import com.bratedex.protocol.tscobjs.HUP;
import com.bratedex.protocol.tscobjs.Login;
import com.bratedex.protocol.tscobjs.QueryGroup;
import com.bratedex.protocol.tscobjs.QueryMember;
import com.bratedex.protocol.tscobjs.RemoveTempGrp;
import com.bratedex.protocol.tscobjs.SMS;
import com.bratedex.protocol.tscobjs.SetParam;
import com.bratedex.protocol.tscobjs.SetParamResp;
import com.bratedex.protocol.tscobjs.VehicleAlarm;
import com.bratedex.protocol.tscobjs.VehicleStatus;
import com.bratedex.protocol.tscobjs.Voice;
import com.bratedex.protocol.tscobjs.paramobjs.Password;

import java.util.List;

/**
 * 向服务器发送TSC命令的类.
 * 
 */
public class TscSocketClientSender {
    /** 所属的Socket连接的静态引用. */
    private static TscSocketClient mInstall;
    /** 客户端提供的Msid. */
    private static String mMsid = "";
    /** Msid的读取锁. */
    private static Object mMsidLock = new Object();
    /** 客户端设置的密码. */
    private static String mPassword = "";
    /** 密码读取锁. */
    private static Object mPasswordLock = new Object();
    
    /** 上一个消息序号. */
    private static short mSerialNumber = 0;
    
    /**
     * 发送QoS数据包.
     * 发送5个QoS数据包，按序号从0开始顺序递增。
     * 
     * @param srcID 发送方Msid.
     * @param useTcp 使用TCP传送.
     * @param consumePriority 占用优先通道.
     */
    public static void SendQoS(String srcID, boolean useTcp, boolean consumePriority) {
        // Without an installed client nothing is sent and the method returns silently, since it
        // has no result to report.
        if (mInstall == null) return;
        // Five Detection probes numbered 0 to 4 are built here rather than taken from getMessNo,
        // so QoS probing leaves the shared serial counter untouched. The result of each send is
        // ignored.
        for (short messNo = 0; messNo < 5; messNo++) {
            Detection detect = new Detection();
            detect.setSrcMsID(srcID);
            detect.setMessNo(messNo);
            if (useTcp) {
                mInstall.SendTscMsg(detect, consumePriority);
            } else {
                mInstall.SendUDPTscMsg(detect, consumePriority);
            }
        }
    }
    
    /**
     * 获得下一个消息序号.
     * @return 消息序号.
     */
    private static synchronized short getMessNo() {
        // The class-level lock from synchronized makes this read-increment-compare sequence
        // atomic, so two threads sending at once cannot be given the same number.
        mSerialNumber++;
        if (mSerialNumber > 60000) {
            mSerialNumber = 0;
        }
        
        return mSerialNumber;
    }

    public static String getMsid() {
        // The msid is read and written only under mMsidLock, so a thread that reads it sees the
        // most recent setMsid.
        synchronized (mMsidLock) {
            return mMsid;
        }
    }

    public static String getPassword() {
        // Guarded by its own lock, separate from the msid lock, so reading one value never waits
        // on the other.
        synchronized (mPasswordLock) {
            return mPassword;
        }
    }
	
    /**
     * 创建GPS数据对象.
     * @param loc 位置对象（不能为null）.
     * @param direct 方向.
     * @param status 终端状态.
     * @param alarm 终端报警.
     * @return GPS数据对象.
     */
    public static GPS makeGps(Location loc, short direct, VehicleStatus status, VehicleAlarm alarm) {
        // Only builds the object and sends nothing. sendGps later overwrites the serial number and
        // msid set here with fresh values.
        GPS gps = new GPS();
        gps.setMessNo(getMessNo());
        gps.setSrcMsID(getMsid());
        // loc must not be null, or this call throws. Its epoch-millisecond time is formatted as a
        // 14-digit yyyyMMddHHmmss string.
        gps.setTime(new DateTimeHolder(loc.getTime()).format2("yyyyMMddHHmmss"));
        gps.setLg(loc.getLongitude());
        gps.setLt(loc.getLatitude());
        // Speed is multiplied by ten before it is stored. For example, 2.5 becomes 25.
        gps.setSpeed(loc.getSpeed() * 10);
        // The cast to short drops the fraction, so an altitude of 123.9 is sent as 123.
        gps.setHight((short) loc.getAltitude());
        gps.setDirection(direct);
        
        gps.setStatus(status);
        gps.setAlarm(alarm);
        
        return gps;
    }
    
    /**
     * 发送切换组的命令.
     * @param groupName 组名.
     * @param useTUdpCpd 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendChangeGroup(String groupName, boolean 
                    useTUdpCpd) {
            // Returns false before touching the counter if no client is installed, so no serial
            // number is used up.
            if (mInstall == null) return false;
            ChangeGroup cg = new ChangeGroup(groupName);
            cg.setMessNo(getMessNo());
            cg.setSrcMsID(getMsid());
            return mInstall.SendTscMsg(cg, useTUdpCpd);
    }
    
    /**
     * Same as the two-argument overload, but it also reports the assigned serial number through
     * messIndex, which must not be null.
     */
    public static boolean sendChangeGroup(String groupName, boolean 
                    useTUdpCpd, MessReturn messIndex) {
            if (mInstall == null) return false;
            ChangeGroup cg = new ChangeGroup(groupName);
            cg.setMessNo(getMessNo());
            cg.setSrcMsID(getMsid());
            
            // The number is written into the caller's holder before sending, so the caller gets it
            // even when SendTscMsg returns false.
            messIndex.setMessNo(cg.getMessNo());
            return mInstall.SendTscMsg(cg, useTUdpCpd);
    }
      
    /**
     * 发送创建组命令.
     * @param groupName 组名.
     * @return 发送结果.
     */
    public static boolean sendCreatGroup(String groupName) {
            if (mInstall == null) return false;
            // The create-group request is a StringMessage carrying only the group name. It always
            // asks for the priority channel.
            StringMessage grpMsg = new StringMessage(groupName);
            grpMsg.setMessNo(getMessNo());
            grpMsg.setSrcMsID(getMsid());
            return mInstall.SendTscMsg(grpMsg, true);
    }
    
    /**
     * Sends a temporary-group request naming the given msids and reports its serial number through
     * messNumber.
     */
    public static boolean sendCreateTempGrop(List<String> Msids,
			boolean consumePriority, MessReturn messNumber) {
		if (mInstall == null)
			return false;
		CreateTempGrp msg = new CreateTempGrp();
		msg.setMessNo(getMessNo());
		msg.setSrcMsID(getMsid());
		// Msids must not be null. Its size is narrowed to a byte for the count field, while the
		// whole list is set as the targets.
		msg.setIdCount((byte) Msids.size());
		msg.setTargetList(Msids);

		messNumber.setMessNo(msg.getMessNo());
		return mInstall.SendTscMsg(msg, consumePriority);
	}
    
    /**
     * 发送一个空的音频包.
     * @param pttName Ptt名称.
     * @param useTcp 使用TCP传送.
     * @param consumePriority 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendEmptyVoice(String pttName, boolean useTcp,
                    boolean consumePriority) {
            if (mInstall == null) return false;
            Voice voice = new Voice();
            voice.setMessNo(getMessNo());
            voice.setSrcMsID(getMsid());
            voice.setPttName(pttName);
            // A new Java array is zero-filled, so this is a silent payload whose length comes from
            // getCompressionRation. No destination is set, unlike sendEmptyVoiceToCenterOnly.
            byte[] buff = new byte[AudioCodingEnvironment.getCompressionRation()];
            Log.i("sendEmptyVoice", String.valueOf(buff.length));
            voice.setVoiceData(buff);
            if (useTcp) {
                    return mInstall.SendTscMsg(voice, consumePriority);
            } else {
                    return mInstall.SendUDPTscMsg(voice, consumePriority);
            }
    }
    
    /**
     * Same silent packet as sendEmptyVoice, but addressed to destination msid "1".
     */
    public static boolean sendEmptyVoiceToCenterOnly(String pttName, boolean useTcp, boolean consumePriority) {
    	if (mInstall == null) return false;
    	Voice voice = new Voice();
    	voice.setMessNo(getMessNo());
    	voice.setSrcMsID(getMsid());
    	voice.setDstMsID("1");
    	voice.setPttName(pttName);
    	byte[] buff = new byte[AudioCodingEnvironment.getCompressionRation()];
    	Log.i("sendEmptyVoice", String.valueOf(buff.length));
    	voice.setVoiceData(buff);
    	if (useTcp) {
    		return mInstall.SendTscMsg(voice, consumePriority);
    	} else {
    		return mInstall.SendUDPTscMsg(voice, consumePriority);
    	}
    }


    
    /**
     * 发送GPS数据.
     * @param gps GPS对象.
     * @param useUdp 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendGps(GPS gps, boolean useUdp) {
            if (mInstall == null) return false;
            // Mutates the caller's GPS object: its serial number and source msid are replaced on
            // every call. Reusing one instance therefore resends it under a new number each time.
            gps.setMessNo(getMessNo());
            gps.setSrcMsID(getMsid());
            
            // The boolean is passed on as SendTscMsg's second argument. The message always goes
            // through SendTscMsg, never the UDP method.
            return mInstall.SendTscMsg(gps, useUdp);
    }
    
    /**
     * 发送GPS设置信息.
     * @param interval 间隔.
     * @param useDefault 为true时操作码为0，否则为1.
     * @return 发送结果.
     */
    public static boolean sendGpsInterval(int interval, boolean useDefault) {
            if (mInstall == null) return false;
            SetParamResp spr = new SetParamResp();
            spr.setMessNo(getMessNo());
            spr.setSrcMsID(getMsid());
            // useDefault selects the operation code, 0 when true and 1 when false. The result byte
            // is fixed at 0.
            if (useDefault) {
                    spr.setOperation((byte) 0);
            } else {
                    spr.setOperation((byte) 1);
            }
            spr.setOption(ParamConstants.GPS);
            spr.setResult((byte) 0x00);
            // The one interval value fills all three constructor arguments of the parameter
            // object. For example, 30 becomes GPS(30, 30, 30).
            com.bratedex.protocol.tscobjs.paramobjs.GPS param 
                    = new com.bratedex.protocol.tscobjs.paramobjs.GPS(
                                    interval, interval, interval);
            
            spr.setContent(param);
            // Like sendVersion, this always requests the priority channel.
            return mInstall.SendTscMsg(spr, true);
    }

    
    /**
     * 发送心跳.
     * @param useUpperPiority 使用优先通道.
     * @param useUdp 使用UDP通道.
     * @return 发送结果.
     */
    public static boolean sendHb(boolean useUpperPiority, boolean useUdp) {
            if (mInstall == null) return false;
            HB hb = new HB();
            hb.setMessNo(getMessNo());
            hb.setSrcMsID(getMsid());
            // Unlike most methods here, the flag that picks the transport is true for UDP. The
            // priority flag is passed through unchanged to whichever send is used.
            if (useUdp) {
                    return mInstall.SendUDPTscMsg(hb, useUpperPiority);
            } else {
                    return mInstall.SendTscMsg(hb, useUpperPiority);
            }
    }
    
    /**
     * Sends a HUP message through SendTscMsg, passing useTcp as its second argument.
     */
    public static boolean sendHup(boolean useTcp) {
        if (mInstall == null) return false;
        HUP hup = new HUP();
        hup.setMessNo(getMessNo());
        hup.setSrcMsID(getMsid());
        return mInstall.SendTscMsg(hup, useTcp);
    }
        
    /**
     * 发送登录.
     * @param useTcp 占用优先通道.
     * @return 发送结果.
     */
    static boolean sendLogin(boolean useTcp) {
            // Package-private, so only code in this package can trigger a login.
            if (mInstall == null) return false;
            Login login = new Login();
            login.setMessNo(getMessNo());
            login.setSrcMsID(getMsid());
            // The login carries whatever msid and password were last set. Both start as empty
            // strings if never set.
            login.setPwd(getPassword());
            return mInstall.SendTscMsg(login, useTcp);
    }
    
    
    /**
     * 发送查询所有组命令.
     * @param useUdp 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendQueryAllGrop(boolean useUdp) {
            if (mInstall == null) return false;
            // QueryGroup type 1 asks for all groups, and sendQueryCurrGrop uses type 0 for the
            // current group.
            QueryGroup qg = new QueryGroup((byte) 1);
            qg.setMessNo(getMessNo());
            qg.setSrcMsID(getMsid());
            return mInstall.SendTscMsg(qg, useUdp);
    }
    
    /**
     * 发送查询当前组命令.
     * @param useUdp 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendQueryCurrGrop(boolean useUdp) {
            if (mInstall == null) return false;
            QueryGroup qg = new QueryGroup((byte) 0);
            qg.setMessNo(getMessNo());
            qg.setSrcMsID(getMsid());
            return mInstall.SendTscMsg(qg, useUdp);
    }
    
    /**
     * 发送查询某个组中的成员.
     * @param groupName 组名称.
     * @param useUdp 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendQueryMember(String groupName, boolean useUdp) {
            if (mInstall == null) return false;
            // Member query type 0 names a specific group, and sendQueryTempMember uses type 1 with
            // an empty name.
            QueryMember qm = new QueryMember((byte) 0, groupName);
            qm.setMessNo(getMessNo());
            qm.setSrcMsID(getMsid());
            return mInstall.SendTscMsg(qm, useUdp);
    }
  
	/**
	 * Queries the members of the temporary group, using type 1 and no group name.
	 */
	public static boolean sendQueryTempMember(boolean useTcp) {
		if (mInstall == null)
			return false;
		QueryMember msg = new QueryMember((byte) 1, "");
		msg.setMessNo(getMessNo());
		msg.setSrcMsID(getMsid());

		return mInstall.SendTscMsg(msg, useTcp);
	}

	
	/**
	 * Asks to remove the temporary group, passing enforce unchanged as the message type, and
	 * reports the serial number through messNumber.
	 */
	public static boolean sendRemoveTempGrop(byte enforce,
			boolean consumePriority, MessReturn messNumber) {
		if (mInstall == null)
			return false;
		RemoveTempGrp msg = new RemoveTempGrp();
		msg.setMessNo(getMessNo());
		msg.setSrcMsID(getMsid());
		msg.setType(enforce);

		messNumber.setMessNo(msg.getMessNo());
		return mInstall.SendTscMsg(msg, consumePriority);
	}
    
    
    /**
     * 发送短信.
     * @param dstMsid 目标Msid.
     * @param msName  自编号.
     * @param time 时间.
     * @param content 内容.
     * @param consumePriority 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendSms(String dstMsid, String msName, 
            String time, String content, boolean consumePriority) {
            if (mInstall == null) return false;
            SMS sms = new SMS();
            sms.setMessNo(getMessNo());
            sms.setSrcMsID(getMsid());
            // Every field is copied through unchanged. time is a caller-supplied string, not
            // formatted here.
            sms.setDstMsID(dstMsid);
            sms.setMsName(msName);
            sms.setTime(time);
            sms.setContent(content);
            return mInstall.SendTscMsg(sms, consumePriority);
    }

	
    /**
     * 发送更新密码命令.
     * @param password 新密码.
     * @param useTcp 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendUpdatePassword(String password, boolean useTcp) {
            if (mInstall == null) return false;
            SetParam sm = new SetParam();
            sm.setMessNo(getMessNo());
            sm.setSrcMsID(getMsid());
            // The destination is the sender's own msid, so the parameter change targets this
            // terminal.
            sm.setDstMsID(getMsid());
            sm.setOperation((byte) 0);
            sm.setOption(ParamConstants.PWD);
            // Only the request is sent. The locally stored mPassword stays as it is, so the next
            // login uses the old value until setPassword is called.
            sm.setContent(new Password(password));
            return mInstall.SendTscMsg(sm, useTcp);
    }
    
    /**
     * 发送版本号.
     * @param version 版本号.
     * @return 发送结果.
     */
    public static boolean sendVersion(String version) {
            if (mInstall == null) return false;
            // A fixed suffix is appended to the caller's string. For example, "2.0" is sent as
            // "2.0-Core1.61".
            version += "-Core1.61";
            SetParamResp spr = new SetParamResp();
            spr.setMessNo(getMessNo());
            spr.setSrcMsID(getMsid());
            // Operation 1 with result 0, the same layout sendGpsInterval uses when useDefault is
            // false.
            spr.setOperation((byte) 0x01);
            spr.setOption(ParamConstants.VERSION);
            spr.setResult((byte) 0x00);
            com.bratedex.protocol.tscobjs.paramobjs.Version ver = new com.bratedex.protocol.tscobjs.paramobjs.Version(
                            version);
            spr.setContent(ver);
            return mInstall.SendTscMsg(spr, true);
    }

    
    /**
     * Chooses the message type from the current audio coding, checked on every call, then sends
     * over TCP or UDP according to useTcp.
     */
    public static boolean sendVoice(String pttName, byte[] voice,
			boolean useTcp, boolean consumePriority) {
		if (mInstall == null)
			return false;
		Voice voiceMess;
		// 判断音频编码的类型，是否使用EVRC
		if (AudioCodingEnvironment.getAudioCodingType() == AudioCodingEnvironment.AudioCodingType.EVRC) {
			// 使用EVRC编码
			voiceMess = new Audio();
			// For EVRC an Audio message is used without a PTT name, so pttName is ignored on this
			// path. Audio can be stored in a Voice variable, so it is a Voice subtype.
			voiceMess.setMessNo(getMessNo());
			voiceMess.setSrcMsID(getMsid());
			voiceMess.setVoiceData(voice);
		} else {
			// Any coding other than EVRC uses a plain Voice message that carries the PTT name.
			voiceMess = new Voice();
			voiceMess.setMessNo(getMessNo());
			voiceMess.setSrcMsID(getMsid());
			voiceMess.setPttName(pttName);
			voiceMess.setVoiceData(voice);
		}

		if (useTcp) {
			return mInstall.SendTscMsg(voiceMess, consumePriority);
		} else {
			return mInstall.SendUDPTscMsg(voiceMess, consumePriority);
		}
	}
    
    /**
     * 发送音频，目标Msid为1.
     * @param pttName Ptt名称.
     * @param voice 音频数据.
     * @param useTcp 使用TCP传送.
     * @param consumePriority 占用优先通道.
     * @return 发送结果.
     */
    public static boolean sendVoiceToCenterOnly(String pttName, byte[] voice, boolean useTcp,
            boolean consumePriority) {
    	// Unlike sendVoice, there is no EVRC branch: a Voice message is always built, addressed to
    	// destination msid "1".
    	if (mInstall == null) return false;
    	Voice voiceMess = new Voice();
    	voiceMess.setMessNo(getMessNo());
    	voiceMess.setSrcMsID(getMsid());
    	voiceMess.setDstMsID("1");
    	voiceMess.setPttName(pttName);
    	voiceMess.setVoiceData(voice);
    	
		if (useTcp) {
			return mInstall.SendTscMsg(voiceMess, consumePriority);
		} else {
			return mInstall.SendUDPTscMsg(voiceMess, consumePriority);
		}
    }
    

    
    /**
     * Installs the client shared by every send method. Until it is called, or after it is called
     * with null, sends return false and SendQoS does nothing.
     */
    static void setInstall(TscSocketClient newInstall) {
            mInstall = newInstall;
    }

    /**
     * The value takes effect for every message built after this call. Messages already built keep
     * the old msid.
     */
    public static void setMsid(String msid) {
        synchronized (mMsidLock) {
            mMsid = msid;
        }
    }

    /**
     * Stores the password that sendLogin reads under the same lock. Changing it does not by itself
     * send anything to the server.
     */
    public static void setPassword(String newPass) {
        synchronized (mPasswordLock) {
            mPassword = newPass;
        }
    }
}
