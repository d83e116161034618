/*
 * Carries one text field as a protocol message with ID 7, held in a fixed 20-byte body after the
 * shared header. bytesToObj validates the buffer, parses the header into this object and reads the
 * text. objToBytes writes the header, text, CRC and the ending marker, then passes the array
 * through MessageUtils.encryptAndDecryptMess and returns it as a one-element list.
 */
package com.bratedex.common;

import com.bratedex.protocol.TSCObject;
import com.bratedex.protocol.constants.MessIdConstants;
import com.bratedex.protocol.exceptions.MessageMistakenException;
import com.bratedex.protocol.utils.MessageUtils;
import com.bratedex.protocol.utils.StringUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>通用字符串消息, 只含有字符串消息，用于消息命令和返回
 */
public class StringMessage extends TSCObject {
	/** 消息字符串 */
	private String text;
	
	public StringMessage() {
		super();
		super.setMessID((byte) 7);
	}
	
	/**
	 * @param text 消息字符串
	 */
	public StringMessage(String text) {
		super();
		super.setMessID((byte) 7);
		this.text = text;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public TSCObject bytesToObj(byte[] fullBuffer) {
		try {
			MessageUtils.isComplete(MessageUtils.encryptAndDecryptMess(fullBuffer));
		} catch (Exception e1) {
			throw new MessageMistakenException("Message byte array error!");
		}
		
		try {
			ByteBuffer byteBuffer = MessageUtils.parseHead(fullBuffer, this);
			
			// The text always takes exactly 20 bytes. A buffer that ends before them raises
			// BufferUnderflowException, which is reported as MessageMistakenException.
			byte[] strBuffer = new byte[20];
			byteBuffer.get(strBuffer);
			this.setText(StringUtils.bytesToStr(strBuffer));
			
		}catch (BufferUnderflowException e3) {
			throw new MessageMistakenException("Message byte array error!"); 
		} catch (NullPointerException e1) {
			// NullPointerException is rethrown unchanged rather than wrapped, so callers still see
			// it as a null problem.
			throw e1;
		} catch (Exception e2) {
			throw new MessageMistakenException("Message byte array error!");
		}
		
		return this;
	}

	@Override
	public List<byte[]> objToBytes() {
		
		// A source ID that is null or only whitespace is refused before any bytes are built.
		if (getSrcMsID() == null || getSrcMsID().trim().equals(""))
			throw new NullPointerException("Src ms id is NULL!");
		
		try {
			short messLen = 20;
			ByteBuffer byteBuffer = MessageUtils.createHead(54 , messLen, getMessID(), (byte)0, this);
			
			byteBuffer.put(StringUtils.strToBytes(getText(), 20));
			byteBuffer.putShort(MessageUtils.getCRC16(byteBuffer, 20));

			byteBuffer.put(MessIdConstants.ENDING);
			List<byte[]> resl = new ArrayList<byte[]>();
			resl.add(MessageUtils.encryptAndDecryptMess(byteBuffer.array()));
			
			return resl;
		} catch (Exception e) {
		}
		
		// Any exception while building ends here, so the caller gets null instead of a list.
		return null;
	}

}
