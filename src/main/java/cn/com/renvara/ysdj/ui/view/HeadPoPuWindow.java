package cn.com.renvara.ysdj.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.Contants;

import java.io.File;

/**
 * Bottom sheet for a new avatar: "take a photo" answers Contants.Type.CAMERA, "choose from the
 * album" Type.PHONE, through onGetTypeClckListener.getType, and closes the sheet; "cancel" or a tap
 * on the dimmed area above closes it too.
 */
public class HeadPoPuWindow extends PopupWindow {

    public interface onGetTypeClckListener {
        void getType(Contants.Type type);

        void getImgUri(Uri mUri, File file);
    }

    private final Activity mActivity;
    private onGetTypeClckListener mListener;

    /**
     * @param selectedCount how many pictures the caller already holds; the sheet is the same for
     *                      any count
     */
    public HeadPoPuWindow(Context context, Activity activity, int selectedCount) {
        this(context, activity, R.string.pop_take_photo, R.string.pop_choose_from_album);
    }

    /**
     * A sheet whose two choices read cameraText (Type.CAMERA) and phoneText (Type.PHONE).
     */
    protected HeadPoPuWindow(Context context, Activity activity, int cameraText, int phoneText) {
        super(context);
        mActivity = activity;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_choose_type, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        TextView camera = view.findViewById(R.id.pop_tv_camera);
        camera.setText(cameraText);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Contants.Type.CAMERA);
            }
        });
        TextView phone = view.findViewById(R.id.pop_tv_phone);
        phone.setText(phoneText);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Contants.Type.PHONE);
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.pop_tv_cancel).setOnClickListener(close);
        view.setOnClickListener(close);
    }

    private void choose(Contants.Type type) {
        dismiss();
        if (mListener != null) {
            mListener.getType(type);
        }
    }

    public void setOnGetTypeClckListener(onGetTypeClckListener listener) {
        mListener = listener;
    }

    /**
     * Shows the sheet at the bottom of parent's window, unless the activity is finishing.
     */
    public void showPopupWindow(View parent) {
        if (!mActivity.isFinishing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
