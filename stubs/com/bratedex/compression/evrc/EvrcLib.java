package com.bratedex.compression.evrc;

/**
 * Stand-in for the native EVRC codec library ("evrc") behind Evrc's open, encode and decode: a
 * small envelope vocoder with the same frame sizes. A 160-sample frame becomes 10 bytes, one per
 * 16-sample block: the high nibble is the block's level (bit length of its mean absolute sample),
 * the low nibble its zero-crossing count. Decoding plays a tone of that loudness and crossing rate.
 * encode returns 12, the 10 data bytes and 2 zero bytes of the packet slot that AudioEncoder and
 * AudioTrackWriter count with.
 */
public class EvrcLib {

	private static final int FRAME = 160;
	private static final int BLOCK = 16;
	private static final int BYTES = FRAME / BLOCK;

	private static double phase = 0;

	/** Only mode 3 (10-byte frames) exists; 0 when opened. */
	public static synchronized int open(int mode) {
		phase = 0;
		return mode == 3 ? 0 : -1;
	}

	public static int encode(short[] raw, int rawOffset, byte[] out, int outSize, int speed, int enhancement) {
		if (raw.length - rawOffset < FRAME || out.length < BYTES + 2)
			return -1;
		for (int b = 0; b < BYTES; b++) {
			int start = rawOffset + b * BLOCK;
			long sum = 0;
			int crossings = 0;
			for (int i = 0; i < BLOCK; i++) {
				sum += Math.abs(raw[start + i]);
				if (i > 0 && (raw[start + i] < 0) != (raw[start + i - 1] < 0))
					crossings++;
			}
			int level = Math.min(15, 32 - Integer.numberOfLeadingZeros((int) (sum / BLOCK)));
			out[b] = (byte) ((level << 4) | crossings);
		}
		out[BYTES] = 0;
		out[BYTES + 1] = 0;
		return BYTES + 2;
	}

	/** Decodes the first 10 bytes into 160 samples; returns 160, or -1 when an array is short. */
	public static synchronized int decode(byte[] in, short[] out, int inSize) {
		if (in.length < BYTES || out.length < FRAME)
			return -1;
		for (int b = 0; b < BYTES; b++) {
			int level = (in[b] >> 4) & 0x0F;
			int crossings = in[b] & 0x0F;
			// the middle of the level's range, as the peak of a sine with that mean absolute value
			double amp = level == 0 ? 0 : Math.min(32767, 0.75 * (1 << level) * Math.PI / 2);
			for (int i = 0; i < BLOCK; i++) {
				out[b * BLOCK + i] = (short) Math.round(amp * Math.sin(phase));
				phase += Math.PI * Math.max(crossings, 1) / BLOCK;
			}
			phase %= 2 * Math.PI;
		}
		return FRAME;
	}
}
