/*
 * Gives TSCObject a one-byte body: bodySize, writeBody and readBody all deal with the single
 * result field, and subclasses fix the message ID.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;

import java.nio.ByteBuffer;

/** A response whose body is one result byte (0 = success). */
public class CommonResp extends TSCObject {

	private byte result;

	protected CommonResp(byte messID) {
		setMessID(messID);
	}

	protected CommonResp(byte messID, byte result) {
		this(messID);
		this.result = result;
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	@Override
	protected int bodySize() {
		return 1;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(result);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		// Reads the byte after the head. An empty body underflows here, and bytesToObj turns that
		// into MessageMistakenException.
		result = body.get();
	}

	@Override
	protected String bodyString() {
		return ", result=" + result;
	}
}
