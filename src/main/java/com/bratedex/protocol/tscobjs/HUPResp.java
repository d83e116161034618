/*
 * Response type that passes the fixed code 50, and optionally a result, to CommonResp.
 */
package com.bratedex.protocol.tscobjs;

public class HUPResp extends CommonResp {

	public HUPResp() {
		super((byte) 50);
	}

	public HUPResp(byte result) {
		super((byte) 50, result);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
