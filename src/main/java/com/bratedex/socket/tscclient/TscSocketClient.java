/*
 * Connects a TCP and an optional UDP transport to the protocol object layer. Incoming TCP bytes
 * are split into frames by scanning for a two-byte header and a CR LF trailer, while each UDP
 * datagram is taken whole. Each frame is parsed on a single-thread executor and routed to
 * mListener by message ID. Outgoing messages are serialized with objToBytes and written packet by
 * packet. A heartbeat thread, started on the first successful login response, sends heartbeats and
 * reconnects after silence. The expected order is: set mListener, call Open, the connect callback
 * sends the login, and a successful login response enables heartbeats.
 */
package com.bratedex.socket.tscclient;

import android.util.Log;

import com.bratedex.common.CreateGroupResp;
import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.constants.ParamConstants;
import com.bratedex.protocol.exceptions.MessageMistakenException;
import com.bratedex.protocol.tscobjs.Audio;
import com.bratedex.protocol.tscobjs.ChangeGroupResp;
import com.bratedex.protocol.tscobjs.CreateTempGrpResp;
import com.bratedex.protocol.tscobjs.Detection;
import com.bratedex.protocol.tscobjs.GPS;
import com.bratedex.protocol.tscobjs.HBResp;
import com.bratedex.protocol.tscobjs.HUP;
import com.bratedex.protocol.tscobjs.HUPResp;
import com.bratedex.protocol.tscobjs.LoginResp;
import com.bratedex.protocol.tscobjs.Notice;
import com.bratedex.protocol.tscobjs.QueryGroupResp;
import com.bratedex.protocol.tscobjs.QueryMemberResp;
import com.bratedex.protocol.tscobjs.RemoveTempGrpResp;
import com.bratedex.protocol.tscobjs.SMS;
import com.bratedex.protocol.tscobjs.SMSResp;
import com.bratedex.protocol.tscobjs.SetParam;
import com.bratedex.protocol.tscobjs.SetParamResp;
import com.bratedex.protocol.tscobjs.TscObjParser;
import com.bratedex.protocol.tscobjs.Voice;
import com.bratedex.protocol.tscobjs.VoiceResp;
import com.bratedex.protocol.utils.StringUtils;
import com.bratedex.socket.transport.HbTimeRecord;
import com.bratedex.socket.transport.TcpClient;
import com.bratedex.socket.transport.UdpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as the callback for both transports, and its run() is the body of the heartbeat thread
 * hbThread.
 */
public class TscSocketClient implements TcpClient.TcpCallback, UdpClient.UdpCallback,Runnable {
	
	private final String logTag = "Tsc Socket Client";
	
	//对象声明
	public TscSocketClientListener mListener= null;
	private TcpClient tcpClient = new TcpClient();
	private UdpClient udpClient = new UdpClient();
	/**
	 * One worker with an unbounded queue, so parsed commands reach the listener one at a time in
	 * arrival order; tasks the executor rejects are dropped silently by DiscardPolicy.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
	/**
	 * A Thread can be started only once, so hbThreadStarted guards the single start made in the
	 * login handler.
	 */
	private Thread hbThread = new Thread(this);
	private boolean hbThreadStarted = false;

	//存储变量
	public static String mVersion = "Android";//版本
	private boolean isLogin = false;
	private Object loginLock = new Object();
	private String tcpIp = "";
	private Object tcpIpLock = new Object();
	private int tcpPort = 0;
	private Object tcpPortLock = new Object();
	/**
	 * Millisecond timestamps of the last receipt on each transport; they stay zero until a login
	 * response or the first receipt.
	 */
	private long tcpLastHbTime = 0;
	private Object tcpHbLock = new Object();
	private long udpLastHbTime = 0;
	private Object udpHbLock = new Object();
	/**
	 * Seconds between TCP heartbeats; the heartbeat loop multiplies it by 1000, and each HB_RESP
	 * received over TCP replaces it.
	 */
	private long hbInterval = 30;
	private Object hbIntervalLock = new Object();
	/**
	 * Fixed number of seconds between UDP heartbeats; no method changes it.
	 */
	private long udpHbInterval = 5;
	/**
	 * Set on disconnect or heartbeat timeout, and cleared by a successful reconnect or login.
	 */
	private boolean needReconnect = false;
	private Object reconnectLock = new Object();
	private boolean hbEnabled = false;
	private Object hbEnabledLock = new Object();
	private boolean udpEnabled = true;

