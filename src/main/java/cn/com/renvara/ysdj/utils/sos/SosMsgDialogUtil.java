/*
 * Shows one SOS alert dialog at a time for a single message, with its nick, id, time and address
 * as the text, and routes the call and map links to a caller-supplied listener. A shared instance
 * holds the message, context and display flags, which callers set through the chained setters
 * before calling showDialog. showDialog closes a dialog still on screen before building a new one,
 * and isShow, cleared by the dismiss listener, tracks whether the current dialog is up.
 */
package cn.com.renvara.ysdj.utils.sos;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.entity.GeneralMessage;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.DateUtil;

public class SosMsgDialogUtil {
    private GeneralMessage sosMsgInfo;
    private Context mContext;
    /**
     * Created lazily by getInstance; because it is shared, every value set through the setters
     * persists into later showDialog calls until set again.
     */
    private static SosMsgDialogUtil INSTANCE;
    private CustomManagerDialog customDialog;
    private boolean isShow;
    private boolean isGlobal;
    /**
     * When true the call link is hidden (GONE); when false it is shown.
     */
    private boolean isVisibility;
    /**
     * Same rule for the position search link: true hides it.
     */
    private boolean isVisibilityPositionSearch;

    public SosMsgDialogUtil setVisibilityPositionSearch(boolean visibilityPositionSearch) {
        isVisibilityPositionSearch = visibilityPositionSearch;
        return this;
    }

    public SosMsgDialogUtil setGlobal(boolean global) {
        isGlobal = global;
        return this;
    }

    public SosMsgDialogUtil setVisibility(boolean visibility) {
        isVisibility = visibility;
        return this;
    }

    public SosMsgDialogUtil setSosMsgInfo(GeneralMessage sosMsgInfo) {
        this.sosMsgInfo = sosMsgInfo;
        return this;
    }

    public SosMsgDialogUtil setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }




    public static SosMsgDialogUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (SosMsgDialogUtil.class) {
                if (INSTANCE == null)
                    INSTANCE = new SosMsgDialogUtil();
            }
        }
        return INSTANCE;
    }

    /**
     * Dismissing first keeps at most one of these dialogs on screen, since showCustomDialog
     * replaces customDialog and the old reference would otherwise be lost while that dialog stays
     * visible.
     */
    public void showDialog(ISosListener listener) {

        if (isShow) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
        showCustomDialog(listener);
    }

    private void showCustomDialog(ISosListener listener) {
        // With no message set nothing is shown, and the earlier dialog, already dismissed by
        // showDialog, is not replaced.
        if (sosMsgInfo == null) return;

        customDialog = new CustomManagerDialog(mContext, 20, "acc");
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sos_msg,null);
        Button btnClose = view.findViewById(R.id.btn_sos_cancel);
        TextView btnCall = view.findViewById(R.id.btn_temp__sos_call);
        btnCall.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnCall.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        TextView positionSearch = view.findViewById(R.id.btn_position_sos_search);
        positionSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        positionSearch.setVisibility(isVisibilityPositionSearch ? View.GONE : View.VISIBLE);

        TextView content = view.findViewById(R.id.tv_sos_msg);
        // getDate must hold a decimal millisecond count, as Long.valueOf throws
        // NumberFormatException otherwise; the text is the formatted time, a colon, the s_sos_s
        // string filled with nick(uid), then the nearby string filled with the address.
        content.setText(DateUtil.getDateTimeFromMillis(Long.valueOf(sosMsgInfo.getDate())) + ":" + String.format(mContext.getString(R.string.s_sos_s), sosMsgInfo.getNick() + "(" + sosMsgInfo.getUId() + ")")
                + String.format(mContext.getString(R.string.nearby), sosMsgInfo.getAddr()));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        // Both links hand the same stored message to the listener, if any, and then close the
        // dialog, which in turn clears isShow.
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCall(sosMsgInfo);
                }
                customDialog.dismiss();
            }
        });

        positionSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.Log("positionSearch -->" + String.valueOf(positionSearch));
                if (listener != null) {
                    listener.onMap(sosMsgInfo);
                }
                customDialog.dismiss();
            }
        });

        customDialog.setContentView(view);

        // Only in global mode is the window raised to a system overlay type,
        // TYPE_APPLICATION_OVERLAY from Android O and TYPE_SYSTEM_ALERT before, so it can appear
        // over other apps; otherwise it stays a normal dialog tied to mContext.
        if (isGlobal) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                customDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                customDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        // Dismissal of the current dialog clears isShow, so the next showDialog does not try to
        // dismiss it again.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss callback of an earlier dialog may arrive after customDialog has been
                // replaced, so the identity check keeps it from clearing the flag of the newer
                // dialog.
                if (dialog == customDialog) {
                    isShow = false;
                }
            }
        });
        // Set before show, so a showDialog call made while this dialog is up sees it and dismisses
        // it.
        isShow = true;

        customDialog.show();

    }

    public interface ISosListener {
        void onCall(GeneralMessage sosMsgInfo);
        void onMap(GeneralMessage sosMsgInfo);
    }



}
