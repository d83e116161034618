/*
 * Shows a Baidu map with the current user's own position, markers for the members of the current
 * talk channel, and a push-to-talk button, or, when opened with an alarm, centres on the alarm
 * spot and plays an alarm sound. Intent extras pick the mode; own position comes both from the
 * Baidu LocationClient listener and from NativeLocationManager callbacks, and each fix replaces
 * the single location marker. A polling loop asks the presenter for member positions, and
 * onRequestPositionMsgSucceed redraws the member markers from that list. Talk callbacks swap one
 * member's marker icon, update the status text and, while follow mode is on, move the camera to
 * whoever is talking. The methods share userMarker, dataList, talkUser, isTalk and onFocusContact.
 * initMap must run before any method that uses mBaiduMap.
 */
package cn.com.renvara.ysdj.main.location;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.http.bean.PositionMsg;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;
import cn.com.renvara.ysdj.ui.view.AlarmView;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.SPUtils;
import com.core.XActivity;
import com.core.XApp;
import com.core.XRxBus;
import com.core.location.GPSTranslate;
import com.core.location.INativeLocationCallback;
import com.core.location.NativeLocationManager;
import com.core.net.callback.BusCallback;
import com.core.util.media.MediaPlayerUtils;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * @apiNote 定位
 */

public class BDMapActivity extends XActivity<BDMapPresenter> implements BDMapView, INativeLocationCallback {
    /**
     * Alarm overlay: shown only in alarm mode, and kept over the alarm target's screen point by
     * updateAlarmViewRunnable.
     */
    @BindView(R.id.bd_map_ac_av)
    AlarmView bdMapAcAv;
    @BindView(R.id.bd_map_ac_tv_title)
    AppCompatTextView bdMapAcTvTitle;
    @BindView(R.id.bd_map_ac_tv_talk_status)
    AppCompatTextView bdMapAcTvTalkStatus;
    /**
     * Push-to-talk button: touches go to the presenter's listener, and its state follows the mic
     * and talk callbacks.
     */
    @BindView(R.id.bd_map_ac_ptt)
    BigPttButton bdMapAcPtt;
    @BindView(R.id.bd_map_ac_map)
    MapView mMapView;
    @BindView(R.id.bd_map_ac_iv_back)
    CustomImageButtonFocusFromTouch bdMapAcIvBack;
    @BindView(R.id.center_point)
    AppCompatImageView centerPoint;
    /**
     * Toggle for follow mode; its icon switches between the selected and plain image to show
     * onFocusContact.
     */
    @BindView(R.id.center_talking)
    AppCompatImageView centerTalking;
    @BindView(R.id.map_zoom_in)
    AppCompatImageView mapZoomIn;
    @BindView(R.id.map_zoom_out)
    AppCompatImageView mapZoomOut;
    @BindView(R.id.bd_map_ac_llc)
    LinearLayoutCompat bdMapAcLlc;

    /**
     * True until the first location fix. That fix zooms the map to level 12 unless in alarm mode,
     * and every later fix first removes the previous location marker.
     */
    public boolean isFirstLocate = true;
    /**
     * Last own fix, already in BD-09 map coordinates; it stays null until the first fix, so
     * getCenterPoint() does nothing before then.
     */
    private LatLng myLatLng;

    // 我的位置
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    /**
     * The single marker for the user's own position, replaced on every fix by both location paths.
     */
    private Marker mLocationMarker;

    // 联系人地图
    private boolean onFocusContact = true;

    /**
     * 延迟事件
     */
    private static final int DELAYED_TIME = 120 * 1000;
    /**
     * The position poll first runs DELAYED_MIN_TIME (3 s) after refreshRunnable, then re-posts
     * itself every DELAYED_TIME (120 s) unless it is reset first.
     */
    private static final int DELAYED_MIN_TIME = 3 * 1000;
    /**
     * Shared app handler; its posted runnables are removed by identity in onDestroy, so both
     * runnables must stay the same field instances.
     */
    private Handler mHandler = XApp.getHandler();
    /**
     * Member markers. Each carries an extra-info Bundle whose "num" key holds the member id as a
     * string, and every lookup, icon swap and click uses that key.
     */
    private  List<Marker> userMarker = new ArrayList<>();
    /**
     * Latest non-empty position list from the presenter; a new reply replaces it, and
     * updateUserMap rebuilds all member markers from it.
     */
    private List<PositionMsg.Data> dataList = new ArrayList<>();
    /**
     * Set only when this user's own mic reaches MIC_TALKING, so MIC_READY resets the status text
     * only after the user's own talk.
     */
    private boolean talking = false;
    /**
     * Non-null means alarm mode: it blocks the first-fix zoom and the PTT key forwarding, and it
     * enables the alarm overlay.
     */
    private LocationInfo mLocationInfo = null;
    private LatLng mTargetLatLng;
    private boolean isFloatWindow;

