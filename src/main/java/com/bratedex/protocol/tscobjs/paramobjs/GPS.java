package com.bratedex.protocol.tscobjs.paramobjs;

import java.nio.ByteBuffer;

/**
 * GPS reporting parameter (option ParamConstants.GPS): three report intervals in seconds, as ints:
 * while moving, while stopped, and with ACC off.
 */
public class GPS extends ParamObj {

	private int move;
	private int stop;
	private int accOff;

	public GPS() {
	}

	public GPS(int move, int stop, int accOff) {
		this.move = move;
		this.stop = stop;
		this.accOff = accOff;
	}

	public int getMove() {
		return move;
	}

	public int getStop() {
		return stop;
	}

	public int getAccOff() {
		return accOff;
	}

	@Override
	public int size() {
		return 12;
	}

	@Override
	public void write(ByteBuffer buf) {
		buf.putInt(move);
		buf.putInt(stop);
		buf.putInt(accOff);
	}

	@Override
	public void read(ByteBuffer buf) {
		move = buf.getInt();
		stop = buf.getInt();
		accOff = buf.getInt();
	}

	@Override
	public String toString() {
		return "GPS[move=" + move + ", stop=" + stop + ", accOff=" + accOff + "]";
	}
}
