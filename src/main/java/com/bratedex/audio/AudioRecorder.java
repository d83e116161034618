/*
 * Captures 16-bit mono PCM at 8000 Hz on one long-lived background thread and hands each
 * 160-sample block to its callback. The constructor creates the AudioRecord, starts that thread
 * and sets up gain control and noise suppression in AudioProcessing. startRecording and
 * stopRecording are serialized by lock and only change the recording flag and the AudioRecord
 * state. The thread polls the flag, reading while it is set and sleeping 5 ms otherwise.
 */
package com.bratedex.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.AP.AudioProcessing;

public class AudioRecorder implements Runnable {

	public static interface RecorderListener {
		void onSamples(short sample[]);
	}

	public RecorderListener callback = null;

	/**
	 * Computed once per instance and reused for every AudioRecord this instance creates.
	 */
	private int minBufferSize = AudioRecord.getMinBufferSize(
			AudioCodingEnvironment.FREQUENCY,
			AudioFormat.CHANNEL_IN_MONO,
			AudioCodingEnvironment.AUDIOENCODING);
	private AudioRecord audioRecord;
	private Object lock = new Object();
	private Thread thread = null;
	private volatile boolean recording = false;
	private Object stateLock = new Object();

	public int frameCount = 0; //记录录制帧数

	private void setRecording(boolean b) {
		synchronized (stateLock) {
			recording = b;
		}
	}

	private void createRecorder() {
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
				AudioCodingEnvironment.FREQUENCY,
				AudioFormat.CHANNEL_IN_MONO, 
				AudioCodingEnvironment.AUDIOENCODING,
				minBufferSize);
		// Only one capture thread is ever started. Later calls that recreate the AudioRecord reuse
		// it, and it picks up the new instance through the field.
		if (thread == null) {
			thread = new Thread(this);
			thread.setName("audio record thread");
			thread.start();
		}
	}
	
	public AudioRecorder() {
		createRecorder();
		
		// The return codes are only logged; construction continues whatever they report.
		Log.d("devuser", "AP init:" + AudioProcessing.init());
		Log.d("devuser", "AP CreateAgc:" + AudioProcessing.CreateAgc());  
		Log.d("devuser", "AP initAgc:" + AudioProcessing.InitAgc());
		
		Log.d("devuser", "AP CreateNS:" + AudioProcessing.CreateNS());
		Log.d("devuser", "AP initNS:" + AudioProcessing.InitNS());
		Log.d("devuser", "AP NS SetPolicy:" + AudioProcessing.NSSetPolicy(2));
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean startRecording() {
		boolean ret = false;
		synchronized (lock) {
			try {
				// Recreates the recorder when a failed stop has released it or when it never
				// initialized, so a start can recover from either case.
				if (audioRecord == null)
					createRecorder();
				if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
					audioRecord.release();
					audioRecord = null;
					createRecorder();
				}
				Log.i("AudioRecord", "MinBufferSize:" + minBufferSize);
				frameCount = 0;

				audioRecord.startRecording();
				setRecording(true);
				ret = true;

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IllegalThreadStateException e) {
				e.printStackTrace();
			}
			// On failure, stopRecording puts the state back to not recording.
			if (!ret)
				stopRecording();
		}
		return ret;
	}

	public boolean stopRecording() {
		synchronized (lock) {
			try {
				audioRecord.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				// A recorder in the wrong state is released and cleared so the next startRecording
				// builds a fresh one; this method still reports true.
				audioRecord.release();
				audioRecord = null;
			}
			setRecording(false);

			Log.i("AudioRecord", "AudioRecordIO Recorded: " + frameCount
					+ "frames");
		}
		return true;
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
			if (isRecording()) {
				short[] samples = new short[AudioCodingEnvironment.FRAMESIZE >> 1];
				// Reads the field once, so a concurrent release that sets it to null cannot strike
				// between the null check and the read.
				AudioRecord rec = audioRecord;
				int bufferReadResult = rec != null ? rec.read(samples, 0,samples.length) : AudioRecord.ERROR_INVALID_OPERATION;
				
				if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult) {
					if (bufferReadResult > 0) {
						// Checking the flag again drops a block that finished reading after
						// stopRecording.
						if (callback != null && isRecording()) {
							callback.onSamples(samples);
						}
					}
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
