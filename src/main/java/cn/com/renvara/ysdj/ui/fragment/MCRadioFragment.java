/*
 * Shows a hot-station list and a local-station list and offers buttons that open station-type
 * lists. `initViewsAndEvents` sets up both lists and then starts separate asynchronous requests
 * for categories, the top ranking and a location fix. When the fix arrives, the listener stores
 * province and city in preferences and starts a chain that turns names into codes: `getProvinces`,
 * then `getCity`, then `getLocalListData`. The resolved fields are shared with the click handlers,
 * which pass them to the next activity and send zero or null until the chain ends. A player status
 * listener opens the player screen on every sound switch, and pull-to-refresh repeats the location
 * and top-list requests.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseOldFragment;
import cn.com.renvara.ysdj.ui.activity.MoreRadioActivity;
import cn.com.renvara.ysdj.ui.activity.MoreRadioLocalActivity;
import cn.com.renvara.ysdj.ui.activity.PlayerActivity;
import cn.com.renvara.ysdj.ui.activity.RadioTypeListActivity;
import cn.com.renvara.ysdj.ui.adapter.RadioAdapter;
import cn.com.renvara.ysdj.ui.view.ItemHeader;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.opensdk.model.live.radio.City;
import com.ximalaya.ting.android.opensdk.model.live.radio.CityList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategory;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategoryList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCRadioFragment extends BaseOldFragment {

    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_local)
    RecyclerView rvLocal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cl_more)
    ConstraintLayout cl_more;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ih_top)
    ItemHeader ih_top;
    @BindView(R.id.ih_local)
    ItemHeader ih_local;

    //热门
    private List<Radio> radiosHot;
    /**
     * Adapter for the hot list; its rows are looked up in `radiosHot` by position.
     */
    private RadioAdapter mTopAdapter;
    //本地
    private List<Radio> radiosLocal;
    /**
     * Adapter for the local list, which is filled only once the city code resolves.
     */
    private RadioAdapter mLocakdapter;
    //全部
    private List<RadioCategory> radioCategories;

    private XmPlayerManager mPlayerServiceManager;

    /**
     * Location state: `province` stays null until the first usable fix, `provinceCode` and
     * `cityCode` stay 0 until the province and city lists return a match, and `cityName` holds the
     * located city with its suffix removed.
     */
    private List<Province> provinceListData;
    private long provinceCode;
    private String province;
    private int cityCode;
    private String cityName;

    private LocationClient mLocationClient;


    /**
     * `iv_less` and `iv_more` swap which of the expand icon and the `cl_more` panel is visible.
     * The other four ids open the type list with a display name and a type string. Local and
     * province both send type "2", and only local adds `provinceCode`, which is "0" if the
     * province lookup has not matched yet.
     */
    @OnClick({R.id.ll_local, R.id.ll_country, R.id.ll_province, R.id.ll_internet, R.id.iv_less, R.id.iv_more})
    public void MyOnClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_less:
                cl_more.setVisibility(View.GONE);
                iv_more.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_more:
                cl_more.setVisibility(View.VISIBLE);
                iv_more.setVisibility(View.GONE);
                break;
            case R.id.ll_local:
                //本地台
                bundle.putString("radio_name", "本地台");
                bundle.putString("radio_type", "2");
                bundle.putString("provinceCode", provinceCode + "");
                ActivityUtils.startActivity(bundle, getActivity(), RadioTypeListActivity.class);
                break;
            case R.id.ll_country:
                //国家台
                bundle.putString("radio_name", "国家台");
                bundle.putString("radio_type", "1");
                ActivityUtils.startActivity(bundle, getActivity(), RadioTypeListActivity.class);
                break;
            case R.id.ll_province:
                //省市台
                bundle.putString("radio_name", "省市台");
                bundle.putString("radio_type", "2");
                ActivityUtils.startActivity(bundle, getActivity(), RadioTypeListActivity.class);
                break;
            case R.id.ll_internet:
                //网络台
                bundle.putString("radio_name", "网络台");
                bundle.putString("radio_type", "3");
                ActivityUtils.startActivity(bundle, getActivity(), RadioTypeListActivity.class);
                break;
        }

    }

    /**
     * Reacts only to sound switches; every other callback does nothing.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel curModel) {
            // Redraws the hot list and then opens the player on every switch, including those
            // started by tapping a row in either list.
            if (mTopAdapter != null) {
                mTopAdapter.notifyDataSetChanged();
            }
            ActivityUtils.startActivity(getActivity(), PlayerActivity.class);
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int i) {
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayPause() {
        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }

        @Override
        public void onSoundPlayComplete() {
        }

        @Override
        public void onPlayProgress(int i, int i1) {

        }
    };

    /**
     * Handles location fixes from the client built in `getLocalMap`.
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //接收位置点信息
            try {
                // Only the first usable fix is processed, because `province` is never reset. Later
                // fixes, including those from pull-to-refresh, leave the stored names and codes
                // unchanged.
                if (province == null) {
                    // Removing the suffix makes a name such as "广东省" become "广东", the form that
                    // `getProvinces` compares against. If the fix carries no city or province and
                    // a getter returns null, the exception is caught, the fix is dropped, and
                    // `province` may stay null so a later fix can try again.
                    cityName = location.getCity().replace("市", "");
                    province = location.getProvince().replace("省", "");
                    if (province != null) {
                        // The name goes to preferences before `getProvinces` because that method
                        // reads it back from there, not from the field.
                        SharedPreferencesUtil.setString(mContext, "province", province);
                        Log.e("Local", province + cityName);
                        getProvinces();
                    }
                    if (cityName != null) {
                        SharedPreferencesUtil.setString(mContext, "city", cityName);
                        Log.e("Local", province + cityName);
                        // Labels the local header with the located city.
                        ih_local.setTitle(cityName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * The adapters are created before any request starts so that success callbacks always find
     * them. The hot list, the province lookup and the city lookup each call `finishRefresh`, so
     * whichever finishes first ends the refresh indicator.
     */
    @Override
    protected void initViewsAndEvents() {

        // Only pull-to-refresh is enabled; the lists are capped at five items and have no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        //获取广播电台类别
        getRadioCategoryData();
        initTop();
        initLocal();
        getLocalMap();
        //获取热门排行榜
        getTopListData();
        mPlayerServiceManager = XmPlayerManager.getInstance(mContext);
        //播放状态改变监听
        mPlayerServiceManager.addPlayerStatusListener(mPlayerStatusListener);
        ih_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tag_name", "热门广播");
                ActivityUtils.startActivity(bundle, getActivity(), MoreRadioActivity.class);

            }
        });
        ih_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Before location resolves, this sends a null name and the city code "0".
                bundle.putString("tag_name", cityName);
                bundle.putString("city_code", cityCode + "");
                ActivityUtils.startActivity(bundle, getActivity(), MoreRadioLocalActivity.class);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Categories are not requested again on refresh.
                getLocalMap();
                getTopListData();
            }
        });
    }

    /**
     * A tap plays the station at the same position in `radiosLocal`. That list is the one passed
     * to `setNewData`, so the indexes line up.
     */
    private void initLocal() {
        mLocakdapter = new RadioAdapter(R.layout.home_item_radio_line);
        rvLocal.setLayoutManager(new LinearLayoutManager(mContext));
        rvLocal.setHasFixedSize(true);
        mLocakdapter.bindToRecyclerView(rvLocal);
        mLocakdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Radio radio = radiosLocal.get(position);
                // The `-1` arguments are passed as they stand to the SDK's live-radio playback
                // call.
                mPlayerServiceManager.playLiveRadioForSDK(radio, -1, -1);


            }
        });
    }

    /**
     * Same setup as `initLocal`, but the rows are indexed from `radiosHot`.
     */
    private void initTop() {
        mTopAdapter = new RadioAdapter(R.layout.home_item_radio_line);
        rvTop.setLayoutManager(new LinearLayoutManager(mContext));
        rvTop.setHasFixedSize(true);
        mTopAdapter.bindToRecyclerView(rvTop);
        mTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Radio radio = radiosHot.get(position);
                mPlayerServiceManager.playLiveRadioForSDK(radio, -1, -1);
            }
        });
    }


    /**
     * 获取热门排行榜
     */
    private void getTopListData() {
        // Asks the ranking endpoint for five stations.
        Map<String, String> map = new HashMap<>();
        map.put("radio_count", "5");
        CommonRequest.getRankRadios(map, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(@Nullable RadioList object) {
                radiosHot = object.getRadios();
                smartRefreshLayout.finishRefresh();
                // Each station is logged as JSON before the list replaces the adapter data.
                for (Radio radio : radiosHot) {
                    Log.e("radiosHot", new Gson().toJson(radio));
                }
                mTopAdapter.setNewData(radiosHot);
            }

            @Override
            public void onError(int code, String message) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Requires `cityCode` from `getCity`; it asks for the first page of five stations in that
     * city.
     */
    private void getLocalListData() {
        Map map = new HashMap<String, String>();
        map.put("city_code", cityCode + "");
        map.put("radio_count", "5");
        map.put("page", 1 + "");
        CommonRequest.getRadiosByCity(map, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(@Nullable RadioList object) {
                radiosLocal = object.getRadios();
                for (Radio radio : radiosLocal) {
                    Log.e("radiosLocal", new Gson().toJson(radio));
                }
                mLocakdapter.setNewData(radiosLocal);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("radiosLocal", "getRadiosByCity failed: " + code + " " + message);
            }
        });
    }

    /**
     * 获取广播类别数据
     */
    private void getRadioCategoryData() {

        // The categories are stored and logged; nothing else in this class reads them.
        CommonRequest.getRadioCategory(new HashMap<>(), new IDataCallBack<RadioCategoryList>() {
            @Override
            public void onSuccess(RadioCategoryList object) {
                radioCategories = object.getRadioCategories();
                for (RadioCategory radioCategory : radioCategories) {
                    Log.e("getRadioCategoryData", new Gson().toJson(radioCategory));
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.e("getRadioCategoryData", "getRadioCategoryData failed: " + i + " " + s);
            }
        });
    }

    /**
     * 获取省份数据
     */
    private void getProvinces() {
        // This local variable hides the `province` field and falls back to "北京" when nothing has
        // been saved yet.
        String province = SharedPreferencesUtil.getString(mContext, "province", "北京");
        Log.e("getProvinces", "" + province);
        CommonRequest.getProvinces(new HashMap<>(), new IDataCallBack<ProvinceList>() {
            @Override
            public void onSuccess(@Nullable ProvinceList object) {
                provinceListData = object.getProvinceList();
                smartRefreshLayout.finishRefresh();
                for (Province provinceItem : provinceListData) {
                    // An exact name match is required. If no province matches, `provinceCode`
                    // keeps its old value and `getCity` is never called, so the local list stays
                    // empty.
                    if (provinceItem.getProvinceName().equals(province)) {
                        provinceCode = provinceItem.getProvinceCode();
                        Log.e("getProvinces", "" + provinceCode);
                        getCity();
                        break;
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                smartRefreshLayout.finishRefresh();
            }

        });
    }

    /**
     * 获取城市数据
     */
    private void getCity() {
        // Reads the saved city, defaulting to "北京", and requests the cities for the resolved
        // province code.
        String cityLocal = SharedPreferencesUtil.getString(mContext, "city", "北京");
        Log.e("getCity", cityLocal + provinceCode);
        Map map = new HashMap<String, String>();
        map.put("province_code", provinceCode + "");
        CommonRequest.getCitys(map, new IDataCallBack<CityList>() {
            @Override
            public void onSuccess(@Nullable CityList object) {
                List<City> cities = object.getCities();
                smartRefreshLayout.finishRefresh();
                for (City city : cities) {
                    // This is a substring match and the first city in list order wins. For
                    // example, a saved "广州" would match a listed "广州市".
                    if (city.getCityName().contains(cityLocal)) {
                        cityCode = city.getCityCode();
                        getLocalListData();
                        break;
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

                smartRefreshLayout.finishRefresh();

            }
        });
    }

    /**
     * 获取本地地址
     */
    private void getLocalMap() {
        // Each call stops the previous client and creates a new client and listener. A scan span
        // of 0 asks for one fix rather than periodic ones.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        MyLocationListenner myListener = new MyLocationListenner();

        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(0);
        option.setIsNeedAddress(true);//是否返回地址信息
        option.setAddrType("all");// all 返回地址信息

        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);//注册监听函数
        // The fix is delivered asynchronously to `MyLocationListenner`.
        mLocationClient.start();

    }


    /**
     * The player listener is removed so that later sound switches no longer redraw this view's
     * list or start activities from it. Location is also stopped before the base class tears the
     * view down.
     */
    @Override
    public void onDestroyView() {
        if (mPlayerServiceManager != null) {
            mPlayerServiceManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout that holds the views bound by `MCRadioFragment_ViewBinding`.
        return R.layout.fragment_mc_radio;
    }

}
