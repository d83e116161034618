package com.bratedex.protocol.tscobjs;

/** Response to a voice message. */
public class VoiceResp extends CommonResp {

	public VoiceResp() {
		super((byte) 0x34);
	}

	public VoiceResp(byte result) {
		super((byte) 0x34, result);
	}
}
