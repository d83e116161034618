/*
 * Buffers coded frames, decodes them with the current codec and plays the PCM through one
 * AudioTrack on a dedicated thread. While nothing plays, writeFrame queues each frame and starts
 * the track once bufferFrameCount frames are queued; failing that, a timer set by the first queued
 * frame starts it. The play thread then pulls one frame at a time, decodes it, reports the PCM to
 * the listener and writes it to the track. It stops the track when the queue is empty and nothing
 * has been written for the same timeout. writeLock keeps the start decision in writeFrame and the
 * stop decision in checkStopDetected from interleaving.
 */
package com.bratedex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.bratedex.compression.evrc.Evrc;

import java.util.ArrayList;

public class AudioTrackWriter implements Runnable {

	public static interface TrackListener {
		void onDecoded(short lin[]);

		void onStop();
	}

	public TrackListener listener = null;

	private AudioTrack track = null;
	private Object trackLock = new Object();

	private Thread playThread = null;

	private final String tag = "Audio track IO";

	private volatile boolean playing = false;
	private Object playingLock = new Object();

	/**
	 * Time of the last decode attempt; the idle check measures from it.
	 */
	private volatile long lastWriteTime = System.currentTimeMillis();
	private Object timeLock = new Object();

	private ArrayList<byte[]> pendingFrames = new ArrayList<byte[]>();
	private Object queueLock = new Object();

	private boolean enabled = true;
	private Object enabledLock = new Object();

	private void setPlaying(boolean b) {
		synchronized (playingLock) {
			playing = b;
		}
	}

	private void enqueue(byte[] frame) {
		synchronized (queueLock) {
			pendingFrames.add(frame);
		}
	}

	private long getLastWriteTime() {
		synchronized (timeLock) {
			return lastWriteTime;
		}
	}

	private void updateWriteTime() {
		synchronized (timeLock) {
			lastWriteTime = System.currentTimeMillis();
		}
	}

	private byte[] dequeue() {
		synchronized (queueLock) {
			if (pendingFrames.size() > 0) {
				byte[] frame = pendingFrames.get(0);
				pendingFrames.remove(0);
				return frame;
			} else
				return null;
		}
	}

	private void clearQueue() {
		synchronized (queueLock) {
			pendingFrames.clear();
		}
	}

	private int queueSize() {
		synchronized (queueLock) {
			return pendingFrames.size();
		}
	}

