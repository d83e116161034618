/*
 * Holds audio settings as process-wide static state shared by the recorder, encoder, player and
 * track writer: fixed PCM format constants, the active codec, the playback buffer depth and
 * several switches. Each mutable setting has its own lock object, so reading or writing one
 * setting never waits on another. getCompressionRation derives the expected coded frame length
 * from the current codec. The other classes compare byte lengths against it, so changing the codec
 * mid-stream changes which frames they accept.
 */
package com.bratedex.audio;

import android.media.AudioFormat;

import com.bratedex.compression.evrc.Evrc;
import com.bratedex.compression.speex.Speex;

public class AudioCodingEnvironment {
    static public enum AudioCodingType{
    	SPEEX,
    	EVRC
    }
    
    public static final int FREQUENCY = 8000;
    public static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 320 bytes of 16-bit PCM is 160 samples, and at 8000 Hz that is 160 / 8000 = 20 ms, the
     * per-frame time the track writer multiplies by.
     */
    public static final int FRAMESIZE = 320; //byte[320] of pcm is to be counted as a frame
    
    
    public static float inGain = 1;
    public static float outGain = 1;
    
    /**
     * The encoder, the decoder and the frame-length check read this on every frame, so a change
     * takes effect on the next frame in each path.
     */
    private static AudioCodingType audioCodingType = AudioCodingType.EVRC;
    private static Object audioCodingTypeLock = new Object();
    
    /**
     * Number of frames the track writer waits for before it starts playback. Times 20 ms it is
     * also that writer's start and stop timeout: 12 gives 240 ms.
     */
    private static int bufferFrameCount = 12;
    private static Object bufferFrameCountLock = new Object();
    
    private static boolean isOpenBuffer = true;
    private static Object isOpenBufferLock = new Object();
    
    private static boolean isOpenAgc = false;
    private static Object isOpenAgcLock = new Object();
    
    private static int recordInterval = 150;
    private static Object recordIntervalLock = new Object();
    
    private static boolean isOpenRecordInterval = true;
    private static Object isOpenRecordIntervalLock = new Object();
    
    
    public static int getBufferFrameCOunt(){
    	synchronized (bufferFrameCountLock) {
			return bufferFrameCount;
		}
    }
    
    public static void setBufferFrameCount(int bufferFrameCount) {
		synchronized (bufferFrameCountLock) {
			AudioCodingEnvironment.bufferFrameCount = bufferFrameCount;
		}
	}
    
    public static boolean getIsOpenAgc(){
    	synchronized (isOpenAgcLock) {
			return isOpenAgc;
		}
    }
    
    public static void setIsOpenAgc(boolean isOpenAgc) {
		synchronized (isOpenAgcLock) {
			AudioCodingEnvironment.isOpenAgc = isOpenAgc;
		}
	}
    
    public static boolean getIsOpenBuffer(){
    	synchronized (isOpenBufferLock) {
			return isOpenBuffer;
		}
    }
    
    public static void setIsOpenBuffer(boolean isOpenBuffer) {
		synchronized (isOpenBufferLock) {
			AudioCodingEnvironment.isOpenBuffer = isOpenBuffer;
		}
	}
    
	public static int getRecordInterval() {
		synchronized (recordIntervalLock) {
			return recordInterval;
		}
	}

	public static void setRecordInterval(int recordInterval) {
		synchronized (recordIntervalLock) {
			AudioCodingEnvironment.recordInterval = recordInterval;
		}
	}

	public static boolean getIsOpenRecordInterval() {
		synchronized (isOpenRecordIntervalLock) {
			return isOpenRecordInterval;
		}
	}

	public static void setIsOpenRecordInterval(boolean isOpenRecordInterval) {
		synchronized (isOpenRecordIntervalLock) {
			AudioCodingEnvironment.isOpenRecordInterval = isOpenRecordInterval;
		}
	}

	public static AudioCodingType getAudioCodingType() {
		synchronized (audioCodingTypeLock) {
			return audioCodingType;
		}
	}
    
    public static void setAudioCodingType(AudioCodingType audioCodingType){
    	synchronized (audioCodingTypeLock) {
			AudioCodingEnvironment.audioCodingType = audioCodingType;
		}
    }
    
    /**
     * Returns Speex.frameSize or Evrc.frameSize for the current codec, and callers treat it as the
     * byte length of one coded frame. The codec is read once under its lock, so the result matches
     * a single setting even if another thread changes it meanwhile.
     */
    public static int getCompressionRation(){
    	int ret = Speex.frameSize;
    	
    	switch (getAudioCodingType()) {
		case SPEEX:
			ret = com.bratedex.compression.speex.Speex.frameSize;
			break;
		case EVRC:
			ret = Evrc.frameSize;
			break;
		}
    	
    	return ret;
    }

	
}
