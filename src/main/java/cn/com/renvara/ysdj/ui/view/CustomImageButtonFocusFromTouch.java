/*
 * Image view that requests focus from touch when a finger goes down on it. Each constructor
 * registers a touch listener on the view itself, and the listener returns false so the view's
 * normal touch and click handling still runs.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 支持响应touch事件的imagebutton
 */

public class CustomImageButtonFocusFromTouch extends AppCompatImageView implements View.OnTouchListener {

    public CustomImageButtonFocusFromTouch(Context context) {
        super(context);
        initOption();
    }

    private void initOption(){
        setOnTouchListener(this);
    }

    public CustomImageButtonFocusFromTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomImageButtonFocusFromTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first finger matches here; later pointers report ACTION_POINTER_DOWN combined
        // with a pointer index.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            v.requestFocusFromTouch();
        }
        return false;
    }
}
