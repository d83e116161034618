// Part of the HiPermission stand-in: a view-less fragment that requests the missing permissions
// from its activity and reports the answer to the PermissionCallback.
package me.weyye.hipermission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final String TAG = "hipermission.request";
    private static final int REQUEST_CODE = 0x4850;

    private List<String> mPermissions = new ArrayList<>();
    private List<Integer> mPositions = new ArrayList<>();
    private PermissionCallback mCallback;

    static void request(FragmentActivity activity, List<String> permissions, List<Integer> positions,
                        PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mPositions = positions;
        fragment.mCallback = callback;
        // commitNow attaches the fragment before requestPermissions runs; the real HiPermission
        // instead opens its own PermissionActivity with an explanation dialog, while this stub
        // shows nothing.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        boolean allGranted = grantResults.length == mPermissions.size();
        for (int i = 0; i < mPermissions.size(); i++) {
            String permission = mPermissions.get(i);
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mCallback.onGuarantee(permission, mPositions.get(i));
            } else {
                allGranted = false;
                mCallback.onDeny(permission, mPositions.get(i));
            }
        }
        PermissionCallback callback = mCallback;
        mCallback = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (allGranted) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }
}
