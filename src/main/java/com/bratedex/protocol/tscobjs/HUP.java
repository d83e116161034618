package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;

/** Hang-up of the current talk; it has no body. */
public class HUP extends TSCObject {

	public HUP() {
		setMessID((byte) 0x31);
	}
}
