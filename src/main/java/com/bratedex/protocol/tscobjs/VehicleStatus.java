package com.bratedex.protocol.tscobjs;

import java.nio.ByteBuffer;

/**
 * Terminal status in a GPS report: eleven one-byte flags with the values of VehicleConstants, in
 * this order: elec, position, lt, lg, running, oil, doorLock, door, alarm, acc, air. All start at 0.
 */
public class VehicleStatus {

	public static final int SIZE = 11;

	private final byte[] flags = new byte[SIZE];

	public byte getElec() { return flags[0]; }
	public void setElec(byte v) { flags[0] = v; }
	/** GPS_VALID or GPS_INVALID. */
	public byte getPosition() { return flags[1]; }
	public void setPosition(byte v) { flags[1] = v; }
	public byte getLt() { return flags[2]; }
	public void setLt(byte v) { flags[2] = v; }
	public byte getLg() { return flags[3]; }
	public void setLg(byte v) { flags[3] = v; }
	public byte getRunning() { return flags[4]; }
	public void setRunning(byte v) { flags[4] = v; }
	public byte getOil() { return flags[5]; }
	public void setOil(byte v) { flags[5] = v; }
	public byte getDoorLock() { return flags[6]; }
	public void setDoorLock(byte v) { flags[6] = v; }
	public byte getDoor() { return flags[7]; }
	public void setDoor(byte v) { flags[7] = v; }
	public byte getAlarm() { return flags[8]; }
	public void setAlarm(byte v) { flags[8] = v; }
	public byte getAcc() { return flags[9]; }
	public void setAcc(byte v) { flags[9] = v; }
	public byte getAir() { return flags[10]; }
	public void setAir(byte v) { flags[10] = v; }

	void write(ByteBuffer buf) {
		buf.put(flags);
	}

	void read(ByteBuffer buf) {
		buf.get(flags);
	}

	@Override
	public String toString() {
		return "VehicleStatus" + java.util.Arrays.toString(flags);
	}
}
