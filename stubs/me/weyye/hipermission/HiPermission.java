// Stand-in for HiPermission: asks for a list of permissions through the platform (no explanation
// dialog). Granted ones call onGuarantee; when all are granted onFinish, otherwise the missing ones are
// requested from the activity and each refused one calls onDeny, then onClose.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final Context mContext;
    private List<PermissionItem> mItems = new ArrayList<>();
    private String mTitle;
    private String mMsg;
    private int mFilterColor;
    private int mAnimStyle;
    private int mStyle;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems = items;
        return this;
    }

    /** Kept only, like msg, filterColor, animStyle and style: no explanation dialog is shown. */
    public HiPermission title(String title) {
        mTitle = title;
        return this;
    }

    public HiPermission msg(String msg) {
        mMsg = msg;
        return this;
    }

    public HiPermission filterColor(int color) {
        mFilterColor = color;
        return this;
    }

    public HiPermission animStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public HiPermission style(int style) {
        mStyle = style;
        return this;
    }

    /** Missing permissions can only be requested when the context is a FragmentActivity. */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            String permission = mItems.get(i).permission;
            if (checkPermission(mContext, permission)) {
                callback.onGuarantee(permission, i);
            } else {
                missing.add(permission);
                positions.add(i);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
        } else if (mContext instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) mContext, missing, positions, callback);
        } else {
            for (int i = 0; i < missing.size(); i++) {
                callback.onDeny(missing.get(i), positions.get(i));
            }
            callback.onClose();
        }
    }
}
