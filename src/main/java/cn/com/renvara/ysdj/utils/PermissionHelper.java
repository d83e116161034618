package cn.com.renvara.ysdj.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 * The register and reset-password screens only keep a field of this type. It asks the activity's
 * user for the runtime permissions not granted yet.
 */
public class PermissionHelper {

    private final Activity mActivity;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * True when every permission is granted; otherwise requests the missing ones with requestCode
     * (the answer comes to the activity's onRequestPermissionsResult) and returns false.
     */
    public boolean requestPermissions(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
