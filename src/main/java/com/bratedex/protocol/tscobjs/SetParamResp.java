/*
 * Extends SetParam with a result byte between the option and the content. It rewrites writeBody
 * and readBody in full rather than calling the parent's versions, and reuses writeContent and
 * readContent for the content.
 */
package com.bratedex.protocol.tscobjs;

import java.nio.ByteBuffer;

/** Answer to a SetParam: operation, option, a result byte (0 = success), then the content. */
public class SetParamResp extends SetParam {

	private byte result;

	public SetParamResp() {
		setMessID((byte) 0x16);
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	@Override
	protected int bodySize() {
		// The parent counts the operation, the option and the content; the extra byte is the
		// result.
		return super.bodySize() + 1;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(getOperation());
		body.put(getOption());
		body.put(result);
		writeContent(body);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		// The option must be set before readContent, which picks the content class from it.
		setOperation(body.get());
		setOption(body.get());
		result = body.get();
		readContent(body);
	}

	@Override
	protected String bodyString() {
		return super.bodyString() + ", result=" + result;
	}
}
