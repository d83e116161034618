package cn.com.renvara.ysdj.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.service.PttServiceManager;

import com.kylindev.pttlib.service.InterpttService;

/**
 * Press-and-hold talk button of the chat screen's voice mode: while it is held the PTT service's
 * talk key is down, so the user talks (and the talk is recorded) in the current channel. Its text
 * and colour say "hold to talk" or, while held, "release to end".
 */
public class RecordButton extends AppCompatButton {

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showHeld(false);
    }

    private void showHeld(boolean held) {
        setText(held ? R.string.record_release_to_end : R.string.record_hold_to_talk);
        setBackgroundColor(ContextCompat.getColor(getContext(),
                held ? R.color.record_button_held : R.color.record_button_idle));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InterpttService service = PttServiceManager.getInstance().getPttService();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the gesture here even if the finger drifts while talking.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                showHeld(true);
                if (service != null) {
                    service.userPressDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showHeld(false);
                if (service != null) {
                    service.userPressUp();
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
