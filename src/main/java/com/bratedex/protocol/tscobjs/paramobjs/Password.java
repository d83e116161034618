/*
 * Holds one text value that occupies a fixed NAME_LEN-wide (20-byte) field: write pads it with
 * zeros or cuts it at a character boundary through MessageUtils.putStr, and read takes the text up
 * to the first zero byte.
 */
package com.bratedex.protocol.tscobjs.paramobjs;

import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/** Password parameter (option ParamConstants.PWD): one 20-byte field. */
public class Password extends ParamObj {

	private String password;

	public Password() {
	}

	public Password(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public int size() {
		return MessageUtils.NAME_LEN;
	}

	@Override
	public void write(ByteBuffer buf) {
		// A null password goes out as 20 zero bytes, since strToBytes treats null as empty.
		MessageUtils.putStr(buf, password, MessageUtils.NAME_LEN);
	}

	@Override
	public void read(ByteBuffer buf) {
		password = MessageUtils.getStr(buf, MessageUtils.NAME_LEN);
	}

	@Override
	public String toString() {
		// Only the name is returned, without the stored text.
		return "Password";
	}
}
