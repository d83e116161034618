package com.bratedex.protocol.utils;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.exceptions.CheckMistakenException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Framing of TSC messages. A frame is, little-endian:
 * <pre>
 * 0  AA 7F        HEAD
 * 2  short        body length
 * 4  byte         message ID
 * 5  short        message number
 * 7  byte         split flag
 * 8  11 bytes     source MS id
 * 19 11 bytes     destination MS id (left out in the voice head of Audio)
 * 30 body
 *    short        check code: CRC-16 (poly 0xA001, start 0xFFFF) of bytes 2 up to the check code
 *    0D 0A        ENDING
 * </pre>
 * On the wire everything from the message ID up to the ENDING is XORed with a repeating key.
 */
public class MessageUtils {

	/** Bytes of the head, and of the voice head (no destination id). */
	public static final int HEAD_LEN = 30;
	public static final int VOICE_HEAD_LEN = 19;
	/** Width of an MS id field. */
	public static final int ID_LEN = MessIdConstants.DEFAULT_ID.length;
	/** Width of a name or text field. */
	public static final int NAME_LEN = 20;

	/** The XOR key; the system property bratedex.tsc.key or setKey replaces the default. */
	private static byte[] key = System.getProperty("bratedex.tsc.key", "TscFrame").getBytes();

	public static void setKey(byte[] newKey) {
		key = newKey.clone();
	}

	/** XORs every byte with the key; applying it twice gives the input back. */
	public static byte[] encryptAndDecrypt(byte[] data) {
		return xor(data, 0, data.length);
	}

	/** Encrypts or decrypts a frame: the bytes after the length field, up to the ENDING. */
	public static byte[] encryptAndDecryptMess(byte[] mess) {
		return xor(mess, MessIdConstants.MESS_ID_POS, mess.length - MessIdConstants.ENDING.length);
	}

	private static byte[] xor(byte[] data, int from, int to) {
		byte[] out = data.clone();
		byte[] k = key;
		for (int i = from; i < to; i++)
			out[i] ^= k[(i - from) % k.length];
		return out;
	}

	/** Checks a decrypted frame: head, ending, length field and check code. */
	public static boolean isComplete(byte[] mess) throws CheckMistakenException {
		int n = mess.length;
		if (n < VOICE_HEAD_LEN + 4 || mess[0] != MessIdConstants.HEAD[0] || mess[1] != MessIdConstants.HEAD[1]
				|| mess[n - 2] != MessIdConstants.ENDING[0] || mess[n - 1] != MessIdConstants.ENDING[1])
			throw new CheckMistakenException("Head or ending error!");
		ByteBuffer buf = ByteBuffer.wrap(mess).order(ByteOrder.LITTLE_ENDIAN);
		int head = n - 4 - (buf.getShort(MessIdConstants.HEAN_POS) & 0xFFFF);
		if (head != HEAD_LEN && head != VOICE_HEAD_LEN)
			throw new CheckMistakenException("Length error!");
		if (buf.getShort(n - 4) != crc16(mess, MessIdConstants.HEAN_POS, n - 4))
			throw new CheckMistakenException("Check code error!");
		return true;
	}

	/** A frame buffer of size bytes with the head written; the body follows at position 30. */
	public static ByteBuffer createHead(int size, short length, byte messID, byte split, TSCObject obj) {
		ByteBuffer buf = createVoiceHead(size, length, messID, split, obj);
		buf.put(StringUtils.strToBytes(obj.getDstMsID(), ID_LEN));
		return buf;
	}

	/** As createHead but without the destination id; the body follows at position 19. */
	public static ByteBuffer createVoiceHead(int size, short length, byte messID, byte split, TSCObject obj) {
		ByteBuffer buf = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		buf.put(MessIdConstants.HEAD);
		buf.putShort(length);
		buf.put(messID);
		buf.putShort(obj.getMessNo());
		buf.put(split);
		String src = obj.getSrcMsID();
		buf.put(src == null || src.isEmpty() ? MessIdConstants.DEFAULT_ID : StringUtils.strToBytes(src, ID_LEN));
		return buf;
	}

	/**
	 * Decrypts a frame, reads its head into obj (and keeps the frame as its raw data), and returns
	 * the body, little-endian and limited to the body length.
	 */
	public static ByteBuffer parseHead(byte[] mess, TSCObject obj) {
		ByteBuffer buf = readHead(mess, obj);
		obj.setDstMsID(getStr(buf, ID_LEN));
		buf.limit(Math.min(HEAD_LEN + obj.getLength(), mess.length - 4));
		return buf;
	}

	/** As parseHead for the voice head, which has no destination id. */
	public static ByteBuffer parseVoiceHead(byte[] mess, TSCObject obj) {
		ByteBuffer buf = readHead(mess, obj);
		buf.limit(Math.min(VOICE_HEAD_LEN + obj.getLength(), mess.length - 4));
		return buf;
	}

	private static ByteBuffer readHead(byte[] mess, TSCObject obj) {
		ByteBuffer buf = ByteBuffer.wrap(encryptAndDecryptMess(mess)).order(ByteOrder.LITTLE_ENDIAN);
		buf.position(MessIdConstants.HEAN_POS);
		obj.setLength(buf.getShort() & 0xFFFF);
		obj.setMessID(buf.get());
		obj.setMessNo(buf.getShort());
		obj.setIsSplit(buf.get());
		obj.setSrcMsID(getStr(buf, ID_LEN));
		obj.setRawData(mess);
		return buf;
	}

	/** Check code of a frame being built: covers bytes 2 up to the buffer's position. */
	public static short getCRC16(ByteBuffer buf, int length) {
		return crc16(buf.array(), MessIdConstants.HEAN_POS, buf.position());
	}

	/** The same for frames with the voice head. */
	public static short getAudioCRC16(ByteBuffer buf, int length) {
		return getCRC16(buf, length);
	}

	private static short crc16(byte[] data, int from, int to) {
		int crc = 0xFFFF;
		for (int i = from; i < to; i++) {
			crc ^= data[i] & 0xFF;
			for (int b = 0; b < 8; b++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
		return (short) crc;
	}

	/** A whole encrypted frame of obj with the given body, as a one-element list. */
	public static List<byte[]> buildMess(TSCObject obj, byte[] body) {
		ByteBuffer buf = createHead(HEAD_LEN + body.length + 4, (short) body.length, obj.getMessID(),
				obj.getIsSplit(), obj);
		buf.put(body);
		buf.putShort(getCRC16(buf, body.length));
		buf.put(MessIdConstants.ENDING);
		List<byte[]> list = new ArrayList<byte[]>();
		list.add(encryptAndDecryptMess(buf.array()));
		return list;
	}

	/** Reads a fixed-width text field. */
	public static String getStr(ByteBuffer buf, int len) {
		byte[] b = new byte[len];
		buf.get(b);
		return StringUtils.bytesToStr(b);
	}

	/** Writes a fixed-width text field. */
	public static void putStr(ByteBuffer buf, String str, int len) {
		buf.put(StringUtils.strToBytes(str, len));
	}
}
