/*
 * Switch that requests focus from touch on a finger press. It does this through a touch listener
 * it attaches to itself in each constructor.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

/**
 * 可以响应touch事件的switch
 */

public class CustomSwitchFocusFromTouch extends Switch implements View.OnTouchListener {

    public CustomSwitchFocusFromTouch(Context context) {
        super(context);
        initOption();
    }

    public CustomSwitchFocusFromTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomSwitchFocusFromTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            v.requestFocusFromTouch();
        }
        // Returning false keeps the Switch's own touch handling, so toggling by tap or drag still
        // works.
        return false;
    }

    protected void initOption(){
        setOnTouchListener(this);
    }
}
