/*
 * Wraps EvrcLib as a static codec opened in mode 3, with frameSize set to 10 bytes by
 * EvrcFrameSizes. Within the first frameSize bytes, byte pairs are swapped after encoding and
 * swapped back before decoding, so the two paths mirror each other.
 */
package com.bratedex.compression.evrc;

public class Evrc {
	public static final int frameSize = EvrcFrameSizes.frameSizeFor(3);

	private static int open(int mode) { return EvrcLib.open(mode); }
	
	/** Decode a single frame of audio data */
	private static int decode(byte[] encodedData, short[] decodedData, int decodedOffset) { return EvrcLib.decode(encodedData, decodedData, decodedOffset); }
	
	/** 
	 * Encode a single frame of audio data
	 */
	private static int encode(short[] rawData, int rawOffset, byte[] encodedData, int encodedOffset, int speed, int enhancment) { return EvrcLib.encode(rawData, rawOffset, encodedData, encodedOffset, speed, enhancment); }
	
	private static boolean loaded = false;
	
	/**
	 * A copy of the caller's array is swapped before decoding, which mirrors the swap after
	 * encoding.
	 */
	public static int decodeFrame(byte[] encodedData, short[] decodedData, int decodedOffset) {
		byte[] dataToDecode = encodedData.clone();
		swapBytePairs(dataToDecode);
		int result = decode(dataToDecode, decodedData, decodedOffset);
		return result;
	}
	
	public static int encodeFrame(short[] rawData, int rawOffset, byte[] encodedData, int encodedOffset) {
		int result = encode(rawData, rawOffset, encodedData, encodedOffset, 1, 1);
		swapBytePairs(encodedData);
		return result;
	}
	
	private static void swapBytePairs(byte[] data) {
		// Arrays shorter than 10 bytes are left as they are. Longer ones have only bytes 0 to 9
		// swapped, so [a,b,c,d,...] becomes [b,a,d,c,...].
		if (data.length < frameSize)
			return;
		for(int i = 0; i < frameSize; i += 2) {
			byte tmp = data[i];
			data[i] = data[i + 1];
			data[i + 1] = tmp;
		}
	}

	public static boolean load() {
		if (loaded) {
			return true;
		} else {
			try {
				// forName initializes EvrcLib, so a failure there returns false here instead of
				// surfacing on first use.
				Class.forName("com.bratedex.compression.evrc.EvrcLib");
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		
			// loaded stays false on failure, so a later load call tries again.
			if (open(3) != 0) {
				return false;
			}
		
			loaded = true;
			return true;
		}
	}
}
