/*
 * Response fixed to code 0x36, optionally built with a result byte; everything else comes from
 * CommonResp.
 */
package com.bratedex.protocol.tscobjs;

public class ChangeGroupResp extends CommonResp {

	public ChangeGroupResp() {
		super((byte) 0x36);
	}

	public ChangeGroupResp(byte result) {
		super((byte) 0x36, result);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
