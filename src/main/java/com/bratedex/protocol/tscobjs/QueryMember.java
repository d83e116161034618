/*
 * Asks for a member list with a type byte and a group name. The name is written for both types, so
 * bodySize stays 1 + NAME_LEN either way.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/** Member query: type 0 asks for the members of the named group, type 1 for the temporary group. */
public class QueryMember extends TSCObject {

	private byte type;
	private String grpName;

	public QueryMember() {
		setMessID((byte) 0x53);
	}

	/**
	 * Calls this() first, so the message ID is set before the type and name.
	 */
	public QueryMember(byte type, String grpName) {
		this();
		this.type = type;
		this.grpName = grpName;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getGrpName() {
		return grpName;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	@Override
	protected int bodySize() {
		return 1 + MessageUtils.NAME_LEN;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(type);
		MessageUtils.putStr(body, grpName, MessageUtils.NAME_LEN);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		// Fields are read in write order: the type byte first, then the name.
		type = body.get();
		grpName = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
	}

	@Override
	protected String bodyString() {
		return ", type=" + type + ", grpName=" + grpName;
	}
}
