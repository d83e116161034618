// Stand-in for the audio-content SDK's XmPlayerException: a player error with its code.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int mWhat;

    public XmPlayerException(int what, String message) {
        super(message);
        mWhat = what;
    }

    public int getWhat() {
        return mWhat;
    }
}
