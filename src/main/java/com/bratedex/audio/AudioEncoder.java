/*
 * Turns each block of recorded PCM into one coded frame with the codec currently chosen in
 * AudioCodingEnvironment. The recorder thread calls onSamples. The raw samples go to the listener
 * first, then the coded frame, trimmed to its length, but only if that length matches
 * getCompressionRation.
 */
package com.bratedex.audio;

import com.bratedex.audio.AudioRecorder.RecorderListener;
import com.bratedex.compression.evrc.Evrc;
import com.bratedex.compression.speex.Speex;

public class AudioEncoder implements RecorderListener {

	public static interface EncoderListener {
		void OnEncode(byte[] frame);

		void OnRead(short[] lin);
	}

	public EncoderListener listener = null;
	private AudioRecorder recorder;

	/**
	 * Loads both codecs and creates the recorder, whose capture thread starts at once; registering
	 * as its callback routes the samples here.
	 */
	public AudioEncoder() {
		Speex.load();
		com.bratedex.compression.evrc.Evrc.load();
		recorder = new AudioRecorder();
		recorder.callback = this;
	}

	public boolean isRecording() {
		return recorder.isRecording();
	}

	@Override
	public void onSamples(short[] lin) {

		if (listener != null) {
			listener.OnRead(lin);
		}

		int codedBytes = 0; //编码后数据的大小

		byte[] codedFrame = new byte[lin.length]; //用于存放编码后的数据            
		
		switch (AudioCodingEnvironment.getAudioCodingType()) {
		case SPEEX:
			codedBytes = Speex.encode(lin, 0, codedFrame, lin.length);
			break;
		case EVRC:
			// For EVRC the coded length is taken as the encoder's return value less two.
			codedBytes = Evrc.encodeFrame(lin, 0, codedFrame, lin.length) - 2;
			break;
		default:
			return;
		}

		// A frame of any other length is dropped silently, so listeners only receive frames of
		// exactly the expected size.
		if (codedBytes != AudioCodingEnvironment.getCompressionRation()) { //压缩后的帧不是预期的大小
			return;
		}

		if (listener != null) {
			byte[] frame = new byte[codedBytes];
			System.arraycopy(codedFrame, 0, frame, 0, frame.length);
			listener.OnEncode(frame);
		}
	}

	/**
	 * Stops a running recording first, so a second call restarts capture.
	 */
	public boolean startRecording() {
		if (recorder.isRecording())
			recorder.stopRecording();
		return recorder.startRecording();
	}

	public boolean stopRecording() {
		return recorder.stopRecording();
	}
}
