/*
 * Static front to SpeexLib at quality 4, so frameSize is 20. load runs SpeexLib.load and open(4)
 * and caches success in loaded, so repeat calls return true at once.
 */
package com.bratedex.compression.speex;

public class Speex {

	public static final int frameSize = SpeexFrameSizes.frameSizeFor(4);

	public static int decode(byte[] encodedData, short[] decodedData, int decodedOffset) { return SpeexLib.decode(encodedData, decodedData, decodedOffset); }
	
	/** Encode a single frame of audio data */
	public static int encode(short[] rawData, int rawOffset, byte[] encodedData, int encodedOffset) { return SpeexLib.encode(rawData, rawOffset, encodedData, encodedOffset); }

	private static int open(int quality) { return SpeexLib.open(quality); }
	
	private static boolean loaded = false;

	public static boolean load() {
		if (loaded) {
			return true;
		} else {
			try {
				SpeexLib.load();
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}

			// A nonzero open result leaves loaded false, so a later load retries.
			if (open(4) != 0) {
				return false;
			}

			loaded = true;
			return true;
		}
	}
}
