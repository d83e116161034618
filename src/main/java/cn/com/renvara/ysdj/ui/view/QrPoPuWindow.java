package cn.com.renvara.ysdj.ui.view;

import android.app.Activity;
import android.content.Context;

import cn.com.renvara.ysdj.R;

/**
 * Bottom sheet of the QR code screen: "save the picture" answers Contants.Type.CAMERA, "scan a QR
 * code" Type.PHONE; otherwise the same sheet as HeadPoPuWindow, listener included.
 */
public class QrPoPuWindow extends HeadPoPuWindow {

    /**
     * @param selectedCount unused, as in HeadPoPuWindow
     */
    public QrPoPuWindow(Context context, Activity activity, int selectedCount) {
        super(context, activity, R.string.pop_save_picture, R.string.pop_scan_qr_code);
    }
}
