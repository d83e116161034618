/*
 * Holds one chat message: sender, channel, formatted date and time, content, type, a numeric sort
 * key and optional raw voice bytes. Each setter returns this, so a message can be built in one
 * chained expression.
 */
package cn.com.renvara.ysdj.main.talk.message;

/**
 * 单条消息实体类
 */
public class ChatMessageInfo {
	/**
	 * 消息发送人id
	 */
	private int uId;
	/**
	 * 消息发送人名称
	 */
	private String nick = null;
	/**
	 * 消息发送日期（格式转化后）2017-01-17
	 */
	private String date = null;
	/**
	 * 消息发送时间（格式转化后）14:20
	 */
	private String time = null;
	/**
	 * 消息内容
	 */
	private String content = null;
	/**
	 * 用于计算排序的消息Date值
	 */
	private Long sort_by_time ;
	/**
	 * 消息类型
	 */
	private CMType type = null;
	/**
	 * 针对SOS、VOIC时的存在意义，记录下原始语音存储信息byte[]
	 */
	private byte[] playBytes = null;
	/**
	 * 消息类型
	 */
	public enum CMType{
		/**
		 * 语音消息类型回放类型
		 */
		VOICE,
		/**
		 * 文本消息类型
		 */
		TEXT,
		/**
		 * SOS类型
		 */
		SOS;
	}

	public int getUId() {
		return uId;
	}

	public ChatMessageInfo setUId(int uId) {
		this.uId = uId;
		return this;
	}

	public ChatMessageInfo setNick(String nick) {
		this.nick = nick;
		return this;
	}

	public ChatMessageInfo setDate(String date) {
		this.date = date;
		return this;
	}

	public ChatMessageInfo setTime(String time) {
		this.time = time;
		return this;
	}

	public ChatMessageInfo setContent(String content) {
		this.content = content;
		return this;
	}

	/**
	 * ChatMessageSortTool orders and deduplicates on this value, so of two messages with equal
	 * values only the first is kept.
	 */
	public ChatMessageInfo setSortByTime(Long sort_by_time) {
		this.sort_by_time = sort_by_time;
		return this;
	}

	public ChatMessageInfo setType(CMType type) {
		this.type = type;
		return this;
	}

	/**
	 * The array is stored as given, so later changes the caller makes to it show through
	 * getPlayBytes.
	 */
	public ChatMessageInfo setPlayBytes(byte[] playBytes) {
		this.playBytes = playBytes;
		return this;
	}

	public String getNick() {
		return nick;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public Long getSortByTime() {
		return sort_by_time;
	}

	public CMType getType() {
		return type;
	}

	public byte[] getPlayBytes() {
		return playBytes;
	}

	/**
	 * 频道id
	 */
	private int cId;

	public int getCId() {
		return cId;
	}

	public ChatMessageInfo setCId(int cId) {
		this.cId = cId;
		return this;
	}

	@Override
	public String toString() {
		// type must be set before calling this, because type.name() is read without a null check;
		// uId and playBytes are not included in the text.
		return "ChatMessageInfo{" +
				"nick='" + nick + '\'' +
				", date='" + date + '\'' +
				", time='" + time + '\'' +
				", content='" + content + '\'' +
				", sort_by_time=" + sort_by_time +
				", type=" + type.name() +
				", cId=" + cId +
				'}';
	}
}
