package com.bratedex.protocol.tscobjs;

import java.nio.ByteBuffer;

/**
 * Alarms in a GPS report: four one-byte flags (VehicleConstants.ALARM or NO_ALARM) in this order:
 * emergency, overSpeed, lowPower, outArea. All start at NO_ALARM.
 */
public class VehicleAlarm {

	public static final int SIZE = 4;

	private final byte[] flags = new byte[SIZE];

	public byte getEmergency() { return flags[0]; }
	public void setEmergency(byte v) { flags[0] = v; }
	public byte getOverSpeed() { return flags[1]; }
	public void setOverSpeed(byte v) { flags[1] = v; }
	public byte getLowPower() { return flags[2]; }
	public void setLowPower(byte v) { flags[2] = v; }
	public byte getOutArea() { return flags[3]; }
	public void setOutArea(byte v) { flags[3] = v; }

	void write(ByteBuffer buf) {
		buf.put(flags);
	}

	void read(ByteBuffer buf) {
		buf.get(flags);
	}

	@Override
	public String toString() {
		return "VehicleAlarm" + java.util.Arrays.toString(flags);
	}
}
