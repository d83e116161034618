package cn.com.renvara.ysdj.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 弹出菜单的一项
 * One row of TitlePopup: its title and its icon, both read from resources when the item is made.
 */
public class ActionItem {

    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, int titleId, int drawableId) {
        this.mTitle = context.getResources().getText(titleId);
        this.mDrawable = ContextCompat.getDrawable(context, drawableId);
    }
}
