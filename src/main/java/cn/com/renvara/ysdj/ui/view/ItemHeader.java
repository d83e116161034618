package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;

/**
 * Header of a list section: its title (android:text in the layout, or setTitle) and a "more"
 * hint on the right; the whole header is what the caller makes clickable.
 */
public class ItemHeader extends LinearLayout {

    private final TextView mTitle;

    public ItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_item_header, this, true);
        mTitle = findViewById(R.id.item_header_tv_title);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
