package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;

/** Heartbeat; it has no body. */
public class HB extends TSCObject {

	public HB() {
		setMessID((byte) 0x41);
	}
}
