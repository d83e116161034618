/*
 * Holds the text and icon for one row of the operation list; both may be null, and each setter
 * returns the same object so calls can be chained.
 */
package cn.com.renvara.ysdj.main.talk;

import android.graphics.drawable.Drawable;

public class OperationInfo {
    private String info = null;
    private Drawable icon = null;

    public OperationInfo(String info, Drawable icon) {
        this.info = info;
        this.icon = icon;
    }

    public String getInfo() {
        return info;
    }

    public OperationInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public OperationInfo setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }
}
