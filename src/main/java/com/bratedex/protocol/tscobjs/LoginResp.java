package com.bratedex.protocol.tscobjs;

/** Login response: result 0 means logged in. */
public class LoginResp extends CommonResp {

	public LoginResp() {
		super((byte) 0x04);
	}

	public LoginResp(byte result) {
		super((byte) 0x04, result);
	}
}