    /**
     * Last talking flag from onUserTalkingChanged. While it is true, position replies are stored
     * but the markers are not redrawn, so the talking icon stays in place.
     */
    private boolean isTalk = false;
    /**
     * Guards the XRxBus subscription in initData so repeated channel changes do not stack
     * callbacks.
     */
    private boolean talkEventSubscribed = false;
    private User currentUser;
    /**
     * Starts as the current user. When it equals the current user, own fixes recentre the map;
     * otherwise polls follow that member.
     */
    private User talkUser = null;
    /**
     * Created on the activity's thread, so runnables posted to it run on that thread's looper;
     * onDestroy drops all of its messages.
     */
    private Handler refreshHandler = new Handler();

    @Override
    protected Object setLayout() {
        return R.layout.activity_bd_map;
    }

    @Override
    protected BDMapPresenter createPresenter() {
        return new BDMapPresenter(this);
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);


        // The extras choose the mode: a "channelId" enters or refreshes a channel, otherwise an
        // "alarm" entry switches to alarm mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //  进入频道
            int cid = bundle.getInt("channelId", -1);
            // -1 is the default used when no channel id was passed, so it falls through to the
            // alarm check.
            if (cid != -1) {
                if (mPresenter != null) {
                    Channel currentChannel = mPresenter.getCurrentChannel();
                    // Re-entering the channel already joined only reloads the title, centre and
                    // polling; any other id asks the presenter to enter that channel.
                    if (currentChannel != null && cid == currentChannel.id) {
                        // 再次进入相同频道刷新数据
                        initData();
                    } else {
                        mPresenter.enterChannel(cid);
                    }
                }
            } else {
                // 报警信息
                Serializable alarm = bundle.getSerializable("alarm");
                if (alarm != null) {
                    // The extra must be a LocationInfo; its coordinates become mTargetLatLng,
                    // which is used both to centre the map and to place the alarm overlay.
                    mLocationInfo = (LocationInfo) alarm;
                    mTargetLatLng = new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude());

                    Log.e("LocationInfo", new Gson().toJson(mLocationInfo));
                }
            }
        }

        // initMap creates mBaiduMap, which initListener and initAlarmView use, so it must run
        // before them; initAlarmView also needs mLocationInfo, which is set above.
        initView();
        initMap();
        initListener();
        initAlarmView();
        // Makes onSucceed receive native location fixes; onDestroy unregisters it.
        NativeLocationManager.getInstance().registerCallback(this);

        if (mPresenter != null) {
            currentUser = mPresenter.getCurrentUser();
            // Starting talkUser as the user themselves means own fixes recentre the map while
            // follow mode is on.
            talkUser = currentUser;

            // The preference key joins "isFloatWindow" with the user's id, so the flag is per
            // user; when it is set, the presenter's setFloatWindow(false) is called.
            isFloatWindow = SharedPreferencesUtil.getBoolean(this, "isFloatWindow" + currentUser.iId, false);
            if (isFloatWindow) {
                mPresenter.setFloatWindow(false);
            }
        }
        // The thread runs refreshRunnable once, then posts itself to refreshHandler every 5000 ms.
        // Each run resets the 3 s poll delay, so polls land at about 3 s, then 8 s, 13 s and so
        // on, and the 120 s re-post is cancelled every time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshRunnable();

                refreshHandler.postDelayed(this, 5000);
            }
        }).start();


    }


    /**
     * 初始化报警信息
     */
    private void initAlarmView() {
        // Needs both alarm data and a created map, since centring and the overlay use mBaiduMap.
        if (mLocationInfo != null && mBaiduMap != null) {
            bdMapAcAv.setVisibility(View.VISIBLE);
            bdMapAcTvTalkStatus.setVisibility(View.GONE);
            centerTalking.setVisibility(View.GONE);
            bdMapAcPtt.setVisibility(View.GONE);
            // Follow mode is turned off so later fixes and talk events do not move the camera away
            // from the alarm target, which is shown at zoom 20.
            onFocusContact = false;
            getCenterPoint(mTargetLatLng);
            MediaPlayerUtils.getInstance().startPlay(R.raw.alarm);
        }
    }

    /**
     * 报警更新
     */
    private void updateAlarmView() {
        // Removing before posting keeps at most one pending update; the post defers the move to a
        // later turn of the handler, after the map status call returns.
        mHandler.removeCallbacks(updateAlarmViewRunnable);
        mHandler.post(updateAlarmViewRunnable);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Sets the toggle icon to match the initial follow state, before any click.
        centerTalking.setImageResource(onFocusContact ? R.mipmap.center_talking_select : R.mipmap.center_talking);
    }

    @OnClick(R.id.bd_map_ac_iv_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @OnClick({R.id.center_point, R.id.center_talking, R.id.map_zoom_in, R.id.map_zoom_out})
    void onClickMapBottom(View v) {
        switch (v.getId()) {
            case R.id.center_point:
                getCenterPoint();
                break;
            case R.id.center_talking:
                // Flipping follow mode only changes the flag and icon; the camera moves on the
                // next fix or talk event.
                onFocusContact = !onFocusContact;
                centerTalking.setImageResource(onFocusContact ? R.mipmap.center_talking_select : R.mipmap.center_talking);
                break;
            case R.id.map_zoom_in:
                zoomIn();
                break;
            case R.id.map_zoom_out:
                zoomOut();
                break;
            default:
                break;
        }
    }

    public void zoomIn() {
        // Zooms one level in on the current map status; mBaiduMap must already exist from initMap.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
        mBaiduMap.setMapStatus(u);
    }

    public void zoomOut() {
        MapStatusUpdate u = MapStatusUpdateFactory.zoomOut();
        mBaiduMap.setMapStatus(u);
    }


    /**
     * Sets the title, recentres on the user's own position and restarts polling when a channel is
     * active, then subscribes to talk events once.
     */
    private void initData() {
        if (mPresenter != null && mPresenter.getCurrentChannel() != null) {
            bdMapAcTvTitle.setText(mPresenter.getCurrentChannelName());
            getCenterPoint();
            refreshRunnable();
        }

        // Only the first call adds the subscription.
        if (talkEventSubscribed) {
            return;
        }
        talkEventSubscribed = true;
        // The subscription is built with this activity, and the talkEventSubscribed flag above
        // keeps it to a single callback for the activity's life.
        XRxBus.subEvent(new BusCallback<UserTalkEvent>(this) {
            @Override
            public void accept(UserTalkEvent event) {
                Log.e("userTalkEvent", new Gson().toJson(event));
                boolean talking = event.talk;
                User user = event.user;

                if (user != null) {
                    Channel channel = user.getChannel();
                    if (channel != null) {
                        // 默认频道或监听频道才有回调
                        if (mPresenter.isDefaultChannel(channel.id) || mPresenter.isMonitorByCid(channel.id)) {
                            if (mPresenter.getCurrentUser().iId != user.iId) {
                                if (talking) {
                                    bdMapAcPtt.onStateChanged(BigPttButton.STATE_OTHER_START);
                                } else {
                                    bdMapAcPtt.onStateChanged(BigPttButton.STATE_OTHER_STOP);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Removing any pending poll before posting means calls made within 3 s of each other result in
     * one request, 3 s after the last call.
     */
    private void refreshRunnable() {
        mHandler.removeCallbacks(mObtainUsersPositionRunnable);
        mHandler.postDelayed(mObtainUsersPositionRunnable, DELAYED_MIN_TIME);
    }

    @Override
    protected void onDestroy() {
        // Location sources are detached before the map is cleared and destroyed, so no later fix
        // adds a marker to the torn-down map.
        NativeLocationManager.getInstance().unregisterCallback(this);
        mLocationClient.unRegisterLocationListener(mListener);
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        // Stops position polling (and the 5 s loop that restarts it) and pending alarm-view updates
        // once the activity is gone.
        mHandler.removeCallbacks(mObtainUsersPositionRunnable);
        mHandler.removeCallbacks(updateAlarmViewRunnable);
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private void initListener() {
        if (mPresenter != null) {
            // PTT touches go to the presenter's listener; the label shows the current channel name
            // when one exists.
            bdMapAcPtt.setOnTouchListener(mPresenter.getPttButton());
            Channel currentChannel = mPresenter.getCurrentChannel();
            if (currentChannel != null) {
                bdMapAcPtt.setTextContent(currentChannel.name);
            }
        }
        // marker 点击监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The own-location marker has no extra info, so clicks on it return false and fall
                // back to the map's default handling.
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    return false;
                }

                // The "num" string is parsed as the member id; if the presenter knows no such
                // user, the click is not consumed.
                User user = mPresenter.getUser(Integer.parseInt(bundle.getString("num")));
                if (user == null) {
                    return false;
                }

                showUserDetails(user);
                return true;
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Once the map has loaded, projection gives real screen points, so the alarm
                // overlay is placed then.
                updateAlarmView();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // After every pan or zoom ends, the alarm overlay moves to the target's new screen
                // point.
                updateAlarmView();
            }
        });
    }

    /**
     * Centres on the given point at zoom level 20, replacing the whole map status.
     */
    private void getCenterPoint(LatLng target) {
        MapStatus ms = new MapStatus.Builder()
                .target(target)
                .zoom(20)
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * Does nothing until the first own fix has set myLatLng.
     */
    private void getCenterPoint() {
        if (myLatLng != null) {
            getCenterPoint(myLatLng);
            Log.e("talkUser", "getCenterPoint");
        }
    }

    private void showUserDetails(User user) {
        CustomManagerDialog builder;
        // Member card: shows the nick and id, and its action depends on whether the user is
        // already a contact.
        builder = new CustomManagerDialog(this, 40, "");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_call, null);
        builder.setContentView(dialogView);

        TextView add_call = (TextView) dialogView.findViewById(R.id.dialog_tv_add_call);
        TextView member_name = (TextView) dialogView.findViewById(R.id.dialog_tv_member);
        TextView member_id = (TextView) dialogView.findViewById(R.id.dialog_tv_id);
        ImageView member = (ImageView) dialogView.findViewById(R.id.dialog_iv_member_icon);
        ImageView img_add_call = (ImageView) dialogView.findViewById(R.id.dialog_iv_add_call);
        member.setImageResource(R.drawable.owner);
        LinearLayoutCompat llc_add_call = (LinearLayoutCompat) dialogView.findViewById(R.id.dialog_llc_add_call);
        member_name.setText(user.nick);
        member_id.setText(user.iId + "");
        // 已建立联系
        if (mPresenter.hasContact(user.iId)) {
            add_call.setText(R.string.enter_single_channel);
            img_add_call.setImageResource(R.drawable.dialog_yellow_arrow);
            llc_add_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BDMapActivity.this, TalkActivity.class);
                    intent.putExtra("user_id", String.valueOf(user.iId));
                    intent.putExtra("user_nick", user.nick);
                    startActivityForResult(intent, 3);
                    builder.dismiss();
                }
            });

        }// 未建立联系
        else {
            add_call.setText(R.string.add_contact_single_channel);
            img_add_call.setImageResource(R.drawable.dialog_yellow_add);
            llc_add_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNotice(user.iId, true);
                    builder.dismiss();
                }
            });
        }
        builder.show();
    }


    /**
     * 通知提示
     */
    private void showNotice(int userId, boolean flag) {
        // flag true shows the friend-request message, and OK then calls applyContact; with flag
        // false the other message is shown, and OK does nothing more. Cancel closes the dialog.
        CustomDialogBuilder builder = CustomDialogClient.builder()
                .setContext(this)
                .setTitle(getString(R.string.notice));
        if (flag) {
            builder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            builder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        builder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
            @Override
            public void onClick(EditText edt, View view, AppCompatDialog mDialog) {
                if (flag) {
                    mPresenter.applyContact(userId);
                }
            }
        }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog mDialog) {
                mDialog.cancel();
            }
        }).show();
    }

    /**
     * 初始化map
     */
    private void initMap() {
        if (mMapView != null) {
            mMapView.showZoomControls(false);
            // The location client asks for GPS, bd09ll coordinates and high-accuracy mode, so its
            // fixes are already in the map's coordinate system, unlike the GCJ-02 member positions
            // converted in updateUserMap.
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // The map's own location layer stays off; the user's position is drawn as
            // mLocationMarker instead.
            mBaiduMap.setMyLocationEnabled(false);
            mLocationClient = new LocationClient(this.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开GPS
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(mListener);
            mLocationClient.start();
        }
    }

    @Override
    public void onSucceed(double longitude, double latitude, String address) {
        // On the first fix no earlier marker exists, so removal is skipped until isFirstLocate
        // turns false.
        if (mLocationMarker != null && !isFirstLocate) {
            mLocationMarker.remove();
        }
        LatLng latLng = new LatLng(latitude, longitude);

        try {
            // Only the very first fix sets zoom 12 on the user's position; in alarm mode the
            // camera stays on the alarm target.
            if (isFirstLocate && mLocationInfo == null) {
                MapStatus ms = new MapStatus.Builder()
                        .target(latLng)
                        .zoom(12)
                        .build();
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
                mBaiduMap.setMapStatus(u);
            }
            isFirstLocate = false;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_chat_alert_point);
            MarkerOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor);

            mLocationMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            myLatLng = latLng;

            Log.e("talkUser",
                    new Gson().toJson(talkUser));
            // In follow mode, when the user themselves is the tracked talker, each fix recentres
            // at zoom 20.
            if (onFocusContact && talkUser.iId == currentUser.iId) {
                getCenterPoint();
            }
            Log.e("BDAbstractLocation", "lat -->" + latLng.latitude + "   lng -->" + latLng.longitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("onSucceed", new Gson().toJson(latLng));
    }

    @Override
    public void onCurrentChannelChanged() {
        // After a channel change, the button label shows the new channel, the data reloads and the
        // status resets to idle.
        if (mPresenter != null && mPresenter.getCurrentChannel() != null) {
            bdMapAcPtt.setTextContent(mPresenter.getCurrentChannel().name);
        }
        initData();
        setTalkStatus(getString(R.string.idle));
    }

    @Override
    public void onMicStateChanged(InterpttService.MicState state) {
        if (bdMapAcPtt != null) {
            switch (state) {
                case MIC_READY:
                    // The status text is reset to idle only if this user was the one talking; the
                    // button always returns to idle.
                    if (talking) {
                        setTalkStatus(getString(R.string.idle));
                        talking = false;
                    }
                    bdMapAcPtt.onStateChanged(BigPttButton.STATE_IDLE);
                    break;
                case MIC_APPLYING:
                    bdMapAcPtt.onStateChanged(BigPttButton.STATE_REQUEST);
                    break;
                case MIC_TALKING:
                    talking = true;
                    setTalkStatus(getString(R.string.self_talking));
                    bdMapAcPtt.onStateChanged(BigPttButton.STATE_I_TALKING);
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onRequestPositionMsgSucceed(List<PositionMsg.Data> data) {
        // An empty or null reply keeps the existing markers and dataList unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }


        dataList = data;


        // While someone is talking, only dataList is updated, so the talking icon set by
        // updateTalkingMapIcon is not overwritten by a redraw.
        if (!isTalk) {
            Log.e("onRequestPosition",
                    new Gson().toJson(dataList));
            updateUserMap();

            // Example: if talkUser is 1002 and the current user is 1001, the camera moves to the
            // marker whose "num" is "1002", and that marker is redrawn with the online icon.
            if (onFocusContact && talkUser.iId != currentUser.iId) {
                 // 跟着讲话的人
                move2Talking(String.valueOf(talkUser.iId));
                updateTalkingMapIconMormal(String.valueOf(talkUser.iId));
            }
        }
    }

    @Override
    public void onUserAdded(User user) {
        // A member joining the current channel triggers a position poll 3 s later.
        if (mPresenter.isCurrentChannel(user.getChannel())) {
            refreshRunnable();
        }
    }

    @Override
    public void onUserRemoved(User user) {
        if (mPresenter.isCurrentChannel(user.getChannel())) {
            // Markers for this id are removed from the map; the list entries stay until the next
            // clearUserMarker.
            removeMarketForUser(String.valueOf(user.iId));
        }
    }

    private void removeMarketForUser(String num) {
        for (Marker bl : userMarker) {
            Bundle bundle = bl.getExtraInfo();
            if (bundle == null) {
                // A marker without extra info ends the whole scan, not just that item.
                return;
            }
            if (Objects.equals(bundle.getString("num"), num)) {
                bl.remove();
            }
        }
    }


    @Override
    public void onUserTalkingChanged(User user, boolean talking) {
        // These are recorded before branching, so a later poll sees the new talker and the isTalk
        // gate.
        isTalk = talking;
        talkUser = user;

        // When the user themselves starts talking in follow mode, the camera recentres on their
        // own position.
        if (mPresenter.isCurrentUser(user)) {
            if (talking && onFocusContact) {
                getCenterPoint();
            }
        }
        else if (mPresenter.isCurrentChannel(user.getChannel())) {
            if (talking) {
                // 跟着讲话的人
                if (onFocusContact) {
                    move2Talking(String.valueOf(user.iId));
                }
                // A member who starts talking gets the talking icon. When they stop, all markers
                // are redrawn from dataList, which restores the online icons.
                updateTalkingMapIcon(String.valueOf(user.iId));
            }
            // 处于idle状态
            else {
                updateUserMap();
            }
            // 临时组呼不显示讲话状态
            if (!user.getChannel().isTemporary) {
                if (talking) {
                    setTalkStatus(String.format(getString(R.string.s_talking), user.nick));
                }
                else {
                    setTalkStatus(getString(R.string.idle));
                }
            }
        }
    }

    @Override
    public void connected() {
        // do nothing
    }

    @Override
    public void disconnected() {
        // do nothing
    }

    private void setTalkStatus(String status) {
        // Guards against the view being unbound when a callback arrives.
        if (bdMapAcTvTalkStatus != null) {
            bdMapAcTvTalkStatus.setText(status);
        }
    }

    /**
     * Replaces the matching marker with one at the same position and with the same bundle but the
     * talking icon, naming it from the presenter's user record.
     */
    private void updateTalkingMapIcon(String num) {
        for (Marker marker : userMarker) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return;
            }
            String id = bundle.getString("num");
            if (!num.equals(id)) {
                continue;
            }
            LatLng ll = marker.getPosition();
            userMarker.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll).
                    icon(getBitmapDescriptor(mPresenter.getUser(Integer.parseInt(id)).nick, R.mipmap.marker_talking))
                    .extraInfo(bundle).zIndex(9).draggable(true)));
            // The loop breaks right after the list changes, so the iterator is never advanced over
            // the changed list.
            userMarker.remove(marker);
            marker.remove();
            break;
        }
    }


    /**
     * Mirrors updateTalkingMapIcon, but uses the online icon to return a member's marker to its
     * normal look.
     */
    private void updateTalkingMapIconMormal(String num) {
        for (Marker marker : userMarker) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return;
            }
            String id = bundle.getString("num");
            if (!num.equals(id)) {
                continue;
            }
            LatLng ll = marker.getPosition();
            userMarker.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll).
                    icon(getBitmapDescriptor(mPresenter.getUser(Integer.parseInt(id)).nick, R.mipmap.marker_online))
                    .extraInfo(bundle).zIndex(9).draggable(true)));
            userMarker.remove(marker);
            marker.remove();
            break;
        }
    }

    /**
     * Centres at zoom 20 on the first marker whose "num" matches; with no match, the camera stays
     * put.
     */
    private void move2Talking(String num) {
        for (Marker marker : userMarker) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return;
            }
            if (Objects.equals(bundle.getString("num"), num)) {
                MapStatus ms = new MapStatus.Builder()
                        .target(marker.getPosition())
                        .zoom(20)
                        .build();
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
                mBaiduMap.setMapStatus(u);
                break;
            }
        }
    }

    /**
     * Full redraw: all member markers are removed, then one online marker is added per entry in
     * dataList, tagged with the member id.
     */
    private void updateUserMap() {
        clearUserMarker();
        if (!dataList.isEmpty()) {
            for (PositionMsg.Data data : dataList) {
                Log.e("updateUserMap", "Lat=====" + data.getLat() + "====lng====" + data.getLng());
                // The latitude and longitude strings are parsed as doubles and converted from
                // GCJ-02 to BD-09; the result is read with index 1 as latitude and index 0 as
                // longitude.
                double[] latlng = GPSTranslate.Convert_GCJ02_To_BD09(Double.valueOf(data.getLat()), Double.valueOf(data.getLng()));
                Log.e("updateUserMap","Lat====="+latlng[1]+"====lng===="+latlng[0]);
                LatLng ll = new LatLng(latlng[1], latlng[0]);
                Bundle bundle = new Bundle();
                bundle.putString("num", data.getMember_id());
                userMarker.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll).
                        icon(getBitmapDescriptor(data.getMember_name(), R.mipmap.marker_online))
                        .extraInfo(bundle).zIndex(9).draggable(true)));
            }
        }

    }

    private void clearUserMarker() {
        // Each marker is removed from the map before the list is emptied, so no orphaned overlays
        // remain drawn.
        if (!userMarker.isEmpty()) {
            for (Marker bl : userMarker) {
                bl.remove();
            }
            userMarker.clear();
        }
    }

    /**
     * Baidu SDK fix handler: the same marker and first-zoom steps as onSucceed, but it never
     * recentres for follow mode.
     */
    BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }

            if (mLocationMarker != null && !isFirstLocate) {
                mLocationMarker.remove();
            }
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            try {
                if (isFirstLocate && mLocationInfo == null) {
                    MapStatus ms = new MapStatus.Builder()
                            .target(latLng)
                            .zoom(12)
                            .build();
                    MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
                    mBaiduMap.setMapStatus(u);
                }
                isFirstLocate = false;
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_chat_alert_point);
                MarkerOptions overlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmapDescriptor);
                mLocationMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                myLatLng = latLng;

                Log.e("BDAbstractLocation", "lat -->" + latLng.latitude + "   lng -->" + latLng.longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a marker image by inflating marker_item with the member name and the given icon as
     * background, then rendering the view to a bitmap.
     */
    private BitmapDescriptor getBitmapDescriptor(String name, @DrawableRes int drawableRes) {
        View view = View.inflate(getApplicationContext(), R.layout.marker_item, null);
        AppCompatTextView nameTv = view.findViewById(R.id.mi_tv);
        AppCompatImageView iconIv = view.findViewById(R.id.mi_iv);
        nameTv.setText(name);
        iconIv.setBackgroundResource(drawableRes);
        return BitmapDescriptorFactory.fromView(view);
    }


    private final Runnable mObtainUsersPositionRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting before the request keeps polling going even if obtainUsers throws; the 5
            // s loop normally resets it first.
            mHandler.postDelayed(this, DELAYED_TIME);
            mPresenter.obtainUsers();
        }
    };

    /**
     * 报警更新View
     */
    private Runnable updateAlarmViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only in alarm mode with a target and a map; otherwise the post is a no-op.
            if (mLocationInfo != null && mTargetLatLng != null && mBaiduMap != null) {
                Log.e("updateAlarmViewRunnable", String.valueOf(mBaiduMap == null));
                Projection projection = mBaiduMap.getProjection();
                if (projection != null) {
                    // The target's screen pixel becomes the overlay's top-left via setX and setY;
                    // the animation is started only if it is not already running.
                    Point point = projection.toScreenLocation(mTargetLatLng);
                    if (point != null && bdMapAcAv != null) {
                        bdMapAcAv.setX(point.x);
                        bdMapAcAv.setY(point.y);
                        if (!bdMapAcAv.isStarting()) {
                            bdMapAcAv.start();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers of this activity to its views.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("keycodeDown", "event" + event.getAction() + "keyCode" + keyCode);
        // The PTT key code is read from the "pptcode" setting, defaulting to 0. When it matches
        // and no alarm is shown, the event is sent over EventBus and consumed; in alarm mode the
        // key gets default handling.
        if (keyCode == SPUtils.getInstance().getInt("pptcode",
                0) && mLocationInfo == null) {
            EventBus.getDefault().post(new PubEvent.ptt(keyCode, event));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key release is forwarded under the same condition, so the receiver gets matching down
        // and up events.
        if (keyCode == SPUtils.getInstance().getInt("pptcode",
                0) && mLocationInfo == null) {
            EventBus.getDefault().post(new PubEvent.ptt(keyCode, event));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
