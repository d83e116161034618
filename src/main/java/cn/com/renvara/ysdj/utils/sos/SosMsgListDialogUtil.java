/*
 * Opens a dialog listing the stored SOS messages through SosMsgListAdapter, or a no-messages label
 * when storage holds no list. Each show builds a new dialog with the latest context; cancel and
 * isShow act on the dialog from the most recent show.
 */
package cn.com.renvara.ysdj.utils.sos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;

/**
 * Singleton that keeps the context passed on the most recent call to getInstance.
 */
public class SosMsgListDialogUtil {
    @SuppressLint("StaticFieldLeak")
    private static SosMsgListDialogUtil INSTANCE;
    private Context mContext;
    private CustomManagerDialog dialog = null;

    private SosMsgListDialogUtil(Context context) {
        this.mContext = context;
    }

    public static SosMsgListDialogUtil getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SosMsgListDialogUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SosMsgListDialogUtil(context);
                }
            }
        }
        // Updated on every call, so the dialog is built with the caller's current context rather
        // than the first one.
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    private boolean isEmpty() {
        // Only a missing stored string counts as empty; a stored list with no entries still shows
        // the list view.
        return SosMsgManager.get(mContext).getAllSosMsg() == null;
    }

    private CustomManagerDialog build() {
        // Overwrites the previous reference, so cancel can only reach the dialog built last.
        dialog = new CustomManagerDialog(mContext, R.style.MyDialog);
        View layout = LinearLayout.inflate(mContext, R.layout.dialog_sos_msg_list, null);
        TextView tvNoSosMsg = layout.findViewById(R.id.tv_no_sos_msg);
        tvNoSosMsg.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = layout.findViewById(R.id.lv_sos_msg);
        listView.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
        SosMsgListAdapter adapterList = new SosMsgListAdapter(mContext);

        listView.setAdapter(adapterList);
        adapterList.notifyData();

        dialog.setContentView(layout);
        return dialog;
    }

    public void show() {
        build().show();
    }

    public void cancel() {
        if (isShow()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
