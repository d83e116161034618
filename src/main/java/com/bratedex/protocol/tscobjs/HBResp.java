/*
 * Carries the heartbeat interval the server tells the client to use, as a two-byte body. The
 * no-argument constructor keeps the default interval, and readBody overwrites it with the received
 * value.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;

import java.nio.ByteBuffer;

/** Heartbeat response; its body is the heartbeat interval in seconds the client is to use. */
public class HBResp extends TSCObject {

	/**
	 * Starts at MessIdConstants.DEFAULT_HB, so a response built without an interval still sends
	 * one.
	 */
	private short hbInterval = MessIdConstants.DEFAULT_HB;

	public HBResp() {
		setMessID((byte) 0x42);
	}

	public HBResp(short hbInterval) {
		// Chaining to the no-argument constructor sets the message ID before the interval is
		// stored.
		this();
		this.hbInterval = hbInterval;
	}

	public short getHbInterval() {
		return hbInterval;
	}

	public void setHbInterval(short hbInterval) {
		this.hbInterval = hbInterval;
	}

	@Override
	protected int bodySize() {
		return 2;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.putShort(hbInterval);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		hbInterval = body.getShort();
	}

	@Override
	protected String bodyString() {
		return ", hbInterval=" + hbInterval;
	}
}
