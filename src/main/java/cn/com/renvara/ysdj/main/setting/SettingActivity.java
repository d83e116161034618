/*
 * Runs the settings screen: ButterKnife binds its rows and switches, initView loads their state
 * from stored settings and the presenter, and each click or toggle goes to the presenter, a
 * preference store or a dialog. An update check first tests whether the server can be reached,
 * then asks for the latest version on a worker thread and compares numeric forms of the installed
 * and remote version names. The result reaches mHandler on the main looper, which shows an update
 * prompt, a toast or an up-to-date dialog. The floating PTT switch needs overlay permission, and
 * onActivityResult sets the switch again after the system settings page returns. Update streams an
 * APK with OkHttp into app storage, reports progress to mProgress and opens the package installer.
 */
package cn.com.renvara.ysdj.main.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.data.LatestVersionResult;
import cn.com.renvara.ysdj.database.DatabaseManager;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.location.LocationActivity;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.ui.activity.PrivacyActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomRelativeLayoutFocusFormTouch;
import cn.com.renvara.ysdj.ui.view.CustomSwitchFocusFromTouch;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.AppCommonUtil;
import cn.com.renvara.ysdj.utils.AppSettings;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.core.XActivity;
import com.core.XApp;
import com.core.net.callback.ApiCallback;
import com.db.policylib.UpdateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kylindev.pttlib.service.model.User;
import com.mylhyl.circledialog.CircleDialog;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingActivity extends XActivity<SettingPresenter> implements SettingView {
    /**
     * Check box state of the clear-data dialog, kept between openings; when true, the stored
     * account and password are cleared too and only the token is put back.
     */
    private boolean isIncludeAccount = false;
    @BindView(R.id.tvVersion)
    AppCompatTextView tvVersion;
    /**
     * Filled in initView; stays null if the package lookup fails.
     */
    private PackageInfo packageInfo;

    @BindView(R.id.setting_ac_rl_set_location)
    CustomRelativeLayoutFocusFormTouch settingAcRlSetLocation;

    @BindView(R.id.setting_ac_rl_set_bluetooth)
    CustomRelativeLayoutFocusFormTouch settingAcRlSetBluetooth;

    @BindView(R.id.setting_ac_rl_set_volume)
    CustomRelativeLayoutFocusFormTouch settingAcRlSetVolume;

    @BindView(R.id.setting_ac_rl_clear_data)
    CustomRelativeLayoutFocusFormTouch settingAcRlClearData;

    @BindView(R.id.setting_ac_rl_set_ptt_code)
    CustomRelativeLayoutFocusFormTouch settingAcRlSetPttCode;

    @BindView(R.id.setting_ac_switch_auto_start)
    CustomSwitchFocusFromTouch settingAcSwitchAutoStart;

    @BindView(R.id.setting_ac_switch_auto_change)
    CustomSwitchFocusFromTouch settingAcSwitchChangeChannel;

    @BindView(R.id.setting_ac_switch_float_ptt)
    CustomSwitchFocusFromTouch settingAcSwitchFloatPtt;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /**
     * Request code for the overlay permission screen; onActivityResult acts only on this code.
     */
    private static final int REQUEST_ACTION_MANAGE_OVERLAY_PERMISSION_CODE = 0;
    private static final String UPDATE_TAG = "update_tag";
    private static final String UPDATE_URL_TAG = "update_url_tag";
    /**
     * Download folder chosen anew on each Update call: external app files when storage is mounted,
     * internal otherwise.
     */
    private File filesDir;
    /**
     * Update sets its max to the response byte length, feeds it the running byte count and
     * dismisses it when the stream ends.
     */
    private ProgressDialog mProgress;
    /**
     * Result of the latest server reachability probe in requestAccountMsg.
     */
    private Boolean connectionService;
    /**
     * Text for the update prompt: the server description, or a default line when that is null or
     * empty.
     */
    private String contentNew;
    /**
     * Version info from the latest successful version response, handed to checkVersion.
     */
    private LatestVersionResult.DataBean.VersionInfoBean version_info;
    /**
     * Login token saved before the clear-data dialog wipes the stores, so it can be written back.
     */
    private String token;

    @Override
    protected Object setLayout() {
        // Layout resource for this screen, returned to the XActivity base.
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this, this);
    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        initView();
        initTopBar();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    LatestVersionResult.DataBean.VersionInfoBean obj = (LatestVersionResult.DataBean.VersionInfoBean) msg.obj;
                    Log.e("handleMessage", new Gson().toJson(obj));
                    //提示新版本更新
                    if (obj.getDesc() == null || obj.getDesc().isEmpty()) {
                        contentNew = "检测到最新版本，是否前往下载？";
                    } else {
                        contentNew = obj.getDesc();
                    }
                    // Passes the chosen text and the server's download URL to UpdateUtils.
                    UpdateUtils.getInstance().showUpdate(SettingActivity.this, contentNew, obj.getDownload_url(), false);
                    break;
                case 6:
                case 7:
                    String text = (String) msg.obj;
                    Log.e("handleMessage", text);
                    AndroidUtils.showToast(SettingActivity.this, text);
                    break;
                case 8:
                    //提示当前已是最新版本
                    CircleDialog.Builder builder = new CircleDialog.Builder(SettingActivity.this)
                            .setTitle("提示")
                            .setText("当前已是最新版本！")
                            .setPositive("确定", null)
                            .setNegative("取消", null);
                    builder.show();
                    break;
            }
        }
    };

    // Downloads the apk from the given url into the app files dir and launches the installer
    private void Update(String url) {
        // Plain GET for the APK at the given URL.
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callback on an OkHttp worker thread, not the main thread.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                // The dialog max is the raw byte length, so the loop feeds it sum rather than the
                // percentage. With total 10240, three 2048-byte reads give sum 6144 and progress
                // 100*6144/10240 = 60.
                long total = response.body().contentLength();
                mProgress.setMax((int) total);
                InputStream is = response.body().byteStream();
                // Uses the app's external files folder when shared storage is mounted and internal
                // files otherwise.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    filesDir = getExternalFilesDir("");
                    Log.e("UpdatefilesDir1", new Gson().toJson(filesDir));
                } else {
                    filesDir = getFilesDir();
                    Log.e("UpdatefilesDir2", new Gson().toJson(filesDir));
                }
                // A fixed file name with append false, so each download overwrites the last one.
                File file = new File(filesDir, "youshuo_new.apk");
                FileOutputStream fos = new FileOutputStream(file, false);
                long sum = 0L;
                while (true) {
                    int len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    sum += (long) len;
                    long progress = 100L * sum / total;
                    mProgress.setProgress((int) sum);
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // isOver is written only when a non-zero byte count equals the reported length; an
                // unknown length (-1 in OkHttp) never matches.
                if (sum > 0L && sum == total) {
                    SharedPreferencesUtil.setString(SettingActivity.this, "isOver", "1");
                }
                mProgress.dismiss();
                file.exists();
                // The installer opens whenever any bytes arrived, even if the count is short of
                // total.
                if (sum > 0L) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    file.getTotalSpace();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(SettingActivity.this,
                                "cn.com.renvara.ysdj.fileprovider", file);
                        // With no content URI the install is dropped and the file is left in
                        // place.
                        if (contentUri == null) {
                            return;
                        }
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    // Request code 3 is not handled in onActivityResult.
                    startActivityForResult(intent, 3);
                    // Deletes the APK three seconds later on the main thread; the log records
                    // whether the delete succeeded.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("UpdateSum", "" + file.delete());
                        }
                    }, 3000L);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Sets the title, hides the divider, and adds a left back button that calls onBackPressed.
     */
    private void initTopBar() {
        mTopbar.setTitle(R.string.setting);
        mTopbar.setBackgroundDividerEnabled(false);//去掉下划线
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(v -> onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    /**
     * Each switch reads its own source: auto-start from SettingManager, channel jumping from
     * AppSettings, floating PTT from the presenter.
     */
    private void initView() {
        settingAcSwitchAutoStart.setChecked(SettingManager.getInstance().getAutoStartUp());
        boolean jumpGroup = AppSettings.getInstance(getApplication()).getJumpGroup();
        settingAcSwitchChangeChannel.setChecked(jumpGroup);
        settingAcSwitchFloatPtt.setChecked(mPresenter.isFloatWindow());
        try {
            // Looks up this app's own package to show its versionName; on failure the label keeps
            // its layout text.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("当前版本" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.setting_ac_rl_clear_data)
    void onClickClearData() {
        // The check box starts from the last isIncludeAccount value and updates it on each toggle;
        // the wipe happens only on OK.
        CustomDialogClient.builder().setContext(this)
                .setTitle(getString(R.string.clear_data)).addCheckButton("包括账号密码",
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        isIncludeAccount = isChecked;
                    }
                }, isIncludeAccount)
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                })
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText mEditText, View v, AppCompatDialog dialog) {
                        // The token, and when the box is unchecked also the account and password,
                        // are read before SPUtils and the database are cleared and written back
                        // afterwards. The token is kept either way, and the credentials survive
                        // only when the box is unchecked.
                        token = LoginManager.getToken();
                        if (isIncludeAccount) {
                            SPUtils.getInstance().clear();
                            DatabaseManager.getInstance().clear();
                            LoginManager.setToken(token);
                        } else {
                            String account = LoginManager.getAccount();
                            String password = LoginManager.getPassword();
                            SPUtils.getInstance().clear();
                            DatabaseManager.getInstance().clear();
                            LoginManager.setAccount(account);
                            LoginManager.setPassword(password);
                            LoginManager.setToken(token);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.setting_ac_rl_set_location)
    void onClickLocationSetting() {
        // Opens the location settings screen.
        ActivityUtils.startActivity(this, LocationActivity.class);
    }

    @OnClick(R.id.setting_ac_rl_set_volume)
    void onClickPrivacySetting() {
        // The row bound to setting_ac_rl_set_volume opens PrivacyActivity.
        ActivityUtils.startActivity(this, PrivacyActivity.class);
    }

    @OnClick(R.id.setting_ac_rl_set_bluetooth)
    void onClickBluetoothSetting() {
        // This row only shows a toast and opens nothing.
        ToastUtil.showToast("该功能暂未开放");
    }

    @OnClick(R.id.setting_ac_tv_logout)
    void onClickOutLogin() {
        // Logging out goes through the exit confirmation dialog.
        exit();
    }

    private void exit() {
        // The auto-login check box writes to LoginManager on every toggle, before OK or Cancel is
        // pressed; OK then runs the XApp exit event.
        CustomDialogClient.builder().setContext(this)
                .setTitle(getString(R.string.exit_app))
                .addCheckButton(getString(R.string.automatic_login_at_next_startup), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        //设置是否自动登录
                        LoginManager.setAutoLogin(isChecked);
                    }
                }, LoginManager.getAutoLogin())

                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText mEditText, View v, AppCompatDialog dialog) {
                        XApp.getExitEvent().execute();
                    }
                }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v, AppCompatDialog dialog) {
                dialog.cancel();
            }
        }).show();
    }

    @OnClick(R.id.setting_ac_tv_change_acc)
    void onClickChangeAcc() {
        // Two edit fields are added, one with the hint text and one preset to the current
        // nickname; OK reads the field the dialog passes as mEditText.
        CustomDialogClient.builder().setContext(this)
                .setTitle(getString(R.string.change_account))
                .setEditText(true, getString(R.string.please_input_new_nickname), "")
                .setEditText(true, "", mPresenter.getUserNick())
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText mEditText, View v, AppCompatDialog dialog) {
                        String s = mEditText.getText().toString();
                        // setNickName is called only for a non-empty value that differs from the
                        // current nickname, so an unchanged name sends nothing.
                        if (!TextUtils.isEmpty(s) && !s.equals(mPresenter.getUserNick())) {
                            mPresenter.setNickName(s);
                        }
                    }
                }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v, AppCompatDialog dialog) {
                dialog.cancel();
            }
        }).show();
    }

    @OnClick(R.id.setting_ac_tv_change_pwd)
    void onClickChangePwd() {
        CustomDialogClient.builder().setContext(this)
                .setTitle(getString(R.string.change_password))
                .setEditText(true, getString(R.string.please_input_new_password), "")
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText mEditText, View v, AppCompatDialog dialog) {
                        String s = mEditText.getText().toString();
                        // The new password must pass RegexUtils.isUsername before the presenter
                        // gets it; otherwise a format-error toast shows and nothing is sent.
                        if (RegexUtils.isUsername(s)) {
                            mPresenter.setPassword(SettingActivity.this, s);
                        } else {
                            ToastUtils.showShort(R.string.password_format_error);
                        }
                    }
                }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v, AppCompatDialog dialog) {
                dialog.cancel();
            }
        }).show();
    }

    @OnClick(R.id.setting_ac_tv_update)
    void onClickUpdate() {
        // The update check starts with the reachability probe.
        requestAccountMsg();
    }

    @OnClick(R.id.setting_ac_rl_set_ptt_code)
    void onClickSetPttCode() {
        // The field is preset to the stored PTT code. OK writes the parsed value both to SPUtils
        // under "pptcode" and to the presenter; parseInt throws on text that is not an integer.
        CustomDialogClient builder = CustomDialogClient.builder().setContext(this)
                .setTitle(getString(R.string.ptt_code_setting))
                .setEditText(true, null, String.valueOf(mPresenter.getPttCode()))
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText mEditText, View v, AppCompatDialog dialog) {
                        SPUtils.getInstance().put("pptcode", Integer.parseInt(mEditText.getText().toString()));
                        mPresenter.setPttCode(Integer.valueOf(mEditText.getText().toString()));
                    }
                }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                }).build();
        // Reset puts -1 in the field; it is saved only when OK is pressed.
        builder.setDefaultBottom(getString(R.string.reset), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.getEditText() != null) {
                    builder.getEditText().setText(String.valueOf(-1));
                }
            }
        });
        // getEditText and getDialog are read after buildDialog, and each is null-checked before
        // use.
        builder.buildDialog();
        AppCompatEditText editText = builder.getEditText();
        if (editText != null) {
            // Typing is disabled, so the field changes only through Reset or the key listener
            // below.
            editText.setEnabled(false);
        }
        CustomDialog dialog = builder.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The pressed key's code becomes the PTT code, except for D-pad navigation keys
                    switch (keyCode) {
                        // D-pad keys are skipped so they can move focus to the dialog buttons
                        // without overwriting the code.
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            break;
                        default:
                            editText.setText(String.valueOf(keyCode));
                            break;
                    }
                    // Returning false leaves the key to the dialog's default handling, so BACK
                    // still dismisses it after its own code 4 is written.
                    return false;
                }
            });
        }
        builder.show();
    }

    @OnCheckedChanged(R.id.setting_ac_switch_auto_start)
    void onCheckedChangedSwitchAutoStart(boolean checked) {
        // Saves auto-start through SettingManager on every toggle.
        SettingManager.getInstance().setAutoStartUp(checked);
    }

    @OnCheckedChanged(R.id.setting_ac_switch_float_ptt)
    void onCheckedChangedFloatPtt(boolean checked) {
        // Without a current user the toggle changes only the switch and stores nothing.
        User user = mPresenter.getCurrentUser();
        if (user != null) {
            if (checked) {
                if (checkFloatPermission()) {
                    mPresenter.setFloatWindow(true);
                    // The preference key is per user, e.g. user iId 12 uses "isFloatWindow12".
                    SharedPreferencesUtil.setBoolean(SettingActivity.this, "isFloatWindow" + user.iId, true);
                } else {
                    // The switch stays checked while the permission page is open; onActivityResult
                    // decides the final state.
                    startActivityOverlay();
                }
            } else {
                SharedPreferencesUtil.setBoolean(SettingActivity.this, "isFloatWindow" + user.iId, false);
                mPresenter.setFloatWindow(false);
            }
        }
    }

    @OnCheckedChanged(R.id.setting_ac_switch_auto_change)
    void onCheckedChangedAutoChannel(boolean checked) {
        if (mPresenter.getCurrentUser() != null) {
            // Channel jumping is saved only when a user is logged in; otherwise the switch moves
            // but the setting does not.
            AppSettings.getInstance(getApplication()).setJumpGroup(checked);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay permission request is handled here.
        if (requestCode == REQUEST_ACTION_MANAGE_OVERLAY_PERMISSION_CODE) {
            if (checkFloatPermission()) {
                // Permission granted: the presenter takes the switch's current state.
                mPresenter.setFloatWindow(settingAcSwitchFloatPtt.isChecked());
            } else {
                // Permission still denied: the switch is unchecked.
                settingAcSwitchFloatPtt.setChecked(false);
            }
        }
    }

    private boolean checkFloatPermission() {
        // Before API 23 overlay permission is granted at install time, so the check always passes
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        } else {
            return true;
        }
    }

    @TargetApi(23)
    private void startActivityOverlay() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_ACTION_MANAGE_OVERLAY_PERMISSION_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click and check handlers to this activity.
        ButterKnife.bind(this);
    }

    public void requestAccountMsg() {
        // The Comparable is used as a callback: compareTo gets the reachability result, and its
        // return value of 0 carries no meaning here.
        AppCommonUtil.isNetWorkAvailable(HttpConfig.HTTP_IP, new Comparable<Boolean>() {

            @Override
            public int compareTo(@NonNull Boolean aBoolean) {
                connectionService = aBoolean;
                // When the server can't be reached nothing further happens and no message is
                // shown.
                if (connectionService) {
                    try {
                                        // The version request starts from a new thread so the
                                        // token read and the request setup stay off the calling
                                        // thread.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                try {
                                                    String token = LoginManager.getToken();
                                                    getLatestVersion(token, "app");
                                                } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                    }
                                }).start();
                    } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            }
        });

    }

    /**
     * Both version names go through AndroidUtils.dealNumber and are parsed as int; a result that
     * is not an integer throws NumberFormatException. For example, current 120 and new 121 post
     * code 5 with the version info, while equal or higher local values post code 8.
     */
    private void checkVersion(LatestVersionResult.DataBean.VersionInfoBean version) {
        AndroidUtils.Log("checkVersion requestCount -->" + "version -->" + new Gson().toJson(version));
        //获取当前的版本号
        int currentVersion = Integer.valueOf(AndroidUtils.dealNumber(AndroidUtils.getVerName(getApplication())));
        int newVersion = Integer.valueOf(AndroidUtils.dealNumber(version.getVersion()));
        AndroidUtils.Log("currentVersion -->" + currentVersion + "     newVersion -->" + newVersion);
        if (currentVersion < newVersion) {
            Message msg = mHandler.obtainMessage();
            msg.what = 5;
            msg.obj = version;
            // Both outcomes go to the handler with a one-second delay rather than running
            // immediately.
            mHandler.sendMessageDelayed(msg, 1000);
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = 8;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * The request body holds the login token and the app name, here always "app" from
     * requestAccountMsg.
     */
    private void getLatestVersion(String token, String name) {
        Map<String, Object> json = new HashMap<>();
        json.put("token", token);
        json.put("name", name);
        HttpHelper.getLatestVersion(json, new ApiCallback<LatestVersionResult>() {
            @Override
            protected void onSuccess(LatestVersionResult myResult) {
                Log.e("LatestVersionResult", new Gson().toJson(myResult));
                // Code 0 means success; its version_info is saved and compared. Any other code is
                // only logged, so the user gets no feedback.
                if (myResult.getCode() == 0) {
                    LatestVersionResult.DataBean data = myResult.getData();
                    version_info = data.getVersion_info();
                    checkVersion(version_info);
                } else {//返回的状态码不是0，请求失败
                    Log.e("LatestVersionResult", myResult.getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // A transport failure posts code 7 so the handler shows the retry text as a toast.
                Message msg = mHandler.obtainMessage();
                msg.what = 7;
                msg.obj = "检查更新失败，请稍后重试";
                mHandler.sendMessage(msg);
            }
        });
    }

}
