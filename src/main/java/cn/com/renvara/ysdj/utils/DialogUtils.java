package cn.com.renvara.ysdj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框
 * Shows one message dialog at a time; a new one replaces the one showing.
 */
public class DialogUtils {

    private static AlertDialog sDialog;

    /**
     * Shows message in a dialog with an OK button; context must be an activity.
     */
    public static void showDialog(Context context, String message) {
        dismissDialog();
        sDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        sDialog.show();
    }

    /**
     * Closes the dialog if one is showing and forgets it (so the activity is not kept).
     */
    public static void dismissDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
