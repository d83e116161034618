/*
 * Sends a group query whose one-byte body selects the current group or all groups. The type is
 * stored and written unchanged, with no check on its value.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;

import java.nio.ByteBuffer;

/** Group query; its body is the type: 0 the current group, 1 all groups. */
public class QueryGroup extends TSCObject {

	private byte type;

	public QueryGroup() {
		setMessID((byte) 0x37);
	}

	/**
	 * Calls this() first, so the message ID is set before the type.
	 */
	public QueryGroup(byte type) {
		this();
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	@Override
	protected int bodySize() {
		return 1;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(type);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		type = body.get();
	}

	@Override
	protected String bodyString() {
		return ", type=" + type;
	}
}
