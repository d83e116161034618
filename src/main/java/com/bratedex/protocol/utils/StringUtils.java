package com.bratedex.protocol.utils;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Text fields of the frames: fixed-width, zero-padded byte fields in one process-wide encoding
 * (UTF-8 unless setEncoding changes it).
 */
public class StringUtils {

	private static Charset charset = Charset.forName("UTF-8");

	public static void setEncoding(String encoding) {
		charset = Charset.forName(encoding);
	}

	public static String getEncoding() {
		return charset.name();
	}

	/** The whole text in the current encoding; null gives an empty array. */
	public static byte[] strToBytes(String str) {
		return str == null ? new byte[0] : str.getBytes(charset);
	}

	/**
	 * A field of exactly len bytes: the text, cut at a character boundary if it is too long, then
	 * zeros.
	 */
	public static byte[] strToBytes(String str, int len) {
		String s = str == null ? "" : str;
		byte[] b = s.getBytes(charset);
		while (b.length > len) {
			s = s.substring(0, s.length() - 1);
			b = s.getBytes(charset);
		}
		return Arrays.copyOf(b, len);
	}

	/** The text of a field, up to its first zero byte. */
	public static String bytesToStr(byte[] bytes) {
		int end = 0;
		while (end < bytes.length && bytes[end] != 0)
			end++;
		return new String(bytes, 0, end, charset);
	}

	/** "AA 7F 21 ..." */
	public static String bytesToHexStr(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(String.format("%02X", bytes[i] & 0xFF));
		}
		return sb.toString();
	}
}