	private boolean startTrack() {
		synchronized (trackLock) {
			Log.i(tag, "start()");
			if (track == null) {
				Log.i(tag, "new AudioTrack");
				track = new AudioTrack(AudioManager.STREAM_MUSIC,
						AudioCodingEnvironment.FREQUENCY,
						AudioFormat.CHANNEL_OUT_MONO,
						AudioCodingEnvironment.AUDIOENCODING,
						AudioTrack.getMinBufferSize(
								AudioCodingEnvironment.FREQUENCY,
								AudioFormat.CHANNEL_OUT_MONO,
								AudioCodingEnvironment.AUDIOENCODING),
						AudioTrack.MODE_STREAM);
			}
			try {
				Log.i(tag, "mAudioTrack.play()");
				track.play();
				setPlaying(true);
				// The play thread is created once and loops forever; later starts only set
				// playing, so it resumes decoding.
				if (playThread == null) {
					Log.i(tag, "new mPlayThread(this)");
					playThread = new Thread(this);
					playThread.setName("audio track thread");
					playThread.start();
				}
				return true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	private boolean stopTrack() {
		synchronized (trackLock) {
			try {
				// Runs on the play thread through checkStopDetected. Clearing playing sends the
				// loop back to idle polling until writeFrame starts the track again.
				track.stop();
				setPlaying(false);
				if (listener != null)
					listener.onStop();

			} catch (IllegalStateException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	private boolean checkStopDetected() {
		synchronized (writeLock) {
			if (queueSize() != 0) {
				return false;
			}
			// The idle timeout is bufferFrameCount * 20 ms. With 12, the track stops once the
			// queue is empty and no frame has been written for over 240 ms.
			if (getLastWriteTime() + AudioCodingEnvironment.getBufferFrameCOunt() *20 >= System
					.currentTimeMillis()) {
				return false;
			}
			Log.i(tag, "stopDetected");
			stopTrack();
			return true;
		}
	}

	public AudioTrackWriter() {
	}

	public void setEnabled(boolean b) {
		synchronized (enabledLock) {
			enabled = b;
		}
	}

	private Object writeLock = new Object();

	public void writeFrame(byte[] frame) {
		synchronized (writeLock) {
			enqueue(frame);
			if (!isPlaying()) {
				int bufferedFrameCount = queueSize();

				// Either enough frames are buffered to start at once, or the first frame after an
				// idle stretch starts a timer thread. That thread waits the same bufferFrameCount
				// * 20 ms and then starts playback with whatever has arrived. Frames 2 to
				// bufferFrameCount - 1 start nothing and rely on that timer.
				if (bufferedFrameCount >= AudioCodingEnvironment.getBufferFrameCOunt()) {
					startTrack();
				} else if (bufferedFrameCount == 1) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(AudioCodingEnvironment
										.getBufferFrameCOunt() *20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Skips the start if the frame count already triggered playback during
							// the wait.
							if (!isPlaying()) {
								startTrack();
							}
						}
					}).start();
				}
			}
		}
	}

	public boolean isPlaying() {
		synchronized (playingLock) {
			return playing;
		}
	}

	/**
	 * Creates the track on demand in the same field startTrack uses, so a track fetched here is
	 * the one that later plays.
	 */
	public AudioTrack getAudioTrack() {
		if (track == null) {
			track = new AudioTrack(AudioManager.STREAM_MUSIC,
					AudioCodingEnvironment.FREQUENCY,
					AudioFormat.CHANNEL_OUT_MONO, AudioCodingEnvironment.AUDIOENCODING,
					AudioTrack.getMinBufferSize(AudioCodingEnvironment.FREQUENCY,
							AudioFormat.CHANNEL_OUT_MONO,
							AudioCodingEnvironment.AUDIOENCODING),
					AudioTrack.MODE_STREAM);
		}
		return track;
	}

	public void clearBuffer() {
		clearQueue();
	}

	@Override
	public void run() {
		try {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		while (true) {
			if (isPlaying()) {
				// After a stop, the next pass sees playing false and idles instead of dequeuing.
				if (checkStopDetected())
					continue;

				byte[] data = dequeue();
				int writeSize = 0;
				if (data != null && data.length == AudioCodingEnvironment.getCompressionRation()) {
					short[] pcm = new short[AudioCodingEnvironment.FRAMESIZE >> 1];
					int decodedBytes = 0; //对该音频帧进行解码后，产生的PCM数据的大小

					switch (AudioCodingEnvironment.getAudioCodingType()) {
					case SPEEX:
						decodedBytes = com.bratedex.compression.speex.Speex
								.decode(data, pcm, data.length);
						break;
					case EVRC:
						// EVRC frames are copied into a fixed 12-byte array before decoding, so
						// the frame length must not exceed 12 bytes or the copy throws.
						byte[] bytes = new byte[12];
						System.arraycopy(data, 0, bytes, 0, data.length);
						decodedBytes = Evrc.decodeFrame(bytes, pcm,
								bytes.length);
						break;
					default:
						return;
					}
					// PCM is reported and written only when the decoder returns a positive count.
					// The write time is updated either way, so a failing decode still delays the
					// idle stop.
					if (decodedBytes > 0) {
						if (listener != null) {
							listener.onDecoded(pcm);
						}
						writeSize = track.write(pcm, 0, pcm.length);
					}
					updateWriteTime();
				} else {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (writeSize < 0) {
					Log.d(tag, "write to fail." + writeSize);
				}
			} else {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
