/*
 * Carries a short message whose body is two fixed fields followed by variable-length text. The
 * content has no length field, so readBody takes everything left in the body. bodySize must encode
 * the content to learn its byte length.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;
import com.bratedex.protocol.utils.StringUtils;

import java.nio.ByteBuffer;

/**
 * Short message to the destination MS id: the sender's own name (20 bytes), the time (14 bytes,
 * yyyyMMddHHmmss), then the content up to the end of the body.
 */
public class SMS extends TSCObject {

	private static final int TIME_LEN = 14;

	private String msName;
	private String time;
	private String content;

	public SMS() {
		setMessID((byte) 0x17);
	}

	public String getMsName() {
		return msName;
	}

	public void setMsName(String msName) {
		this.msName = msName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	protected int bodySize() {
		// The content is encoded here and again in writeBody. Both use StringUtils.strToBytes, so
		// the counted and written lengths match, e.g. 20 + 14 + 5 = 39 for a 5-byte text.
		return MessageUtils.NAME_LEN + TIME_LEN + StringUtils.strToBytes(content).length;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		MessageUtils.putStr(body, msName, MessageUtils.NAME_LEN);
		MessageUtils.putStr(body, time, TIME_LEN);
		// The content is written raw, with no width or terminator; its end is the end of the body.
		body.put(StringUtils.strToBytes(content));
	}

	@Override
	protected void readBody(ByteBuffer body) {
		msName = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
		time = MessageUtils.getStr(body, TIME_LEN);
		// body.remaining() takes whatever is left after the 34 fixed bytes, so this must be the
		// last read.
		content = MessageUtils.getStr(body, body.remaining());
	}

	@Override
	protected String bodyString() {
		return ", msName=" + msName + ", time=" + time + ", content=" + content;
	}
}
