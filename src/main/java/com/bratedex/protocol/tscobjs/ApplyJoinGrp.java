/*
 * Group operation message fixed to code 0x05 in both constructors; all other behaviour comes from
 * OperateGrp.
 */
package com.bratedex.protocol.tscobjs;

public class ApplyJoinGrp extends OperateGrp {

	public ApplyJoinGrp() {
		super((byte) 0x05);
	}

	public ApplyJoinGrp (String srcMsID){
		super((byte) 0x05, srcMsID);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