	//其它变量
	private final byte headerByte1 = (byte)0xAA;
	private final byte headerByte2 = 0x7f;
	private final byte carriageReturn = 0x0D;
	private final byte lineFeed = 0x0A;
	/**
	 * Framing state kept across OnTcpReceive calls, so a frame split over several reads is
	 * rebuilt: header holds the header bytes matched so far, packetBuf the frame including its
	 * header, crlfState the last CR and the byte after it.
	 */
	private byte[] header = new byte[2];
	private byte[] packetBuf = new byte[2048];
	private int packetLen = 0;
	private byte[] crlfState = new byte[2];
	private ArrayList<Byte> byteQueue = new ArrayList<Byte>();
	Lock lock = new ReentrantLock();
	
	/**
	 * Hands this instance to TscSocketClientSender, whose static helpers are used below to send
	 * login, version and heartbeat messages.
	 */
	public TscSocketClient() 
	{
		tcpClient.listener = this;
		udpClient.listener = this;
		TscSocketClientSender.setInstall(this);
	}

	
	// Socket 事件接口
    public interface TscSocketClientListener
    {
    	/**
    	 * result 0 means the connection succeeded; OnTcpConnect sends the login only in that case.
    	 */
    	void OnConnect(int result); //连接事件
    	void OnLoginResp(LoginResp resp);//登录返回事件
    	/**
    	 * Receives the object re-parsed from the bytes that the transport reports as sent.
    	 */
    	void OnSend(TSCObject cmd,boolean isAsyn);//发送事件
    	void OnDisConnect();//断开连接事件
    	/**
    	 * Called for every parsed incoming object, before the type-specific callback.
    	 */
    	void OnReceive(TSCObject cmd);//接收到命令事件
    	void OnHup(HUP cmd);
    	void OnHupResp(HUPResp cmd);
    	void OnVoice(Voice cmd);
    	void OnVoiceResp(VoiceResp cmd);
    	void OnSms(SMS cmd);
    	void OnSmsResp(SMSResp cmd);
    	void OnAudio(Audio cmd);
    	void OnGps(GPS cmd);
    	void OnCreateGroupResp(CreateGroupResp cmd);
    	void OnCreateTempGrpResp(CreateTempGrpResp cmd);
    	void OnQueryGropResp(QueryGroupResp cmd);
    	void OnQueryMemberResp(QueryMemberResp cmd);
    	void OnChangGropResp(ChangeGroupResp cmd);
    	void OnSetParamResp(SetParamResp cmd);
    	void OnSetParam(SetParam cmd);
    	void OnRemoveTempGropResp(RemoveTempGrpResp cmd);
    	void OnNotice(Notice cmd);
    	
    	/**
    	 * These three are derived from SETTING commands and are called after OnSetParam.
    	 */
    	void OnQueryVersion(); //请求获取APK版本命令
    	void OnSetGpsInterval(int interval);//设置GPS上传周期命令
    	void OnQueryGpsInterval();//查询GPS上传周期命令
    }
    
    //配置Tcp连接请求
    public void Open(String tcpip, int tcpport,boolean udpenabled,String udpip,int udpport)
    {
    	// Closing first also disables heartbeats and clears the login flag before the new
    	// addresses are stored.
    	if(isConnected())
    	{
			Close();
		}
		// The stored address and port are read again by the heartbeat thread when it reconnects.
		setTcpIp(tcpip);
		setTcpPort(tcpport);
		setUdpIp(udpip);
		setUdpPort(udpport);
		// The connect result arrives in OnTcpConnect, which sends the login packet on success.
		tcpClient.connect(tcpip, tcpport);
		// udpEnabled also decides whether the login handler and the heartbeat loop send UDP
		// heartbeats.
		udpEnabled = udpenabled;
		if (udpEnabled)
		{
			udpClient.start();
		}
    }
    
	//设置编码
	public void setEncoding(String encoding)
	{
		// The encoding is set on StringUtils rather than on this instance.
		StringUtils.setEncoding(encoding);
	}
	
