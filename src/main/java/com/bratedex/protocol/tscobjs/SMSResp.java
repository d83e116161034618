/*
 * Acknowledges an SMS through CommonResp, built with or without a result byte.
 */
package com.bratedex.protocol.tscobjs;

/** SMS response. */
public class SMSResp extends CommonResp {

	public SMSResp() {
		super((byte) 0x18);
	}

	public SMSResp(byte result) {
		super((byte) 0x18, result);
	}
}
