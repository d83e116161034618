package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/**
 * A group operation (change, apply to join, allow to join). Its body is one 20-byte field: the
 * group the operation is about (for AllowJoinGrp, the member allowed in). The source MS id is set
 * apart; without one the frame carries the default id.
 */
public class OperateGrp extends TSCObject {

	private String target;

	protected OperateGrp(byte messID) {
		setMessID(messID);
	}

	protected OperateGrp(byte messID, String target) {
		this(messID);
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	protected int bodySize() {
		return MessageUtils.NAME_LEN;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		MessageUtils.putStr(body, target, MessageUtils.NAME_LEN);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		target = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
	}

	@Override
	protected String bodyString() {
		return ", target=" + target;
	}
}
