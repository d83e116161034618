/*
 * Group operation message fixed to code 0x09 in both constructors; all other behaviour comes from
 * OperateGrp.
 */
package com.bratedex.protocol.tscobjs;

public class AllowJoinGrp extends OperateGrp {

	public AllowJoinGrp() {
		super((byte) 0x09);
	}

	public AllowJoinGrp (String srcMsID){
		super((byte) 0x09, srcMsID);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
