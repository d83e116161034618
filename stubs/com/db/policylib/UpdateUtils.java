// Stand-in for com.db.policylib's UpdateUtils: the new-version dialog. "下载" opens the download URL
// through an ACTION_VIEW intent; "取消" closes it, and is left out when the update is forced.
package com.db.policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateUtils {
    private static UpdateUtils sInstance;

    public static synchronized UpdateUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateUtils();
        }
        return sInstance;
    }

    public void showUpdate(final Activity activity, String content, final String downloadUrl,
                           boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage(content)
                .setCancelable(!isForce)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                });
        if (!isForce) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
