/*
 * Models the gateway bind reply and converts it to and from a byte message. objToBytes needs a
 * non-blank source id, then writes result, the TCP and UDP address and port, a fixed block of
 * terminal parameter values, param49, a zero byte and a 200-byte key area, followed by CRC and
 * ending marker, and transforms the array. bytesToObj runs a completeness check, lets parseHead
 * fill the header, then reads result and the two address and port pairs. The first 49 body bytes
 * use the same order and widths in both directions.
 */
package com.bratedex.protocol.tscobjs;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.exceptions.MessageMistakenException;
import com.bratedex.protocol.utils.MessageUtils;
import com.bratedex.protocol.utils.StringUtils;

import lombok.SneakyThrows;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GatewayResp extends TSCObject {

	private byte result; // 绑定结果: 1字节
	private String tcpIp; // TCP IP. 20字节
	private int tcpPort; // TCP Port. 4字节
	private String udpIp; // UDP IP. 20字节
	private int udpPort; // UDP Port. 4字节
	private byte param49; // 1字节
	/**
	 * Written as-is after param49; when null, 200 zero bytes are written in its place.
	 */
	private byte[] secretKey; // 秘钥
	
	public GatewayResp() {
		super();
		this.setMessID((byte) -3); // 网关绑定回执:0XFD 253
	}
	
	public GatewayResp(byte result, String tcpIp, int tcpPort, String udpIp, int udpPort, byte param49, byte[] secretKey) {
		super();
		this.setMessID((byte) -3); // 网关绑定回执:0XFD 253
		this.result = result;
		this.tcpIp = tcpIp;
		this.tcpPort = tcpPort;
		this.udpIp = udpIp;
		this.udpPort = udpPort;
		this.param49 = param49;
		this.secretKey = secretKey;		
	}

	@Override
	@SneakyThrows
	public TSCObject bytesToObj(byte[] message) {
		try {
			MessageUtils.isComplete(MessageUtils.encryptAndDecryptMess(message));
		} catch (Exception e) {
			// a failed completeness check is ignored; parsing continues
		}
		try {
			// parseHead is given the message as passed in, not the output of encryptAndDecryptMess
			// from the check above.
			ByteBuffer messBuff = MessageUtils.parseHead(message, this);
			this.result = messBuff.get();
			byte[] tcpIpBytes = new byte[20];
			messBuff.get(tcpIpBytes);
			this.tcpIp = StringUtils.bytesToStr(tcpIpBytes);
			// Each port takes four bytes, matching the putInt calls in objToBytes.
			this.tcpPort = messBuff.getInt();
			byte[] udpIpBytes = new byte[20];
			messBuff.get(udpIpBytes);
			this.udpIp = StringUtils.bytesToStr(udpIpBytes);
			this.udpPort = messBuff.getInt();
		} catch (BufferUnderflowException e) {
			// Reached when the message ends before the 49 body bytes read here.
			throw new MessageMistakenException("Message byte array error!");
		} catch (NullPointerException e) {
			// A NullPointerException escapes unchanged instead of being wrapped like the other
			// failures.
			throw e;
		} catch (Exception e) {
			throw new MessageMistakenException("Message byte array error!");
		}
		return this;
	}

	/**
	 * @return the param49
	 */
	public byte getParam49() {
		return param49;
	}

	/**
	 * @return the result
	 */
	public byte getResult() {
		return result;
	}

	/**
	 * @return the secretKey
	 */
	public byte[] getSecretKey() {
		return secretKey;
	}

	/**
	 * @return the tcpIp
	 */
	public String getTcpIp() {
		return tcpIp;
	}

	/**
	 * @return the tcpPort
	 */
	public int getTcpPort() {
		return tcpPort;
	}

	/**
	 * @return the udpIp
	 */
	public String getUdpIp() {
		return udpIp;
	}

	/**
	 * @return the udpPort
	 */
	public int getUdpPort() {
		return udpPort;
	}

	@Override
	public List<byte[]> objToBytes() {
		// This check sits outside the try, so a null or blank source id throws instead of
		// producing the null return used for other failures.
		if (this.getSrcMsID() == null || this.getSrcMsID().trim().equals(""))
			throw new NullPointerException("Src ms id is NULL!");

		try {
			// Body widths are 1 + 20 + 4 + 20 + 4 = 49, then 30 shorts = 60, 18 single bytes,
			// param49 plus one zero byte = 2, and a 200-byte key; 49 + 60 + 18 + 2 + 200 = 329,
			// the count passed to createHead and getCRC16.
			int size = 363;
			ByteBuffer msg = MessageUtils.createHead(size, (short) 329, this.getMessID(), (byte) 0, this);
			msg.put(result);
			msg.put(StringUtils.strToBytes(tcpIp, 20));
			msg.putInt(tcpPort);
			msg.put(StringUtils.strToBytes(udpIp, 20));
			msg.putInt(udpPort);
			
			// fixed terminal parameter values
			msg.putShort((short)160);
			msg.putShort((short)360);
			msg.putShort((short)130);
			msg.putShort((short)120);
			msg.putShort((short)40);
			msg.putShort((short)1);

			// Each line from here on writes two values, so the order of the calls is the wire
			// order; adding or dropping one changes the 329 total.
			msg.putShort((short)60);	msg.putShort((short)80);
			msg.putShort((short)30);	msg.putShort((short)20);
			msg.putShort((short)130);	msg.putShort((short)14);

			msg.putShort((short)60);	msg.putShort((short)0);
			msg.putShort((short)0);		msg.putShort((short)8);
			msg.putShort((short)10);	msg.putShort((short)2);

			msg.putShort((short)0);		msg.putShort((short)10);
			msg.putShort((short)1);		msg.putShort((short)1);
			msg.putShort((short)22);	msg.putShort((short)28);

			msg.putShort((short)1);		msg.putShort((short)0);
			msg.putShort((short)0);		msg.putShort((short)8);
			msg.putShort((short)3);		msg.putShort((short)0);

			msg.put((byte) 0);			msg.put((byte) 18);
			msg.put((byte) 99);			msg.put((byte) 0);
			msg.put((byte) 1);			msg.put((byte) 2);
			msg.put((byte) 0);			msg.put((byte) 0);
			// (byte) -56 is stored as the unsigned byte 200.
			msg.put((byte) 1);			msg.put((byte) -56);
			msg.put((byte) 0);			msg.put((byte) 0);
			msg.put((byte) 0);			msg.put((byte) 3);
			msg.put((byte) 1);			msg.put((byte) 1);
			msg.put((byte) 0);			msg.put((byte) 1);
			
			msg.put(param49);
			msg.put((byte) 0);
			// A supplied key is written whole, so only a 200-byte key keeps the body at the 329
			// bytes counted above.
			msg.put(secretKey == null ? new byte[200] : secretKey);

			// The CRC must follow the last body field, since it is computed over what has been
			// written so far.
			msg.putShort(MessageUtils.getCRC16(msg, 329));
			msg.put(MessIdConstants.ENDING);

			List<byte[]> ret = new ArrayList<byte[]>();
			ret.add(MessageUtils.encryptAndDecryptMess(msg.array()));
			return ret;
		} catch (Exception e) {
			// Unlike Gateway, the failure is printed before null is returned.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param param49
	 *            the param49 to set
	 */
	public void setParam49(byte param49) {
		this.param49 = param49;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(byte result) {
		this.result = result;
	}

	/**
	 * @param secretKey
	 *            the secretKey to set
	 */
	public void setSecretKey(byte[] secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * @param tcpIp
	 *            the tcpIp to set
	 */
	public void setTcpIp(String tcpIp) {
		this.tcpIp = tcpIp;
	}

	/**
	 * @param tcpPort
	 *            the tcpPort to set
	 */
	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	/**
	 * @param udpIp
	 *            the udpIp to set
	 */
	public void setUdpIp(String udpIp) {
		this.udpIp = udpIp;
	}

	/**
	 * @param udpPort
	 *            the udpPort to set
	 */
	public void setUdpPort(int udpPort) {
		this.udpPort = udpPort;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GatewayResp [result=");
		builder.append(result);
		builder.append(", tcpIp=");
		builder.append(tcpIp);
		builder.append(", tcpPort=");
		builder.append(tcpPort);
		builder.append(", udpIp=");
		builder.append(udpIp);
		builder.append(", udpPort=");
		builder.append(udpPort);
		builder.append(", param49=");
		builder.append(param49);
		builder.append(", getSrcMsID()=");
		builder.append(getSrcMsID());
		builder.append("]");
		return builder.toString();
	}

}
