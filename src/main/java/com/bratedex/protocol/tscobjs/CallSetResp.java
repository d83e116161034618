/*
 * Response fixed to code 0x56, optionally built with a result byte; everything else comes from
 * CommonResp.
 */
package com.bratedex.protocol.tscobjs;

public class CallSetResp extends CommonResp {

	public CallSetResp() {
		super((byte) 0x56);
	}

	public CallSetResp(byte result) {
		super((byte) 0x56, result);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
