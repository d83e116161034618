package com.bratedex.protocol.tscobjs;

/** Response to RemoveTempGrp; its message number is the request's. */
public class RemoveTempGrpResp extends CommonResp {

	public RemoveTempGrpResp() {
		super((byte) 0x28);
	}

	public RemoveTempGrpResp(byte result) {
		super((byte) 0x28, result);
	}
}