	// 命令ID转命令名称
	private String messTypeName(byte commID) {
		// Used only to build log text; IDs that are not listed give "Undefine".
		switch (commID) {
		case MessIdConstants.GPS:
			return "GPS";
		case MessIdConstants.VOICE:
			return "Voice";
		case MessIdConstants.VOICE_RESP:
			return "VoiceResp";
		case MessIdConstants.HUP:
			return "Hup";
		case MessIdConstants.HUP_RESP:
			return "HupResp";
		case MessIdConstants.CREATE_GRP:
			return "CreateGrp";
		case MessIdConstants.CREATE_GRP_RESP:
			return "CreateGrpResp";
		case MessIdConstants.AUDIO:
			return "Audio";
		case MessIdConstants.SMS:
			return "Sms";
		case MessIdConstants.SMS_RESP:
			return "SmsResp";
		case MessIdConstants.LOGIN_RESP:
			return "LoginResp";
		case MessIdConstants.LOGIN:
			return "Login";
		case MessIdConstants.REMOVE_TEMP_GRP:
			return "RemoveTempGrop";
		case MessIdConstants.REMOVE_TEMP_GRP_RESP:
			return "RemoveTempGropResp";
		case MessIdConstants.NOTICE:
			return "Notice";
		case MessIdConstants.SETTING:
			return "SetParam";
		case MessIdConstants.SETTING_RESP:
			return "SetParamResp";
		case MessIdConstants.QUERY_MEMBER:
			return "QueryMember";
		case MessIdConstants.QUERY_MEMBER_RESP:
			return "QueryMemberResp";
		case MessIdConstants.QUERY_GRP:
			return "QueryGrop";
		case MessIdConstants.QUERY_GRP_RESP:
			return "QueryGropResp";
		case MessIdConstants.CHANGE_GRP:
			return "ChangGrop";
		case MessIdConstants.CHANGE_GRP_RESP:
			return "ChangGropResp";
		case MessIdConstants.HB:
			return "Hb";
		case MessIdConstants.HB_RESP:
			return "HbResp";
		}
		return "Undefine";
	}

	// 更新Tcp心跳接收时间
	private void updateTcpHbTime() {
		synchronized (tcpHbLock) {
			tcpLastHbTime = System.currentTimeMillis();
		}
	}

	// 获取Tcp心跳接收时间
	public long getTcpLastHbDt() {
		synchronized (tcpHbLock) {
			return tcpLastHbTime;
		}
	}

	// 更新Udp心跳接收时间
	private void updateUdpHbTime() {
		synchronized (udpHbLock) {
			udpLastHbTime = System.currentTimeMillis();
		}
	}

	// 获取Udp心跳接收时间
	public long getUdpLastHbDt() {
		synchronized (udpHbLock) {
			return udpLastHbTime;
		}
	}

	// 设置心跳间隔
	private void setHbInterval(long hbInv) {
		synchronized (hbIntervalLock) {
			hbInterval = hbInv;
		}
	}

	// 获取心跳间隔
	public long getHbInterval() {
		synchronized (hbIntervalLock) {
			return hbInterval;
		}
	}

	// 设置已登入状态
	private void setLogin(boolean login) {
		synchronized (loginLock) {
			isLogin = login;
		}
	}

	// 获取已登入状态
	public boolean getIsLogin() {
		synchronized (loginLock) {
			return isLogin;
		}
	}

	// 设置需要重连
	public void setIsNeedReconnect(boolean needrec) {
		synchronized (reconnectLock) {
			needReconnect = needrec;
		}
	}

	// 判断是否需要重连
	private boolean isNeedReconnect() {
		synchronized (reconnectLock) {
			return needReconnect;
		}
	}

	// 设置Tcp服务器IP地址
	public void setTcpIp(String tcpip) {
		synchronized (tcpIpLock) {
			tcpIp = tcpip;
		}
	}

	// 获取Tcp服务器IP地址
	public String getTcpIp() {
		synchronized (tcpIpLock) {
			return tcpIp;
		}
	}

	// 设置Tcp服务器端口号
	public void setTcpPort(int tcpport) {
		synchronized (tcpPortLock) {
			tcpPort = tcpport;
		}
	}

	// 获取Tcp服务器端口号
	public int getTcpPort() {
		synchronized (tcpPortLock) {
			return tcpPort;
		}
	}

	// 设置Udp服务器IP地址
	public void setUdpIp(String udpip) {
		udpClient.setIp(udpip);
	}

