/*
 * Builds a GPS report with a source ID, message number, a default alarm object and a status whose
 * position is 0x01, then serializes it and prints the first frame as hex.
 */
package com.bratedex.protocol.demo;

import com.bratedex.protocol.tscobjs.GPS;
import com.bratedex.protocol.tscobjs.VehicleAlarm;
import com.bratedex.protocol.tscobjs.VehicleStatus;
import com.bratedex.protocol.utils.StringUtils;

public class LoginDemo {

	public static void main(String[] args) {
		GPS gps = new GPS();
		gps.setSrcMsID("12345678910");
		gps.setMessNo((short) 0);
		gps.setAlarm(new VehicleAlarm());
		VehicleStatus status = new VehicleStatus();
		status.setPosition((byte) 0x01);
		gps.setStatus(status);
		System.out.println(StringUtils.bytesToHexStr(gps.objToBytes().get(0)));

	}

}
