package com.bratedex.common;

import com.bratedex.protocol.tscobjs.CommonResp;

/** Answer to the create-group StringMessage (0x07): one result byte, 0 = created. */
public class CreateGroupResp extends CommonResp {

	public CreateGroupResp() {
		super((byte) 0x08);
	}

	public CreateGroupResp(byte result) {
		super((byte) 0x08, result);
	}
}
