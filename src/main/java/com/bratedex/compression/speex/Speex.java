package com.bratedex.compression.speex;

public class Speex {

	/**
	 * Quality 4 gives 20, the same quality passed to open.
	 */
	public static final int frameSize = SpeexFrameSizes.frameSizeFor(4);

	public static native int decode(byte[] encodedData, short[] decodedData, int decodedOffset);
	
	/** Encode a single frame of audio data */
	public static native int encode(short[] rawData, int rawOffset, byte[] encodedData, int encodedOffset);

	private static native int open(int quality);
	
	private static boolean loaded = false;

	/**
	 * Returns false if the library or open fails, and a later call retries.
	 */
	public static boolean load() {
		if (loaded) {
			return true;
		} else {
			try {
				System.loadLibrary("speex");
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}

			if (open(4) != 0) {
				return false;
			}

			loaded = true;
			return true;
		}
	}
}
