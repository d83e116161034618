package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/**
 * Talk voice: the PTT name (20 bytes), then the encoded audio frames up to the end of the body.
 * A destination MS id of "1" sends it to the centre only.
 */
public class Voice extends TSCObject {

	private String pttName;
	private byte[] voiceData;

	public Voice() {
		setMessID((byte) 0x33);
	}

	public String getPttName() {
		return pttName;
	}

	public void setPttName(String pttName) {
		this.pttName = pttName;
	}

	public byte[] getVoiceData() {
		return voiceData;
	}

	public void setVoiceData(byte[] voiceData) {
		this.voiceData = voiceData;
	}

	@Override
	protected int bodySize() {
		return MessageUtils.NAME_LEN + (voiceData == null ? 0 : voiceData.length);
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		MessageUtils.putStr(body, pttName, MessageUtils.NAME_LEN);
		if (voiceData != null)
			body.put(voiceData);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		pttName = MessageUtils.getStr(body, MessageUtils.NAME_LEN);
		voiceData = new byte[body.remaining()];
		body.get(voiceData);
	}

	@Override
	protected String bodyString() {
		return ", pttName=" + pttName + ", voiceBytes=" + (voiceData == null ? 0 : voiceData.length);
	}
}
