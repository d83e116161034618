/*
 * Encodes and decodes audio frames on top of Voice, and its constructors set message ID 0x60.
 * Decoding reads the voice header through MessageUtils, then an optional 20-byte PTT name, then
 * the rest as voice data. getFirstAudio writes a 32-byte body of name plus up to 12 audio bytes.
 * objToBytes writes only the voice data, or returns stored raw bytes unchanged. Each built frame
 * is header, body, CRC16 and ENDING, passed through encryptAndDecryptMess.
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

public class Audio extends Voice {
	
	
	public Audio(){
		
		setMessID((byte) 0x60);
	}
	
	public Audio(String PTTName, byte[] audio){
		
		setMessID((byte) 0x60);
		setPttName(PTTName);
		setVoiceData(audio);
	}

	@Override
	@SneakyThrows
	public TSCObject bytesToObj(byte[] bytes) {
		// The check's result is discarded, and parsing below works on the original bytes, not on
		// the decrypted copy.
		try {
			MessageUtils.isComplete(MessageUtils
					.encryptAndDecryptMess(bytes));
		} catch (Exception e) {
			// an incomplete message is still parsed
		}
		try {
		    // parseVoiceHead fills header fields such as length on this object; the body is then
		    // read from the returned buffer's current position.
		    ByteBuffer head = MessageUtils.parseVoiceHead(bytes, this);
		    int length = getLength();
		    
		    // Exactly 32 marks the getFirstAudio layout. Example: length 32 reads 20 name bytes,
		    // leaving 12 bytes of voice data; any other length is read entirely as voice data.
		    if(length == 32) {
		    	
		    	byte[] tempb = new byte[20];
		    	head.get(tempb);
		    	setPttName(StringUtils.bytesToStr(tempb));
		    	length -= 20;
			}
		    
		    // A remainder of zero or less leaves the voice data unchanged.
		    if(length > 0){
		    	
		    	byte[] tempb = new byte[length];
		    	head.get(tempb);
		    	setVoiceData(tempb);
		    }
		}catch(BufferUnderflowException bue){
			// A body shorter than the header's length runs the buffer dry and is reported as a
			// malformed message.
			throw new MessageMistakenException("Message byte array error!");
		}catch(NullPointerException npe){
			// Null pointers are passed on to the caller as they are; the clause below returns this
			// with only some fields set.
			throw npe;
		}catch(Exception e){
			// other parse errors are ignored
		}
		return this;
	}
	
	public List<byte[]> getFirstAudio(){
		
		List<byte[]> list = new ArrayList<byte[]>();
		
		// Both a source ID and voice data are required before any bytes are built.
		if (getSrcMsID() == null || getSrcMsID().trim().equals(""))
			throw new NullPointerException("Src ms id is NULL!");
		if (getVoiceData() == null)
			throw new NullPointerException("Voice data is NULL!");
		try {
			// Total 55 is the 32-byte body plus 23 bytes of header, CRC and ending, the same
			// overhead as dataSize+23 in objToBytes.
			ByteBuffer bytebuf = MessageUtils.createVoiceHead(55,(short) 32, getMessID(), (byte) 0, this);
			bytebuf.put(StringUtils.strToBytes(getPttName(), 20));
			// At most 12 audio bytes follow the 20-byte name, so longer voice data is cut to its
			// first 12 bytes here.
			if(getVoiceData().length > 12){
				bytebuf.put(getVoiceData(), 0, 12);
			}else{
				bytebuf.put(getVoiceData());
			}
			// The 32 passed here matches the body length written into the header.
			bytebuf.putShort(MessageUtils.getCRC16(bytebuf, 32));
			bytebuf.put(MessIdConstants.ENDING);
			list.add(MessageUtils.encryptAndDecryptMess(bytebuf.array()));
			return list;
		} catch (Exception ex) {
			// On any failure the method returns null rather than a list.
			return null;
		}
	}
	
	@Override
	public List<byte[]> objToBytes() {
		List<byte[]> result = new ArrayList<byte[]>();
		// Stored raw bytes are returned as the single frame, with no checks, encryption or
		// rebuilding.
		if (getRawData() != null) {
			result.add(getRawData());
			return result;
		} else {
			if (getSrcMsID() == null || getSrcMsID().trim().equals(""))
				throw new NullPointerException("Src ms id is NULL!");
			if (getVoiceData() == null)
				throw new NullPointerException("Voice data is NULL!");
			try {
				int dataSize = getVoiceData().length;
				// Example: 100 bytes of voice data give a 123-byte buffer whose header holds body
				// length 100.
				ByteBuffer bytebuf = MessageUtils.createVoiceHead(dataSize+23,(short) dataSize, getMessID(), (byte) 0,this);
				bytebuf.put(getVoiceData());
				// Uses the audio-specific CRC routine over dataSize bytes, unlike getCRC16 in
				// getFirstAudio.
				bytebuf.putShort(MessageUtils.getAudioCRC16(bytebuf, dataSize));
				bytebuf.put(MessIdConstants.ENDING);
				result.add(MessageUtils.encryptAndDecryptMess(bytebuf.array()));
				return result;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
	}

	@Override
	public String toString(){
		return super.toString();
	}
	
	/**
	 * Copies header and payload fields into a plain Voice; the message ID is not copied.
	 */
	public Voice toVoice(){
		Voice voice = new Voice();
		
		voice.setRawData(getRawData());
		voice.setLength(getLength());
		voice.setSrcMsID(getSrcMsID());
		voice.setDstMsID(getDstMsID());
		voice.setMessNo(getMessNo());
		voice.setIsSplit(getIsSplit());
		voice.setPttName(getPttName());
		voice.setVoiceData(getVoiceData());
		return voice;
	}
}
