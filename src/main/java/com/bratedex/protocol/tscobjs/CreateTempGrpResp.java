package com.bratedex.protocol.tscobjs;

/** Response to CreateTempGrp; its message number is the request's. */
public class CreateTempGrpResp extends CommonResp {

	public CreateTempGrpResp() {
		super((byte) 0x26);
	}

	public CreateTempGrpResp(byte result) {
		super((byte) 0x26, result);
	}
}
