package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;

import java.nio.ByteBuffer;

/** Removal of the temporary group; its body is one type byte (the sender's enforce flag). */
public class RemoveTempGrp extends TSCObject {

	private byte type;

	public RemoveTempGrp() {
		setMessID((byte) 0x27);
	}

	public RemoveTempGrp(byte type) {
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
