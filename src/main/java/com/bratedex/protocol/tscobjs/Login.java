/*
 * Holds the password of a login request. The body is that one fixed-width field, so bodySize is
 * the same whatever the password's length.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/** Login of the source MS id; its body is the 20-byte password. */
public class Login extends TSCObject {

	private String pwd;

	public Login() {
		setMessID((byte) 0x03);
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	protected int bodySize() {
		return MessageUtils.NAME_LEN;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		// NAME_LEN is used here, in bodySize and in readBody alike, so all three agree on the
		// field's width.
		MessageUtils.putStr(body, pwd, MessageUtils.NAME_LEN);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		pwd = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
	}
}
