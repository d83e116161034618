// Stand-in for the audio-content SDK's XmPlayListControl: holds the play modes of the play list.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {

    /** How playNext/playPre move through the play list. */
    public enum PlayMode {
        /** In list order, stopping at either end. */
        PLAY_MODEL_LIST,
        /** Repeats the sound when it ends; playNext/playPre move on as in PLAY_MODEL_LIST_LOOP. */
        PLAY_MODEL_SINGLE_LOOP,
        /** Any other sound of the list. */
        PLAY_MODEL_RANDOM,
        /** In list order, wrapping round at the ends. */
        PLAY_MODEL_LIST_LOOP
    }
}
