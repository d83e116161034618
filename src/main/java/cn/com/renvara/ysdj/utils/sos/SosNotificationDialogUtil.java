/*
 * Shows a system-overlay countdown dialog that announces 3, 2, 1 through the presenter's
 * voiceBoast and then calls its sos method, unless the dialog is closed first. A java.util.Timer
 * ticks each second and posts every step to mHandler, so text updates and presenter calls run on
 * the handler's thread. Closing the dialog cancels the timer and stops the long SOS sound from
 * SoundPoolPlayer. The class also fills the BaseSuspend hooks, wiring the cancel button of its
 * dialog_sos_msg layout in initView.
 */
package cn.com.renvara.ysdj.utils.sos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.floatWindow.BaseSuspend;
import cn.com.renvara.ysdj.main.home.recent.RecentPresenter;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.utils.SoundPoolPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class SosNotificationDialogUtil extends BaseSuspend {

    @SuppressLint("StaticFieldLeak")
    private static SosNotificationDialogUtil INSTANCE;

    private CustomManagerDialog customDialog;
    /**
     * Bound to the looper of the thread that constructs the instance; the timer thread posts each
     * tick here.
     */
    private Handler mHandler = new Handler();
    /**
     * Countdown value shown and spoken on the next tick; reset to 3 for each new dialog.
     */
    private int mCount = 3;
    private Timer timer = null;

    public SosNotificationDialogUtil(Context context) {
        super(context);
    }

    public static SosNotificationDialogUtil getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SosNotificationDialogUtil.class) {
                if (INSTANCE == null)
                    INSTANCE = new SosNotificationDialogUtil(context);
            }
        }
        return INSTANCE;
    }

    @Override
    protected void initView() {
        Button btnClose = (Button) findView(R.id.btn_sos_cancel);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismissSuspend();
                }
            }
        });
    }

    public void showDialog(RecentPresenter userService) {
        showCustomDialog(userService);
    }

    @Override
    public boolean isShowing() {
        return customDialog != null && customDialog.isShowing();
    }

    private void showCustomDialog(RecentPresenter userService) {
        // A dialog already on screen is left as is, so a repeated call does not restart the
        // countdown.
        if (isShowing()) return;

        customDialog = new CustomManagerDialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sos_notification_msg,null);

        final TextView tvTitle = view.findViewById(R.id.tv_sos_title);

        mCount = 3;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvTitle != null) {
                            tvTitle.setText(String.valueOf(mCount));
                            // Trace from mCount 3: ticks at 0, 1 and 2 seconds show and speak 3,
                            // 2, 1; the tick at 3 seconds shows 0 without speaking, drops mCount
                            // to -1, stops the timer, sets the sos title and calls sos().
                            if (mCount != 0) {
                                userService.voiceBoast(mCount + "", true);
                            }
                            mCount--;
                            // Requiring a live timer means a tick posted just before dismissal,
                            // run after onDismiss nulled the timer, cannot trigger sos().
                            if (mCount < 0 && timer != null) {
                                timer.cancel();
                                timer = null;

                                tvTitle.setText(context.getString(R.string.sos));
                                if (userService != null) {
                                    userService.sos();
                                }
                            }
                        }
                    }
                });
            }
        };

        timer.schedule(timerTask, 0, 1000);


        Button btnClose = view.findViewById(R.id.btn_sos_cancel);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.setContentView(view);

        // The overlay window type is set every time, TYPE_APPLICATION_OVERLAY from Android O and
        // TYPE_SYSTEM_ALERT before, so the dialog can show over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            customDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            customDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
                // Any dismissal, by the cancel button or otherwise, stops the countdown and the
                // sound.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                isShowing = false;
                SoundPoolPlayer.getInstance(context).stopLongSos();
            }
        });
        isShowing = true;
        customDialog.show();
        isShowing  = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sos_msg;
    }

    @Override
    protected void onCreateSuspension() {

    }
}
