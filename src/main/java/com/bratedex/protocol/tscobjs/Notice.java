/*
 * Represents a call notice with a fixed-size body: an event type byte, the causing MS id and the
 * group name. The three-argument constructor fills every field for sending. readBody fills them
 * from a received frame in the same order writeBody uses.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/**
 * Call notice from the server: the event type (MessIdConstants.NOTICE_*), the MS id that caused it
 * and the (temporary) group it is about.
 */
public class Notice extends TSCObject {

	private byte type;
	private String msID;
	private String grpName;

	public Notice() {
		setMessID((byte) 0x29);
	}

	/**
	 * this() runs first, so the message ID is set before the fields.
	 */
	public Notice(byte type, String msID, String grpName) {
		this();
		this.type = type;
		this.msID = msID;
		this.grpName = grpName;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getMsID() {
		return msID;
	}

	public void setMsID(String msID) {
		this.msID = msID;
	}

	public String getGrpName() {
		return grpName;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	@Override
	protected int bodySize() {
		// With 11-byte ids and 20-byte names this is 1 + 11 + 20 = 32 bytes, whatever the strings
		// hold.
		return 1 + MessageUtils.ID_LEN + MessageUtils.NAME_LEN;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(type);
		MessageUtils.putStr(body, msID, MessageUtils.ID_LEN);
		MessageUtils.putStr(body, grpName, MessageUtils.NAME_LEN);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		// The type is kept as a raw signed byte, not masked, so it compares directly with byte
		// constants.
		type = body.get();
		msID = MessageUtils.getStr(body, MessageUtils.ID_LEN);
		grpName = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
	}

	@Override
	protected String bodyString() {
		return ", type=" + type + ", msID=" + msID + ", grpName=" + grpName;
	}
}
