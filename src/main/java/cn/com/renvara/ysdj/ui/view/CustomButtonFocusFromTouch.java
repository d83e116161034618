/*
 * Makes a button take focus when a finger first presses it. It listens to its own touch events,
 * asks for focus from touch on the press, and leaves the usual click handling in place.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可以获取touch事件的button
 */

public class CustomButtonFocusFromTouch extends AppCompatButton implements View.OnTouchListener {

    public CustomButtonFocusFromTouch(Context context) {
        super(context);
        initOption();
    }

    public CustomButtonFocusFromTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomButtonFocusFromTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }

    /**
     * Called by every constructor. A subclass override therefore runs before that subclass's own
     * fields are initialized.
     */
    protected void initOption(){
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            v.requestFocusFromTouch();
        }
        // Returning false lets the button still handle the touch itself, so clicks and the pressed
        // state keep working.
        return false;
    }
}
