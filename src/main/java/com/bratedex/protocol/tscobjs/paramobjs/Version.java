/*
 * Holds one version string in a fixed NAME_LEN-wide (20-byte) field: write zero-pads it or cuts it
 * at a character boundary through MessageUtils.putStr, and read takes the text up to the first
 * zero byte.
 */
package com.bratedex.protocol.tscobjs.paramobjs;

import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/** Version parameter (option ParamConstants.VERSION): one 20-byte field. */
public class Version extends ParamObj {

	private String version;

	public Version() {
	}

	public Version(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public int size() {
		return MessageUtils.NAME_LEN;
	}

	@Override
	public void write(ByteBuffer buf) {
		// A null version goes out as 20 zero bytes, since strToBytes treats null as empty.
		MessageUtils.putStr(buf, version, MessageUtils.NAME_LEN);
	}

	@Override
	public void read(ByteBuffer buf) {
		version = MessageUtils.getStr(buf, MessageUtils.NAME_LEN);
	}

	@Override
	public String toString() {
		// Unlike Password, the value is included, e.g. "Version[1.0]".
		return "Version[" + version + "]";
	}
}
