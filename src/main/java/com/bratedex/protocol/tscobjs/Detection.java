package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;

/** Link quality probe (QoS); only its message number (0 to 4) counts, and the server echoes it. */
public class Detection extends TSCObject {

	public Detection() {
		setMessID((byte) 0x57);
	}
}