	// 获取Udp服务器IP地址
	public String getUdpIp() {
		return udpClient.getIp();
	}

	// 设置Udp服务器端口号
	public void setUdpPort(int udpport) {
		udpClient.setPort(udpport);
	}

	// 获取Udp服务器端口号
	public int getUdpPort() {
		return udpClient.getPort();
	}

	// 获取Tcp连接状态
	public boolean isConnected() {
		return tcpClient.isConnected();
	}

	// 关闭Tcp和Udp服务器
	public void Close()
	{
		// Heartbeats are disabled first so the loop stops reconnecting the connection being
		// closed; the thread keeps running and idles.
		setHbEnabled(false);
		tcpClient.close();
		udpClient.close();
		setLogin(false);
	}

	//启用/禁用心跳检测
	private void setHbEnabled(boolean enable) {
		synchronized (hbEnabledLock) {
			hbEnabled = enable;
		}
	}
		
	//判断是否启用心跳
	private boolean isHbEnabled()
	{
		synchronized (hbEnabledLock) {
			return hbEnabled;
		}
	}


	@Override
	public void run() 
	{
		// The loop never exits; while heartbeats are disabled it only polls once per second.
		while (true) 
		{
			if (!isHbEnabled()) 
			{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			
			long tcpLastHbDt = getTcpLastHbDt();
			long udpLastHbDt = getUdpLastHbDt();
			long nowTimeMs = System.currentTimeMillis();
			// Example: hbInterval 30 and the last TCP receipt at time t; a reconnect is flagged
			// once the time passes t plus 40000 ms. Any TCP data refreshes t, so only complete
			// silence triggers this.
			if (!isConnected() || (tcpLastHbDt + (getHbInterval() + 10) * 1000 < nowTimeMs)) {
				Log.d(logTag, "Hb is timeout, will be reconnect.");
				setIsNeedReconnect(true);
			}

			boolean needReconnect = isNeedReconnect();
			// While reconnecting, each attempt is followed by 5 seconds of sleep plus the 1 second
			// at the end, so attempts come about every 6 seconds until reconnect returns 0.
			if (needReconnect)
			{
				Log.d(logTag, "reconnecting");
				tcpClient.close();
				if (tcpClient.reconnect(getTcpIp(), getTcpPort()) == 0)
				{//重连成功
					Log.d(logTag, "reconnect success.");
					setIsNeedReconnect(false);
				}else
				{
					Log.d(logTag, "reconnect to fail.");
				}
				try {
					Thread.sleep(5000);// 5秒重连一次
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// Example: with hbInterval 30, a TCP heartbeat goes out once 30 s pass without any
				// receipt, and again on every 1-second pass until something refreshes the
				// timestamp; UDP does the same after 5 s.
				if (tcpLastHbDt + getHbInterval() * 1000 < nowTimeMs) {
					TscSocketClientSender.sendHb(false, false);
				}
				if (udpEnabled) {
					if (udpLastHbDt + udpHbInterval * 1000 < nowTimeMs) {
						TscSocketClientSender.sendHb(false, true);
					}
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
	
	private void appendBytes(byte[] buf)
	{
		for (byte i : buf) 
		{
			byteQueue.add(i);
		}
	}
	
	/**
	 * The caller must ensure the queue is not empty; OnTcpReceive checks isEmpty before each pop.
	 */
	private byte popByte()
	{
		byte b = byteQueue.get(0).byteValue();
		byteQueue.remove(0);
		return b;
	}
	
	/**
	 * Drops the partial frame and the matched header, so scanning starts over for a new header.
	 */
	private void resetPacketState()
	{
		Arrays.fill(header, (byte)0);
		Arrays.fill(packetBuf, (byte)0);
		Arrays.fill(crlfState, (byte)0);
		packetLen = 0;
	}
	
	//包解析
	private void dispatchCmd(byte[] cmd,boolean udp)
	{
		Log.d(logTag, "OnDispatchCmd");
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Any parse or callback exception is caught at the end of run() and printed,
					// and that frame is dropped.
					TSCObject tscobj = TscObjParser.getInstance().parse(cmd);

					if (tscobj != null)
						mListener.OnReceive(tscobj);

					if (tscobj == null || mListener == null)
					{
						return;
					}
					Log.d(logTag, "On " + messTypeName(tscobj.getMessID())
							+ (udp == true ? "[UDP]" : "[TCP]"));
					// Each case casts to the subclass that matches the message ID returned by the
					// parser.
					switch (tscobj.getMessID()) {
					case MessIdConstants.GPS:
						mListener.OnGps((GPS) tscobj);
						break;
					case MessIdConstants.VOICE:
						mListener.OnVoice((Voice) tscobj);
						break;
					case MessIdConstants.VOICE_RESP:
						mListener.OnVoiceResp((VoiceResp) tscobj);
						break;
					case MessIdConstants.HUP:
						mListener.OnHup((HUP) tscobj);
						break;
					case MessIdConstants.HUP_RESP:
						mListener.OnHupResp((HUPResp) tscobj);
						break;
					case MessIdConstants.CREATE_GRP_RESP:
						mListener.OnCreateGroupResp((CreateGroupResp) tscobj);
						break;
					case MessIdConstants.AUDIO:
						mListener.OnAudio((Audio) tscobj);
						break;
					case MessIdConstants.SMS:
						mListener.OnSms((SMS) tscobj);
						break;
					case MessIdConstants.SMS_RESP:
						mListener.OnSmsResp((SMSResp) tscobj);
						break;
					case MessIdConstants.LOGIN_RESP:
						LoginResp logresp = ((LoginResp) tscobj);
						mListener.OnLoginResp((LoginResp) tscobj);
						// On result 0, both timestamps are reset so the loop does not time out at
						// once. Heartbeats and the version are then sent, the reconnect flag is
						// cleared and heartbeats are enabled. A non-zero result only reaches the
						// listener.
						if (logresp.getResult() == 0)
						{
							updateTcpHbTime();
							updateUdpHbTime();
							TscSocketClientSender.sendHb(true, false);
							if(udpEnabled)
								TscSocketClientSender.sendHb(true, true);
							setLogin(true);
							TscSocketClientSender.sendVersion(mVersion);//发送程序版本
							
							setIsNeedReconnect(false);
							setHbEnabled(true);
							// Only the first successful login starts the thread; if start() still
							// throws IllegalThreadStateException, it is caught and the flag is set
							// anyway.
							if (!hbThreadStarted)
							{
								try {
									hbThread.setName("Hb detection thread");
									hbThread.start();
								} catch (IllegalThreadStateException e) {
									e.printStackTrace();
								}
								hbThreadStarted = true;
							}
						}
						break;
					case MessIdConstants.CREATE_TEMP_GRP_RESP:
						mListener.OnCreateTempGrpResp((CreateTempGrpResp) tscobj);
						break;
					case MessIdConstants.REMOVE_TEMP_GRP_RESP:
						mListener.OnRemoveTempGropResp((RemoveTempGrpResp) tscobj);
						break;
					case MessIdConstants.NOTICE:
						mListener.OnNotice((Notice) tscobj);
						break;
					// The listener first gets the generic OnSetParam. For the GPS option, WRITE
					// calls OnSetGpsInterval with getMove() and any other operation calls
					// OnQueryGpsInterval. The VERSION option calls OnQueryVersion.
					case MessIdConstants.SETTING:
						mListener.OnSetParam((SetParam) tscobj);
						SetParam setp = (SetParam) tscobj;
						if (setp.getOption() == ParamConstants.GPS)//设置GPS上传周期
						{
							if (setp.getOperation() == ParamConstants.WRITE)
							{//设置命令
								int move = ((com.bratedex.protocol.tscobjs.paramobjs.GPS) setp.getContent())
										.getMove();
								mListener.OnSetGpsInterval(move);
							} else
							{//查询
								mListener.OnQueryGpsInterval();
							}
						}
						else if (setp.getOption() == ParamConstants.VERSION)//获取客户端版本
						{
							mListener.OnQueryVersion();
						}
						break;
					case MessIdConstants.SETTING_RESP:
						mListener.OnSetParamResp((SetParamResp) tscobj);
						break;
					case MessIdConstants.QUERY_MEMBER_RESP:
						mListener.OnQueryMemberResp((QueryMemberResp) tscobj);
						break;
					case MessIdConstants.QUERY_GRP_RESP:
						mListener.OnQueryGropResp((QueryGroupResp) tscobj);
						break;
					case MessIdConstants.CHANGE_GRP_RESP:
						mListener.OnChangGropResp((ChangeGroupResp) tscobj);
						break;
					// A heartbeat from the server refreshes the timestamp of the transport it came
					// on and is answered over that same transport.
					case MessIdConstants.HB:
						if (!udp) {
							updateTcpHbTime();
						} else {
							updateUdpHbTime();
						}
						TscSocketClientSender.sendHb(true, udp);
						break;
					// Only a TCP HB_RESP carries the interval that replaces hbInterval; a UDP one
					// only refreshes its timestamp.
					case MessIdConstants.HB_RESP:
						if (!udp) {
							HBResp hbresp = (HBResp) tscobj;
							setHbInterval(hbresp.getHbInterval());
							updateTcpHbTime();
						} else {
							updateUdpHbTime();
						}
						break;
					// Message numbers 0 to 4 record the receipt time in matching HbTimeRecord
					// fields; any other number is ignored.
					case MessIdConstants.DETECTION:
						Detection detection = (Detection) tscobj;
						switch (detection.getMessNo()) {
						case 0:
							HbTimeRecord.detection0Time = System.currentTimeMillis();
							break;

						case 1:
							HbTimeRecord.detection1Time = System.currentTimeMillis();
							break;
						case 2:
							HbTimeRecord.detection2Time = System.currentTimeMillis();
							break;
						case 3:
							HbTimeRecord.detection3Time = System.currentTimeMillis();
							break;
						case 4:
							HbTimeRecord.detection4Time = System.currentTimeMillis();
							break;
						default:
							break;
						}
						break;
					default:
						Log.d(logTag, "No define cmd = "+ tscobj.getMessID());
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * synchronized so chunks from concurrent callbacks cannot interleave in the shared framing
	 * state.
	 */
	@Override
	public  synchronized void OnTcpReceive(byte[] buf) {
		
		try {
			appendBytes(buf);
			// Any TCP data counts as heartbeat activity, not only HB messages.
			updateTcpHbTime();

			// Example: for the bytes header1 header2 p q CR LF, the header matches after two bytes
			// and packetBuf holds both header bytes. Then p, q, CR and LF are appended, and on the
			// LF after the CR a 6-byte frame is dispatched.
			while (!byteQueue.isEmpty()) //不断循环每个byte进行校验包的完整性
			{
				byte b = popByte();//每次头部删除一个byte解析
				if((header[0] == headerByte1) && (header[1] == headerByte2))//当检测到完整的包头后解析包尾
				{
					// If 2048 bytes build up without a trailer, the partial frame and the byte
					// just popped are discarded, and the search for a header starts again.
					if (packetLen >= packetBuf.length)
					{
						Log.d(logTag, "Packet exceeds buffer size, discarded.");
						resetPacketState();
						continue;
					}
					// After a CR, a second CR keeps the state waiting for LF, while any other byte
					// moves crlfState[0] off CR, so only an adjacent CR LF ends the frame.
					if(crlfState[0] != carriageReturn)
					{
						crlfState[0] = b;	
					} else {
						crlfState[1] = b;
						if(crlfState[1] != lineFeed)
							crlfState[0] = crlfState[1];	
					}
					packetBuf[packetLen++] = b;
					if((crlfState[0] == carriageReturn) && (crlfState[1] == lineFeed))
					{
						// Copied so the executor task owns its own array while packetBuf is reused
						// for the next frame.
						byte[] pack = new byte[packetLen];
						System.arraycopy(packetBuf, 0, pack, 0, packetLen);
						dispatchCmd(pack,false);
						Arrays.fill(header, (byte)0);
						Arrays.fill(packetBuf, (byte)0);
						Arrays.fill(crlfState, (byte)0);
						packetLen = 0;
					}
					continue;
				}
				else if (header[0] != headerByte1)
				{
					if(b == headerByte1)
						header[0] = b;
					continue;
				}
				else if(b != headerByte2)
				{
					header[0] = b;
					continue;
				} else {
					header[1] = b;
					// Both header bytes go into packetBuf, so the dispatched frame includes its
					// header.
					packetBuf[packetLen++] = header[0];
					packetBuf[packetLen++] = header[1];
				}
		
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void OnTcpConnect(int result) {
		Log.d(logTag, "OnConnect "+result);
		if (mListener != null)
			mListener.OnConnect(result);
		
		// Cleared on every connect event, so the login state reflects only the new connection
		// until LOGIN_RESP succeeds.
		setLogin(false);
		if (result == 0)
			TscSocketClientSender.sendLogin(true);//连接成功就发送登录包
	}

	@Override
	public void OnTcpDisConnect() {
		if (mListener != null)
			mListener.OnDisConnect();
		// Only flags the reconnect; the heartbeat thread performs it on its next pass if
		// heartbeats are enabled.
		setIsNeedReconnect(true);
	}
	
	@Override
	public void OnTcpSend(byte[] buf,boolean isAsyn)
	{
		TSCObject tscobj;
		try{ 
			// The sent bytes are parsed back into an object for the listener; if parsing fails,
			// the listener is not told.
			tscobj = TscObjParser.getInstance().parse(buf);
			Log.d(logTag, "Send "+messTypeName(tscobj.getMessID())+" success. [TCP][Asyn]");
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (mListener != null)
			mListener.OnSend(tscobj,isAsyn);
		
	}

	public boolean SendUDPEmpty() {
		// A one-byte datagram; OnUDPSend ignores buffers of length 1, so it never reaches the
		// parser or the listener.
		byte[] buf = new byte[1];
		return udpClient.sendAsync(buf);
	}

	public boolean SendTscMsg(TSCObject msg,boolean isAsyn) {
		List<byte[]> packets;
		try {
			// Serializing can yield several packets; a NullPointerException or
			// MessageMistakenException returns false before anything is sent.
			packets = msg.objToBytes();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		} catch (MessageMistakenException e) {
			e.printStackTrace();
			return false;
		}
		String bname = messTypeName(msg.getMessID());

		// Packets go out in order and sending stops at the first failure with false, leaving
		// earlier packets already sent; sync mode waits for each write.
		for (byte[] buf : packets) {
			if (isAsyn) {
				if (!tcpClient.sendAsync(buf)) {
					Log.d(logTag, "Send " + bname + " to fail. [Asyn]" + "[UDP] error:" + buf.toString());
					return false;
				}
			} else {// 等待发送消息线程执行完成后才返回
				boolean sent = tcpClient.sendSync(buf);
				if (sent) {
					Log.d(logTag, "Send " + bname + " success." + "[TCP][Sync]");
				} else {
					Log.d(logTag, "Send " + bname + " to fail. [Sync]" + "[TCP] error:" + buf.toString());
					return false;
				}
			}
		}
		return true;
	}

	
	//发送Udp数据
	public boolean SendUDPTscMsg(TSCObject msg,boolean isAsyn) 
	{
		List<byte[]> packets;
		try {
			// Same flow as SendTscMsg, but every packet is written through udpClient.
			packets = msg.objToBytes();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		} catch (MessageMistakenException e) {
			e.printStackTrace();
			return false;
		}
		String bname = messTypeName(msg.getMessID());

		for (byte[] buf : packets) {
			if (isAsyn) {
				if (!udpClient.sendAsync(buf)) {
					Log.d(logTag, "Send " + bname + " to fail. [Asyn]"  + "[UDP] " + buf.toString());
					return false;
				}
			} else {// 等待发送消息线程执行完成后才返回
				boolean sent = udpClient.sendSync(buf);
				if (sent) {
					Log.d(logTag, "Send " + bname + " success. " + "[UDP][Sync]");
				} else {
					Log.d(logTag, "Send " + bname + " to fail. [Sync]"  + "[UDP] " + buf.toString());
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void OnUDPReceive(byte[] buf) {		
		// Each datagram is treated as one complete frame, with no header or trailer scanning.
		dispatchCmd(buf,true);		
	}

	@Override
	public void OnUDPSend(byte[] buf,boolean isAsyn) {
		// Skips the empty one-byte packets written by SendUDPEmpty.
		if (buf.length == 1) return;//忽略一字节空包
		TSCObject tscobj;
		try{
			tscobj = TscObjParser.getInstance().parse(buf);
			Log.d(logTag, "Send "+messTypeName(tscobj.getMessID())+" success. [UDP][Asyn]");
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (mListener != null)
			mListener.OnSend(tscobj,isAsyn);
	}
	
}
