/*
 * Shows and edits the location settings. These are a switch that starts or stops the location
 * service, a positioning mode, a report interval and an uninterrupted-report flag, together with
 * the last known coordinates, address text and fix time. User actions go to LocationPresenter,
 * which writes to the shared NativeLocationManager and then calls back onReturnFreqChange or
 * onLocationModelChange to refresh the labels. Location results arrive through the
 * INativeLocationCallback registered in onBindView and removed in onDestroy, so they reach the
 * screen only while the activity is registered.
 */
package cn.com.renvara.ysdj.main.location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomSwitchFocusFromTouch;

import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.TimeUtils;
import com.core.XActivity;
import com.core.location.INativeLocationCallback;
import com.core.util.log.Logger;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class LocationActivity extends XActivity<LocationPresenter> implements LocationView, INativeLocationCallback {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.location_ac_iv_back)
    CustomImageButtonFocusFromTouch locationAcIvBack;
    @BindView(R.id.location_ac_switch_location)
    CustomSwitchFocusFromTouch locationAcSwitchLocation;
    @BindView(R.id.location_ac_tv_gps_model_value)
    AppCompatTextView locationAcTvGpsModelValue;
    @BindView(R.id.location_ac_rl_gps_model)
    LinearLayoutCompat locationAcRlGpsModel;
    @BindView(R.id.location_ac_tv_gps_return_value)
    AppCompatTextView locationAcTvGpsReturnValue;
    @BindView(R.id.location_ac_rl_gps_return_freq)
    LinearLayoutCompat locationAcRlGpsReturnFreq;
    @BindView(R.id.location_ac_cb_gps_uninterrupted_return)
    AppCompatCheckBox locationAcCbGpsUninterruptedReturn;
    @BindView(R.id.location_ac_rl_gps_uninterrupted_return)
    RelativeLayout locationAcRlGpsUninterruptedReturn;
    @BindView(R.id.location_ac_tv_last_gps_time)
    AppCompatTextView locationAcTvLastGpsTime;
    @BindView(R.id.location_ac_tv_gps_msg)
    AppCompatTextView locationAcTvGpsMsg;
    @BindView(R.id.location_ac_tv_gps_longitude)
    AppCompatTextView locationAcTvGpsLongitude;
    @BindView(R.id.location_ac_tv_gps_latitude)
    AppCompatTextView locationAcTvGpsLatitude;
    /**
     * Mode labels indexed by LocationPresenter.getLocationModel. Entry 0 is shown for
     * Hight_Accuracy, 1 for Device_Sensors and 2 for Battery_Saving, so the array needs at least
     * three entries in that order.
     */
    @BindArray(R.array.location_model)
    String[] locationModels;
    /**
     * Interval labels indexed by LocationPresenter.getReturnFreq. Index 0 is shown for 5 seconds
     * through index 5 for 5 minutes, and index 5 is also shown for any unlisted interval, so the
     * array needs six entries in that order.
     */
    @BindArray(R.array.location_gps_freq)
    String[] locationGpsFreqs;

    @Override
    protected Object setLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(this);
    }

    /**
     * The callback is registered before the screen is filled from stored values. Any later result
     * then overwrites what initViewDate showed.
     */
    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        initTopBar();
        initCallback();
        initViewDate();
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.location_setting);
        // 去除 topbar 的下滑线
        mTopbar.setBackgroundDividerEnabled(false);
        // The added left button goes back the same way as the layout's own back button, using
        // qmui_tab_segment_item_id as its view id.
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(v -> onBackPressed());
        // 隐藏键盘
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    /**
     * Offers the three modes in a dialog. Choosing one stores it through the presenter, which then
     * calls onLocationModelChange to update the mode label; the dialog never sets the label
     * itself.
     */
    @OnClick(R.id.location_ac_rl_gps_model)
    void onClickGpsModel() {
        CustomDialogClient.builder().setContext(this)
                .addItemEntity(0, R.string.hight_accuracy, new CustomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dialog) {
                        mPresenter.setLocationModel(LocationClientOption.LocationMode.Hight_Accuracy);
                    }
                })
                .addItemEntity(0, R.string.device_sensors, new CustomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dialog) {
                        mPresenter.setLocationModel(LocationClientOption.LocationMode.Device_Sensors);
                    }
                })
                .addItemEntity(0, R.string.battery_saving, new CustomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dialog) {
                        mPresenter.setLocationModel(LocationClientOption.LocationMode.Battery_Saving);
                    }
                })
                .show();
    }

    @OnClick(R.id.location_ac_rl_gps_return_freq)
    void onClickGpsReturnFreq() {
        new CustomDialog(this).getDelegate();
        // Each item passes its position as an index that setReturnFreq turns into milliseconds,
        // for example index 3 becomes 30 000 ms. The presenter then calls onReturnFreqChange to
        // refresh the label.
        CustomDialogClient.builder().setContext(this)
                .addItemEntity(0, R.string.five_seconds, new CustomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dialog) {
                        mPresenter.setReturnFreq(0);
                    }
                }).addItemEntity(0, R.string.ten_seconds, new CustomDialog.OnItemClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog dialog) {
                mPresenter.setReturnFreq(1);
            }
        }).addItemEntity(0, R.string.fifteen_seconds, new CustomDialog.OnItemClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog dialog) {
                mPresenter.setReturnFreq(2);
            }
        }).addItemEntity(0, R.string.Thirty_seconds, new CustomDialog.OnItemClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog dialog) {
                mPresenter.setReturnFreq(3);
            }
        }).addItemEntity(0, R.string.one_minute, new CustomDialog.OnItemClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog dialog) {
                mPresenter.setReturnFreq(4);
            }
        }).addItemEntity(0, R.string.five_minutes, new CustomDialog.OnItemClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog dialog) {
                mPresenter.setReturnFreq(5);
            }
        }).show();
    }

    /**
     * Tapping the whole row flips the checkbox. The resulting check-change event, not this method,
     * passes the new value to the presenter.
     */
    @OnClick(R.id.location_ac_rl_gps_uninterrupted_return)
    void onClickGpsUninterruptedReturn() {
        locationAcCbGpsUninterruptedReturn.setChecked(!locationAcCbGpsUninterruptedReturn.isChecked());
    }

    /**
     * Checking starts the location service and unchecking stops it. The presenter also stores the
     * switch state in LocationAcManager, which initViewDate reads back.
     */
    @OnCheckedChanged(R.id.location_ac_switch_location)
    void onCheckedChangedLocationSwitch(boolean checked) {
        mPresenter.switchLocation(checked);
    }

    @OnCheckedChanged(R.id.location_ac_cb_gps_uninterrupted_return)
    void onCheckedChangedUninterruptedReturn(boolean checked) {
        mPresenter.setUninterruptedReturn(checked);
    }

    @OnClick(R.id.location_ac_iv_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Fills the screen from the values the presenter reads from the location manager and config,
     * turning the stored interval and mode into indices into the label arrays. Once check-change
     * handlers are bound, setChecked fires them only if the state differs. That can store the
     * uninterrupted flag again, or start or stop the service.
     */
    private void initViewDate() {
        locationAcTvGpsLatitude.setText(String.valueOf(mPresenter.getLatitude()));
        locationAcTvGpsLongitude.setText(String.valueOf(mPresenter.getLongitude()));
        locationAcTvGpsMsg.setText(mPresenter.getAddress());
        // The stored fix time is in milliseconds and is formatted with TimeUtils' default pattern.
        locationAcTvLastGpsTime.setText(TimeUtils.millis2String(mPresenter.getLastTime()));
        locationAcCbGpsUninterruptedReturn.setChecked(mPresenter.getUninterruptedReturn());
        locationAcTvGpsReturnValue.setText(locationGpsFreqs[mPresenter.getReturnFreq()]);
        locationAcTvGpsModelValue.setText(locationModels[mPresenter.getLocationModel()]);
        locationAcSwitchLocation.setChecked(LocationAcManager.getLocationSwitch());
    }

    /**
     * Registers with the shared location manager so onSucceed receives results; onDestroy removes
     * this registration.
     */
    private void initCallback() {
        if (mPresenter != null) {
            mPresenter.getNativeLocationManager().registerCallback(this);
        }
    }

    /**
     * Called for each location result. The string argument is logged and shown in the message
     * view, while the time label is reread from the presenter rather than passed in.
     */
    @Override
    public void onSucceed(double longitude, double latitude, String errorMsg) {
        Logger.e(LocationActivity.class.getSimpleName() + " onSucceed -->" + errorMsg);
        // Bound view fields become null after the binding's unbind runs, so a result arriving then
        // is ignored instead of throwing.
        if (locationAcTvGpsLatitude == null || locationAcTvGpsLongitude == null || locationAcTvGpsMsg == null || locationAcTvLastGpsTime == null) {
            return;
        }

        locationAcTvGpsLatitude.setText(String.valueOf(latitude));
        locationAcTvGpsLongitude.setText(String.valueOf(longitude));
        locationAcTvGpsMsg.setText(errorMsg);
        locationAcTvLastGpsTime.setText(TimeUtils.millis2String(mPresenter.getLastTime()));
    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }

    @Override
    public void onReturnFreqChange() {
        // Rereads the stored interval instead of using the chosen index, so the label always shows
        // what the presenter actually holds.
        locationAcTvGpsReturnValue.setText(locationGpsFreqs[mPresenter.getReturnFreq()]);
    }

    @Override
    public void onLocationModelChange() {
        locationAcTvGpsModelValue.setText(locationModels[mPresenter.getLocationModel()]);
    }

    /**
     * Unregisters before the base teardown, so the manager stops delivering results to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.getNativeLocationManager().unregisterCallback(this);
        }
        super.onDestroy();
    }
}
