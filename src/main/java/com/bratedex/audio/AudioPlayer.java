/*
 * Passes coded frames to an AudioTrackWriter for decoding and playback, and relays the writer's
 * decoded-PCM and stop events to its own listener. Any frame whose length differs from
 * getCompressionRation is filtered out. Packets are split into consecutive frames before they
 * reach the same filter.
 */
package com.bratedex.audio;

import android.media.AudioTrack;

import com.bratedex.audio.AudioTrackWriter.TrackListener;
import com.bratedex.compression.speex.Speex;

public class AudioPlayer implements TrackListener {

	public static interface PlayerListener {
		void OnPlay(short[] lin);

		void OnStop();
	}

	public PlayerListener listener = null;

	private AudioTrackWriter trackWriter;

	public AudioPlayer() {
		Speex.load();
		com.bratedex.compression.evrc.Evrc.load();
		trackWriter = new AudioTrackWriter();
		trackWriter.listener = this;
	}

	public void writeFrame(byte[] frame) {
		if (frame.length != AudioCodingEnvironment.getCompressionRation()) //该音频帧并不是规定大小
		{
			return;
		}
		trackWriter.writeFrame(frame);
	}

	@Override
	public void onDecoded(short[] lin) {
		if (listener != null)
			listener.OnPlay(lin);
	}

	public boolean isPlaying() {
		return trackWriter.isPlaying();
	}

	public AudioTrack getAudioTrack() {
		return trackWriter.getAudioTrack();
	}

	public void writeFrames(byte[] frames) {
		int fd = AudioCodingEnvironment.getCompressionRation();
		// Integer division drops a trailing partial frame: with a frame length of n, a page of 6n
		// + 3 bytes yields six frames.
		int fc = frames.length / fd; //此page中的音频帧数目
		for (int i = 0; i < fc; i++) {
			byte[] f = new byte[fd];
			System.arraycopy(frames, i * fd, f, 0, f.length);
			writeFrame(f); //将压缩帧写入待解码数据缓存中
		}
	}

	public void startPlaying() {
		trackWriter.setEnabled(true);
	}

	/**
	 * Only discards frames not yet decoded; a track that is already playing stops later through
	 * the writer's idle check.
	 */
	public void stopPlaying() {
		trackWriter.clearBuffer();
	}

	@Override
	public void onStop() {
		if (listener != null) {
			listener.OnStop();
		}
	}
}
