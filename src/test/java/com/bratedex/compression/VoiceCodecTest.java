/*
 * Encodes one 20 ms frame of a 440 Hz tone (160 samples at 8000 Hz) with Speex and with EVRC. It
 * checks the encoded length against each codec's frameSize, then decodes back to 160 samples at a
 * level near the input's 8000 peak.
 */
package com.bratedex.compression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratedex.compression.evrc.Evrc;
import com.bratedex.compression.speex.Speex;

import java.util.Arrays;

import org.junit.Test;

/** One 20 ms frame through each codec keeps its encoded size and its 160 samples. */
public class VoiceCodecTest {

	private static short[] tone() {
		short[] pcm = new short[160];
		for (int i = 0; i < pcm.length; i++)
			pcm[i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 8000));
		return pcm;
	}

	private static int peak(short[] pcm) {
		int p = 0;
		for (short s : pcm)
			p = Math.max(p, Math.abs(s));
		return p;
	}

	@Test
	public void speexFrame() {
		assertTrue(Speex.load());
		short[] out = new short[160];
		for (int i = 0; i < 3; i++) {
			byte[] coded = new byte[160];
			int n = Speex.encode(tone(), 0, coded, coded.length);
			assertEquals(Speex.frameSize, n);
			assertEquals(160, Speex.decode(Arrays.copyOf(coded, n), out, n));
		}
		assertTrue(peak(out) > 1000);
	}

	@Test
	public void evrcFrame() {
		assertTrue(Evrc.load());
		byte[] coded = new byte[160];
		// EVRC's encoder returns frameSize plus 2 bytes, and only the first 12 bytes are passed to
		// the decoder.
		assertEquals(Evrc.frameSize, Evrc.encodeFrame(tone(), 0, coded, coded.length) - 2);
		byte[] slot = Arrays.copyOf(coded, 12);
		short[] out = new short[160];
		assertEquals(160, Evrc.decodeFrame(slot, out, slot.length));
		assertTrue(peak(out) > 4000 && peak(out) < 16000);
	}
}
