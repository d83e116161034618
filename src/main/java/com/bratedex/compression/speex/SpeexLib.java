package com.bratedex.compression.speex;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Speex's codec calls, handed on to the speex library (libspeex, on Debian the libspeex1 package)
 * through JNA: narrowband, 160 samples (20 ms at 8 kHz) per frame. As Speex's callers use them,
 * encode's fourth argument is the room in the output array and decode's third the encoded length;
 * both write from index 0.
 */
class SpeexLib {

	interface Lib extends Library {
		Pointer speex_lib_get_mode(int mode);

		Pointer speex_encoder_init(Pointer mode);

		Pointer speex_decoder_init(Pointer mode);

		int speex_encoder_ctl(Pointer state, int request, IntByReference value);

		void speex_bits_init(Pointer bits);

		void speex_bits_reset(Pointer bits);

		int speex_encode_int(Pointer state, short[] in, Pointer bits);

		int speex_bits_write(Pointer bits, byte[] out, int maxLen);

		void speex_bits_read_from(Pointer bits, byte[] in, int len);

		int speex_decode_int(Pointer state, Pointer bits, short[] out);
	}

	private static final int MODEID_NB = 0;
	private static final int SET_QUALITY = 4;
	private static final int FRAME = 160;

	private static Lib lib;
	private static Pointer encoder;
	private static Pointer decoder;
	/** SpeexBits structs (48 bytes on 64-bit systems). */
	private static final Memory encBits = new Memory(64);
	private static final Memory decBits = new Memory(64);

	static synchronized void load() {
		if (lib == null)
			lib = Native.load("speex", Lib.class);
	}

	/** Sets up an encoder at the quality and a decoder; 0 when done. */
	static synchronized int open(int quality) {
		load();
		if (encoder == null) {
			Pointer mode = lib.speex_lib_get_mode(MODEID_NB);
			encoder = lib.speex_encoder_init(mode);
			decoder = lib.speex_decoder_init(mode);
			lib.speex_bits_init(encBits);
			lib.speex_bits_init(decBits);
		}
		lib.speex_encoder_ctl(encoder, SET_QUALITY, new IntByReference(quality));
		return 0;
	}

	/** Encodes one frame; returns the encoded bytes, or -1 when the input is short or not open. */
	static synchronized int encode(short[] raw, int rawOffset, byte[] out, int room) {
		if (encoder == null || raw.length - rawOffset < FRAME)
			return -1;
		short[] frame = new short[FRAME];
		System.arraycopy(raw, rawOffset, frame, 0, FRAME);
		lib.speex_bits_reset(encBits);
		lib.speex_encode_int(encoder, frame, encBits);
		return lib.speex_bits_write(encBits, out, Math.min(room, out.length));
	}

	/** Decodes one frame of len bytes; returns the samples written, or -1. */
	static synchronized int decode(byte[] in, short[] out, int len) {
		if (decoder == null || out.length < FRAME)
			return -1;
		lib.speex_bits_read_from(decBits, in, Math.min(len, in.length));
		short[] frame = new short[FRAME];
		if (lib.speex_decode_int(decoder, decBits, frame) != 0)
			return -1;
		System.arraycopy(frame, 0, out, 0, FRAME);
		return FRAME;
	}
}
