/*
 * EditText with an optional icon in the left drawable slot and a delete icon in the right slot,
 * shown only while there is text. Lifting a finger near the right edge clears the text. Every text
 * change and icon change goes through manageClearButton, which rebuilds the compound drawables
 * from the stored icon and the current text. The top and bottom drawables are kept as they are.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.renvara.ysdj.R;

/**
 * 可自定义文字前面图标和可删除文字然后还隐藏删除图标的EditText
 */

public class CustomEditTextWithIcon extends AppCompatEditText implements View.OnTouchListener,TextWatcher{

    /**
     * Created by the field initializer, which runs after the superclass constructor and before
     * initOption, so it exists when initOption sets its bounds.
     */
    private  final Drawable mDeleteDrawable = getResources().getDrawable(R.mipmap.ic_edit_delete);
    private Drawable icon = null;

    public CustomEditTextWithIcon(Context context) {
        super(context);
        initOption();
    }

    public CustomEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }

    public void setIconResource(int resId){
        setIconDrawable(getResources().getDrawable(resId));
    }

    /**
     * The icon must not be null, because its bounds are set at once. It is drawn at its intrinsic
     * size.
     */
    public void setIconDrawable(Drawable icon){
        this.icon = icon;
        this.icon.setBounds(0,0,this.icon.getIntrinsicWidth(),this.icon.getIntrinsicHeight());
        manageClearButton();
    }

    private void initOption(){
        setOnTouchListener(this);// 注册edittext的onTouch事件。
        addTextChangedListener(this);//TextWatcher文本变化监听类
        // Drawn at three fifths of its intrinsic size; for example, 50 by 50 becomes 30 by 30.
        mDeleteDrawable.setBounds(0,0,mDeleteDrawable.getIntrinsicWidth()*3/5,mDeleteDrawable.getIntrinsicHeight()*3/5);
        // 初始化，隐藏右边图标
        manageClearButton();
    }

    /**
     * 如果内容为空，清除删除图标
     */
    void manageClearButton(){
        if (getText().toString().equals("")){
            removeClearButton();
        }else {
            addClearButton();
        }
    }

    /**
     * 隐藏图标
     */
    void removeClearButton(){
        // Index 1 is the top drawable and index 3 the bottom; the right slot, index 2, is emptied.
        setCompoundDrawables(icon,getCompoundDrawables()[1],null,getCompoundDrawables()[3]);
    }

    /**
     * 加一个删除选项
     */
    void addClearButton(){
        setCompoundDrawables(icon,getCompoundDrawables()[1],mDeleteDrawable,getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        manageClearButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] == null)
            return false;
        // Only the lift of the finger can clear the text. Returning false lets the EditText still
        // handle the touch itself.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The hit area uses the full intrinsic width, not the scaled bounds. With width 600, right
        // padding 20 and intrinsic width 50, any x above 530 clears the text.
        if (event.getX() > getWidth() - getPaddingRight() - mDeleteDrawable.getIntrinsicWidth()){
            setText("");
            removeClearButton();
        }
        return false;
    }
}
