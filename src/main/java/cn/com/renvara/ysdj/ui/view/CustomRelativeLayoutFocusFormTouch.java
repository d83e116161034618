/*
 * RelativeLayout that takes focus from touch when pressed. It registers itself as its own touch
 * listener in every constructor and returns false, so children and normal touch handling still
 * receive the event.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 支持获取touch事件的RelativeLayout
 */

public class CustomRelativeLayoutFocusFormTouch extends RelativeLayout implements View.OnTouchListener {

    public CustomRelativeLayoutFocusFormTouch(Context context) {
        super(context);
        initOption();
    }

    public CustomRelativeLayoutFocusFormTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomRelativeLayoutFocusFormTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }

    /**
     * Called from each constructor; an override in a subclass runs before that subclass's fields
     * are initialized.
     */
    protected void initOption(){
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            v.requestFocusFromTouch();
        }
        return false;
    }
}
