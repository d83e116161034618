/*
 * Group operation message fixed to code 0x35, optionally given a source ID; all other behaviour
 * comes from OperateGrp.
 */
package com.bratedex.protocol.tscobjs;

public class ChangeGroup extends OperateGrp {

	public ChangeGroup() {
		super((byte) 0x35);
	}

	public ChangeGroup(String srcMsId) {
		super((byte) 0x35, srcMsId);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
