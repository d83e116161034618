/*
 * Encodes and decodes a vehicle position report with a fixed-size body. writeBody and readBody
 * walk the same field order and scale coordinates between degrees and integer millionths. The
 * nested status and alarm objects then write and read their own flag bytes at the end.
 * TscObjParser creates this class for both the GPS and DELAYED_GPS IDs.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.utils.MessageUtils;

import java.nio.ByteBuffer;

/**
 * Position report (0x11; a delayed one, 0x13, reads the same): time (14 bytes, yyyyMMddHHmmss),
 * longitude and latitude (int, millionths of a degree, negative west and south), speed (short,
 * tenths of m/s), height (short, m), direction (short, degrees), then the VehicleStatus and
 * VehicleAlarm flags.
 */
public class GPS extends TSCObject {

	private static final int TIME_LEN = 14;

	private String time;
	private double lg;
	private double lt;
	private float speed;
	private short hight;
	private short direction;
	private VehicleStatus status = new VehicleStatus();
	private VehicleAlarm alarm = new VehicleAlarm();

	public GPS() {
		setMessID((byte) 0x11);
	}

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public double getLg() { return lg; }
	public void setLg(double lg) { this.lg = lg; }
	public double getLt() { return lt; }
	public void setLt(double lt) { this.lt = lt; }
	public float getSpeed() { return speed; }
	public void setSpeed(float speed) { this.speed = speed; }
	public short getHight() { return hight; }
	public void setHight(short hight) { this.hight = hight; }
	public short getDirection() { return direction; }
	public void setDirection(short direction) { this.direction = direction; }
	public VehicleStatus getStatus() { return status; }
	public void setStatus(VehicleStatus status) { this.status = status; }
	public VehicleAlarm getAlarm() { return alarm; }
	public void setAlarm(VehicleAlarm alarm) { this.alarm = alarm; }

	@Override
	protected int bodySize() {
		// 8 covers the two int coordinates and 6 the three shorts. With the 14-byte time, 11
		// status flags and 4 alarm flags, the body is 14 + 8 + 6 + 11 + 4 = 43 bytes.
		return TIME_LEN + 8 + 6 + VehicleStatus.SIZE + VehicleAlarm.SIZE;
	}

	@Override
	protected void writeBody(ByteBuffer body) {
		MessageUtils.putStr(body, time, TIME_LEN);
		// Degrees are rounded to the nearest millionth before narrowing, so 116.397128 is sent as
		// 116397128.
		body.putInt((int) Math.round(lg * 1e6));
		body.putInt((int) Math.round(lt * 1e6));
		// The speed is rounded to a whole number before narrowing to short, so 12.6 is sent as 13.
		// readBody gives back that whole number as a float.
		body.putShort((short) Math.round(speed));
		body.putShort(hight);
		body.putShort(direction);
		status.write(body);
		alarm.write(body);
	}

	@Override
	protected void readBody(ByteBuffer body) {
		time = MessageUtils.getStr(body, TIME_LEN);
		// Dividing by 1e6 reverses the write scaling, so 116397128 reads as 116.397128, and a
		// negative value stays negative.
		lg = body.getInt() / 1e6;
		lt = body.getInt() / 1e6;
		speed = body.getShort();
		hight = body.getShort();
		direction = body.getShort();
		// status must be read before alarm to match the write order, since each consumes its fixed
		// number of bytes from the current position.
		status.read(body);
		alarm.read(body);
	}

	@Override
	protected String bodyString() {
		return ", time=" + time + ", lg=" + lg + ", lt=" + lt + ", speed=" + speed + ", hight=" + hight
				+ ", direction=" + direction + ", " + status + ", " + alarm;
	}
}
