/*
 * Joins the recording and playback paths behind one listener. Encoded frames from AudioEncoder are
 * packed into a 512-byte buffer and sent on as one packet every six frames, and any partial packet
 * is flushed when recording stops. Incoming frames or packets go to a single-thread executor,
 * which feeds them to AudioPlayer in arrival order, off the caller's thread. The buffer and its
 * frame count are shared between the recorder thread and stopRecord, so every access goes through
 * bufferLock.
 */
package com.bratedex.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.bratedex.audio.AudioEncoder.EncoderListener;
import com.bratedex.audio.AudioPlayer.PlayerListener;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AudioHelper implements EncoderListener, PlayerListener {

	public static interface AudioHelperListener {

		void OnRecordData(byte[] data);

		void OnPlay(short[] lin);

		void OnRead(short[] lin);

		void OnPlayStop();

	}

	private final String tag = "Audio helper";

	public AudioHelperListener mListener = null;

	private AudioPlayer player;

	private AudioEncoder encoder;

	private ThreadPoolExecutor executor; //线程池执行器

	private final int framesPerPacket = 6;

	private int filledFrames = 0; //缓存中压入数据的帧数

	private byte[] buffer = new byte[512]; //用户存放编码后的数据

	private Object bufferLock = new Object(); //读写buffer的锁

	public AudioHelper() {
		player = new AudioPlayer();
		encoder = new AudioEncoder();
		// One worker with an unbounded queue, so writes to the player run one at a time in
		// submission order.
		executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardPolicy());// 新建一个线程池执行器,最多执行1个任务
		player.listener = this;
		encoder.listener = this;
	}

	public void clearVoicePage() {
		player.stopPlaying();
	}

	public void endVoice() {
		Log.d(tag, "endVoice");
		player.startPlaying();
	}

	public AudioTrack getAudioTrack() {
		return player.getAudioTrack();
	}

	public boolean getIsPlaying() {
		return player.isPlaying();
	}

	public boolean getIsRecording() {
		return encoder.isRecording();
	}

	@Override
	public void OnEncode(byte[] data) {
		// Runs on the recorder thread, and append, take and reset each lock separately. With 6
		// frames per packet, the sixth append makes takeFullPacket return 6 *
		// getCompressionRation() bytes, and the buffer is then cleared for the next packet.
		appendFrame(data);
		byte[] page = takeFullPacket();
		if (page != null) {
			if (mListener != null) {
				mListener.OnRecordData(page);
			}
			resetBuffer();
		}
	}

	@Override
	public void OnPlay(short[] lin) {
		if (mListener != null)
			mListener.OnPlay(lin);
	}

	@Override
	public void OnRead(short[] lin) {
		if (mListener != null)
			mListener.OnRead(lin);
	}

	@Override
	public void OnStop() {
		if (mListener != null) {
			mListener.OnPlayStop();
		}
	}

	/**
	 * Lets PCM from outside the microphone path go through the same encode and packet steps; the
	 * bytes are read as little-endian 16-bit samples.
	 */
	public void putEncord(byte[] data) {
		short[] frame = toShortArray(data);
		encoder.onSamples(frame);
	}

	public void putFrame(final byte[] frame) {
		Log.d(tag, "putFrame");
		executor.execute(new Runnable() { //向线程池提交一个任务
					@Override
					public void run() {
						player.writeFrame(frame);
					}
				});
	}

	public void putPage(final byte[] page) {
		Log.d(tag, "putPage");
		executor.execute(new Runnable() { //向线程池提交一个任务
					@Override
					public void run() {
						player.writeFrames(page);
					}
				});
	}

	@SuppressWarnings("deprecation")
	public void setEcho(Context context) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.setSpeakerphoneOn(true);
	}


	public boolean startRecord() {
		Log.d(tag, "start record");
		resetBuffer();
		return encoder.startRecording();
	}

	public boolean stopRecord() {
		Log.d(tag, "stop record");
		if (!getIsRecording())
			return true;
		else {
			if (!encoder.stopRecording()) {
				return false;
			} else {
				// Pauses 40 ms before reading the buffer, giving the recorder thread time to
				// finish a frame it was already encoding.
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// copyBufferedData returns an array even when no frames are pending, so in that
				// case an empty packet is sent.
				byte[] lastFrame = copyBufferedData();
				if (lastFrame != null && mListener != null) {
					Log.d(tag, "send last encoded data:" + lastFrame.length);
					mListener.OnRecordData(lastFrame);
				}
				resetBuffer();
				return true;
			}
		}
	}
	
	private void appendFrame(byte[] frame) {
		synchronized (bufferLock) {
			// Frames are laid end to end by index, which relies on every frame having exactly
			// getCompressionRation() bytes, as AudioEncoder ensures. Six frames fit the 512-byte
			// buffer while that length is at most 85 (6 * 85 = 510).
			int pos = AudioCodingEnvironment.getCompressionRation() * filledFrames;
			System.arraycopy(frame, 0, buffer, pos, frame.length);
			filledFrames++;
		}
	}

	private byte[] takeFullPacket() {
		synchronized (bufferLock) {
			if (filledFrames != framesPerPacket)
				return null;
			byte[] pkt = new byte[AudioCodingEnvironment.getCompressionRation() * framesPerPacket];
			System.arraycopy(buffer, 0, pkt, 0, pkt.length);
			return pkt;
		}
	}

	private void resetBuffer() {
		synchronized (bufferLock) {
			filledFrames = 0;
			Arrays.fill(buffer, (byte) 0);
		}
	}

	private byte[] copyBufferedData() {
		synchronized (bufferLock) {
			byte[] data = new byte[filledFrames * AudioCodingEnvironment.getCompressionRation()];
			System.arraycopy(buffer, 0, data, 0, data.length);
			return data;
		}
	}

	public short[] toShortArray(byte bytes[]) {
		// An odd trailing byte is ignored, so 5 bytes give 2 samples. Example: bytes 0x34, 0x12
		// become the sample 0x1234.
		short shorts[] = new short[bytes.length >> 1];
		for (int i = 0; i < shorts.length; i++)
			shorts[i] = withBytes(bytes[i * 2], bytes[i * 2 + 1]);

		return shorts;
	}

	private short withBytes(byte low, byte high) {
		return (short) ((low & 0xff) | ((high & 0xff) << 8));
	}
}
