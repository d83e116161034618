package cn.com.renvara.ysdj.ui.ptt;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.renvara.ysdj.R;

/**
 * The big push-to-talk button of the talk screens: a BigEllipsePttButton that also takes the two
 * states its callers send for another member's talk (6 starts, 7 ends) and names its state in its
 * content description (ready, applying, talking, someone else talking, disconnected, error).
 */
public class BigPttButton extends BigEllipsePttButton {

    /** Another member started talking: shown as STATE_R_TALKING. */
    public static final int STATE_OTHER_START = 6;
    /** Another member stopped talking: back to STATE_IDLE. */
    public static final int STATE_OTHER_STOP = 7;

    private static final int[] STATE_TEXTS = {R.string.ptt_state_ready, R.string.ptt_state_applying,
            R.string.ptt_state_talking, R.string.ptt_state_other_talking, R.string.ptt_state_disconnected,
            R.string.ptt_state_error};

    public BigPttButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentDescription(getResources().getString(R.string.ptt_state_ready));
    }

    @Override
    public void onStateChanged(int state) {
        if (state == STATE_OTHER_START) {
            state = STATE_R_TALKING;
        } else if (state == STATE_OTHER_STOP) {
            state = STATE_IDLE;
        }
        super.onStateChanged(state);
        if (state >= 0 && state < STATE_TEXTS.length) {
            setContentDescription(getResources().getString(STATE_TEXTS[state]));
        }
    }
}
