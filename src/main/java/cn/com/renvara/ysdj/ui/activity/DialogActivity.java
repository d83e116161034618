/*
 * Shows a dialog-styled activity that either offers an app update or states that the installed
 * version is the newest. start launches it with an update flag and a download URL as extras.
 * onBindView then sizes the window in initOption and reads those extras in initView. The confirm
 * button just closes it. When a URL was given, the update link starts a DownloadHandler for it,
 * sets result code 2 with the URL and finishes.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.AndroidUtils;

import com.core.mvp.activities.BaseActivity;
import com.core.mvp.presenters.BaseMvpPresenter;
import com.core.net.download.DownloadHandler;

public class DialogActivity extends BaseActivity {
    private boolean isUpdate = false;
    private static final String UPDATE_TAG = "update_tag";
    private static final String UPDATE_URL_TAG = "update_url_tag";

    private String url = "";


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity Context, such as the
     * application context.
     */
    public static void start(Context context, boolean isUpdate, @Nullable String url) {
        Intent starter = new Intent(context, DialogActivity.class);
        starter.putExtra(UPDATE_TAG, isUpdate);
        starter.putExtra(UPDATE_URL_TAG, url);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected Object setLayout() {
        return R.layout.dialog_notification_update;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        initOption();
        initView();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    /**
     * The window height is capped at 70% of the screen only when the decor view is already at
     * least that tall. For example, on a 2000-pixel screen the cap is 1400, so a 1500-pixel decor
     * gets height 1400, while with a 900-pixel decor the existing layout height is left unchanged.
     */
    private void initOption() {

        Window window = this.getWindow();
        //获取屏幕宽、高用
        DisplayMetrics d = this.getResources().getDisplayMetrics();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        int decorHeight = window.getDecorView().getHeight();
        int maxHeight = (int) (d.heightPixels * 0.7);
        if (decorHeight >= maxHeight) {
            p.height = (int) (d.heightPixels * 0.7);
        }
        this.getWindow().setAttributes(p);     //设置生效
        // setPadding takes pixels, so this leaves 20 pixels of horizontal inset on each side.
        this.getWindow().getDecorView().setPadding(20, 0, 20, 0);
    }

    private void initView() {
        isUpdate = getIntent().getBooleanExtra(UPDATE_TAG, false);
        url = getIntent().getStringExtra(UPDATE_URL_TAG);

        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        TextView tvStartUpdate = (TextView) findViewById(R.id.tv_start_update);
        Button tvConfirm = (Button) findViewById(R.id.bt_confirm_tmp);
        tvStartUpdate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The underlined start-update link is shown only in update mode.
        tvStartUpdate.setVisibility(isUpdate ? View.VISIBLE : View.GONE);

        // Without an update, current_is_new_version is formatted with "v" plus the installed
        // version name, giving for example "v1.2.0".
        tvMessage.setText(isUpdate ? getString(R.string.has_new_version) :
                String.format(getString(R.string.current_is_new_version), "v" + AndroidUtils.getVerName(getApplicationContext())));

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogActivity.this.finish();
            }
        });
        tvStartUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null URL makes the link do nothing and leaves the dialog open. The downloaded
                // file is named after the URL's last path segment.
                if (url != null) {
                    Log.e("DialogActivity",url);
                    new DownloadHandler(url, Uri.parse(url).getLastPathSegment()).handleDownLoad();
                    Intent intent = new Intent();
                    intent.putExtra("url",url);
                    DialogActivity.this.setResult(2,intent);
                    DialogActivity.this.finish();
                }
            }
        });
    }
}
