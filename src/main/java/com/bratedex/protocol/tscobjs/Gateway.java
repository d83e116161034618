/*
 * Models a gateway bind request and converts it to and from a byte message. bytesToObj runs a
 * completeness check on the transformed bytes, then lets parseHead fill the shared TSCObject
 * header fields and return a buffer positioned at the body. It then reads five fixed-width fields
 * in the same order and widths that objToBytes writes them. objToBytes needs a source id set
 * through the superclass; it writes the header, body, CRC and ending marker, and returns a
 * one-element list holding the transformed array.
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

public class Gateway extends TSCObject {

	private byte netType;
	private byte clientType;
	private String physical;
	private String version;
	private String pwd;

	public Gateway() {
		super();
		this.setMessID((byte) -4); // 网关绑定请求:0XFC 252
	}

	public Gateway(byte netType, byte clientType, String physical, String version, String pwd) {
		super();
		this.setMessID((byte) -4); // 网关绑定请求:0XFC 252
		this.netType = netType;
		this.clientType = clientType;
		this.physical = physical;
		this.version = version;
		this.pwd = pwd;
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
			this.netType = messBuff.get();
			this.clientType = messBuff.get();
			// Widths 21, 16 and 11 must stay equal to those given to strToBytes in objToBytes, or
			// every field after the first mismatch is read from the wrong offset.
			byte[] physicalBytes = new byte[21];
			messBuff.get(physicalBytes);
			this.physical = StringUtils.bytesToStr(physicalBytes);
			byte[] versionBytes = new byte[16];
			messBuff.get(versionBytes);
			this.version = StringUtils.bytesToStr(versionBytes);
			byte[] pwdBytes = new byte[11];
			messBuff.get(pwdBytes);
			this.pwd = StringUtils.bytesToStr(pwdBytes);
		} catch (BufferUnderflowException e) {
			// Reached when the message ends before all 50 body bytes have been read.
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
	 * @return the clientType
	 */
	public byte getClientType() {
		return clientType;
	}

	/**
	 * @return the netType
	 */
	public byte getNetType() {
		return netType;
	}

	/**
	 * @return the physical
	 */
	public String getPhysical() {
		return physical;
	}

	/**
	 * @return the pwd
	 */
	public String getPwd() {
		return pwd;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	@Override
	public List<byte[]> objToBytes() {
		// This check sits outside the try, so a null or blank source id throws instead of
		// producing the null return used for other failures.
		if (this.getSrcMsID() == null || this.getSrcMsID().trim().equals(""))
			throw new NullPointerException("Src ms id is NULL!");

		try {
			// Body widths are 1 + 1 + 21 + 16 + 11 = 50, the count passed to createHead and
			// getCRC16; 84 is the capacity of the whole buffer.
			int size = 84;
			ByteBuffer msg = MessageUtils.createHead(size, (short) 50, this.getMessID(), (byte) 0, this);
			msg.put(netType);
			msg.put(clientType);
			msg.put(StringUtils.strToBytes(physical, 21));
			msg.put(StringUtils.strToBytes(version, 16));
			msg.put(StringUtils.strToBytes(pwd, 11));

			// The CRC must be written after the last body field; adding a field means raising both
			// 50 and 84 by its width.
			msg.putShort(MessageUtils.getCRC16(msg, 50));
			msg.put(MessIdConstants.ENDING);

			List<byte[]> ret = new ArrayList<byte[]>();
			// The transform is applied to the whole array, CRC and ending marker included.
			ret.add(MessageUtils.encryptAndDecryptMess(msg.array()));
			return ret;
		} catch (Exception e) {
			// Any failure while building yields null rather than an exception, so callers must
			// check for it.
			return null;
		}
	}

	/**
	 * @param clientType
	 *            the clientType to set
	 */
	public void setClientType(byte clientType) {
		this.clientType = clientType;
	}

	/**
	 * @param netType
	 *            the netType to set
	 */
	public void setNetType(byte netType) {
		this.netType = netType;
	}

	/**
	 * @param physical
	 *            the physical to set
	 */
	public void setPhysical(String physical) {
		this.physical = physical;
	}

	/**
	 * @param pwd
	 *            the pwd to set
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Gateway [netType=");
		builder.append(netType);
		builder.append(", clientType=");
		builder.append(clientType);
		builder.append(", physical=");
		builder.append(physical);
		builder.append(", version=");
		builder.append(version);
		builder.append(", pwd=");
		builder.append(pwd);
		builder.append(", getSrcMsID()=");
		builder.append(getSrcMsID());
		builder.append("]");
		return builder.toString();
	}

}
