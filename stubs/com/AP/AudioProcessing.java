package com.AP;

/**
 * Stand-in for the native audio-processing library (automatic gain control and noise
 * suppression) that com.bratedex.audio.AudioRecorder sets up. Only the setup calls the recorder
 * makes exist here, and they only keep track of the setup order: each returns 0 when the step
 * before it was done (init, then Create, then Init, then the NS policy) and -1 otherwise. The
 * recorder never sends audio through it, so recorded audio stays unchanged.
 */
public class AudioProcessing {

    private static boolean initDone;
    private static boolean agcCreated;
    private static boolean nsCreated;
    private static boolean nsReady;

    public static synchronized int init() {
        initDone = true;
        return 0;
    }

    public static synchronized int CreateAgc() {
        agcCreated = initDone;
        return agcCreated ? 0 : -1;
    }

    public static synchronized int InitAgc() {
        return agcCreated ? 0 : -1;
    }

    public static synchronized int CreateNS() {
        nsCreated = initDone;
        return nsCreated ? 0 : -1;
    }

    public static synchronized int InitNS() {
        nsReady = nsCreated;
        return nsReady ? 0 : -1;
    }

    /** The recorder asks for policy 2; there is no suppression to tune here. */
    public static synchronized int NSSetPolicy(int policy) {
        return nsReady ? 0 : -1;
    }
}
