package com.bratedex.protocol;

import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.constants.ParamConstants;
import com.bratedex.protocol.exceptions.CheckMistakenException;
import com.bratedex.protocol.exceptions.MessageMistakenException;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A TSC message: the head fields every frame carries, and the conversion to and from frames
 * (see MessageUtils for the layout). A message class gives its body through bodySize, writeBody
 * and readBody, or overrides objToBytes and bytesToObj as a whole.
 */
public abstract class TSCObject {

	private byte messID;
	private short messNo;
	private byte isSplit = MessIdConstants.UN_SPLIT;
	private String srcMsID;
	private String dstMsID;
	/** Body length, as the frame's length field says. */
	private int length;
	/** The frame this object was parsed from. */
	private byte[] rawData;

	/** Reads an encrypted frame into this object; a damaged frame throws MessageMistakenException. */
	public TSCObject bytesToObj(byte[] message) {
		try {
			MessageUtils.isComplete(MessageUtils.encryptAndDecryptMess(message));
			readBody(MessageUtils.parseHead(message, this));
		} catch (CheckMistakenException e) {
			throw new MessageMistakenException(e.getMessage());
		} catch (BufferUnderflowException e) {
			throw new MessageMistakenException("Message byte array error!");
		}
		return this;
	}

	/** The encrypted frames of this message. */
	public List<byte[]> objToBytes() {
		ByteBuffer body = ByteBuffer.allocate(bodySize()).order(ByteOrder.LITTLE_ENDIAN);
		writeBody(body);
		return MessageUtils.buildMess(this, body.array());
	}

	protected int bodySize() {
		return 0;
	}

	protected void writeBody(ByteBuffer body) {
	}

	protected void readBody(ByteBuffer body) {
	}

	/** The body fields for toString, e.g. ", result=0". */
	protected String bodyString() {
		return "";
	}

	public byte getMessID() {
		return messID;
	}

	public void setMessID(byte messID) {
		this.messID = messID;
	}

	public short getMessNo() {
		return messNo;
	}

	public void setMessNo(short messNo) {
		this.messNo = messNo;
	}

	public byte getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(byte isSplit) {
		this.isSplit = isSplit;
	}

	public String getSrcMsID() {
		return srcMsID;
	}

	public void setSrcMsID(String srcMsID) {
		this.srcMsID = srcMsID;
	}

	public String getDstMsID() {
		return dstMsID;
	}

	public void setDstMsID(String dstMsID) {
		this.dstMsID = dstMsID;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public byte[] getRawData() {
		return rawData;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	/** The head fields (all of them after ParamConstants.setLogOption(0x09)) and the body fields. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		sb.append(" [messID=0x").append(String.format("%02X", messID & 0xFF));
		sb.append(", messNo=").append(messNo).append(", srcMsID=").append(srcMsID);
		if (ParamConstants.isDetail())
			sb.append(", dstMsID=").append(dstMsID).append(", isSplit=").append(isSplit)
					.append(", length=").append(length);
		return sb.append(bodyString()).append("]").toString();
	}
}
