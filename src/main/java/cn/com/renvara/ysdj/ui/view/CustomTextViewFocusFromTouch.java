/*
 * TextView that asks for focus from touch when a finger goes down on it. The touch listener it
 * sets on itself returns false so normal touch handling still runs.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 支持touch事件的TextView
 */

public class CustomTextViewFocusFromTouch extends AppCompatTextView implements View.OnTouchListener {
    public CustomTextViewFocusFromTouch(Context context) {
        super(context);
        initOption();
    }

    public CustomTextViewFocusFromTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomTextViewFocusFromTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }
    protected void initOption(){
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            v.requestFocusFromTouch();
        }
        // False leaves the event to the TextView's own handling, such as clicks and text
        // selection.
        return false;
    }
}
