/*
 * Response fixed to code 0x06, optionally built with a result byte; everything else comes from
 * CommonResp.
 */
package com.bratedex.protocol.tscobjs;

public class ApplyJoinGrpResp extends CommonResp {

	public ApplyJoinGrpResp(){
		super((byte) 0x06);
	}
	
	public ApplyJoinGrpResp(byte result){
		super((byte) 0x06, result);
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
}
