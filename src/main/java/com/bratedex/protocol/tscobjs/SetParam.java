package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.tscobjs.paramobjs.ParamObj;

import java.nio.ByteBuffer;

/**
 * Parameter setting or query: the operation (ParamConstants.WRITE or READ), the option
 * (ParamConstants.VERSION, PWD, GPS, ...), then the option's content, if it has one.
 */
public class SetParam extends TSCObject {

	private byte operation;
	private byte option;
	private ParamObj content;

	public SetParam() {
		setMessID((byte) 0x15);
	}

	public byte getOperation() {
		return operation;
	}

	public void setOperation(byte operation) {
		this.operation = operation;
	}

	public byte getOption() {
		return option;
	}

	public void setOption(byte option) {
		this.option = option;
	}

	public ParamObj getContent() {
		return content;
	}

	public void setContent(ParamObj content) {
		this.content = content;
	}

	@Override
	protected int bodySize() {
		return 2 + (content == null ? 0 : content.size());
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		body.put(operation);
		body.put(option);
		writeContent(body);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		operation = body.get();
		option = body.get();
		readContent(body);
	}

	protected void writeContent(ByteBuffer body) {
		if (content != null)
			content.write(body);
	}

	/** Reads the content the option names, when the body holds it. */
	protected void readContent(ByteBuffer body) {
		content = ParamObj.forOption(option);
		if (content != null && body.remaining() >= content.size())
			content.read(body);
		else
			content = null;
	}

	@Override
	protected String bodyString() {
		return ", operation=" + operation + ", option=" + option + ", content=" + content;
	}
}
