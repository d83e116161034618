/*
 * Shows a paged list of live radio stations filtered by radio type, and for type "2" also by
 * province. The type, the title and an optional province code come from the intent's extras. When
 * the type is "2" and no province code arrives, it first loads the province list and picks the
 * first province as the default. It also adds a top bar arrow that opens a province popup, and
 * choosing another province reloads page 1. Pull-to-refresh and load-more share one page counter,
 * and every page fills both the adapter and a parallel list that item clicks index to start live
 * playback.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.ui.adapter.RadioAdapter;
import cn.com.renvara.ysdj.ui.view.RadioProvincePopup;
import cn.com.renvara.ysdj.utils.PubEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RadioTypeListActivity extends BaseNotImmersiveActivity implements RadioProvincePopup.onSelectedListener, RadioProvincePopup.onPopupDismissingListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;

    /**
     * Mirrors the adapter's rows in the same order, because the item click handler reads the
     * tapped station here by adapter position. Both paths that set or append rows update this list
     * in the same way.
     */
    private List<Radio> radiosData = new ArrayList<>();
    private RadioAdapter radioAdapter;
    private List<Province> provinceListData;
    /**
     * Number of the last requested page, starting at 1. A refresh and a province change reset it
     * to 1, and a failed load-more steps it back.
     */
    private int curPage = 1;
    /**
     * Sent as province_code in type "2" requests. It is kept as a String because the request map
     * takes strings and onSelected compares it as text. It comes from the extras or from
     * getProvinces.
     */
    private String mProvinceCode;
    private String radio_type;
    private String radio_name;
    /**
     * Province code from the extras. When it is null and the type is "2", the screen runs in
     * province-picker mode.
     */
    private String provinceCode;
    private XmPlayerManager mPlayerServiceManager;
    private RadioProvincePopup mProvincePopup;
    /**
     * Arrow image on the top bar, looked up on the first press of the right button. The popup is
     * only shown from that press, so onDismissing finds this field set.
     */
    private ImageView ivDown;

    @OnClick({
            R.id.iv_home_back,
    })
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_back:
                EventBus.getDefault().post(new PubEvent.homeBack());
                ActivityUtils.startActivity(this, MCMainActivity.class);
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        // The type and name must be read before initTopBar, which shows the name and checks the
        // type to decide whether to add the province arrow.
        radio_type = bundle.getString("radio_type");
        radio_name = bundle.getString("radio_name");
        provinceCode = bundle.getString("provinceCode");
        if (provinceCode != null) {
            mProvinceCode = provinceCode;
        }

        // The popup reports a choice through onSelected and its closing through onDismissing, and
        // this activity implements both.
        mProvincePopup = new RadioProvincePopup(this, this);
        mProvincePopup.setDismissingListener(this);

        initTopBar();
        getRadio();
        // In province-picker mode the first station request waits until getProvinces has chosen a
        // province. In every other case the list loads at once.
        if (radio_type.equals("2") && provinceCode == null) {
            getProvinces();
        } else {
            getRadioData(false);
        }

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                getRadioData(false);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request. If page 4 fails, onError sets the counter
                // back to 3, so the next load-more asks for page 4 again.
                curPage =  curPage + 1;
                getRadioData(true);
            }
        });

        mPlayerServiceManager = XmPlayerManager.getInstance(mContext);
        mPlayerServiceManager.addPlayerStatusListener(this.mPlayerStatusListener);
    }

    private void initTopBar() {

        // The back button goes through onBackPressed. In province-picker mode a right arrow button
        // is added that opens or closes the province popup.
        mTopbar.setTitle(radio_name);
        mTopbar.setBackgroundDividerEnabled(false);

        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> onBackPressed());
        if (radio_type.equals("2") && provinceCode == null) {
            mTopbar.addRightImageButton(R.drawable.icon_arrow_down, R.id.qmui_dialog_edit_right_icon)
                    .setOnClickListener(v -> {
                        ivDown = mTopbar.getRootView().findViewById(R.id.qmui_dialog_edit_right_icon);
                        switchProvince();
                    });
        }
        // 隐藏软键盘
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    /**
     * Requests page curPage, at 20 stations per page, for radio_type, adding province_code only
     * when the type is "2". isLoadMore decides between appending and replacing, and which
     * indicator is finished.
     */
    private void getRadioData(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("radio_type", radio_type);
        if (radio_type.equals("2")) {
            map.put("province_code", mProvinceCode);
            Log.e("getRadioData", String.valueOf(mProvinceCode));
        }
        map.put("count", "20");
        map.put("page", curPage+"");

        CommonRequest.getRadios(map, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(@Nullable RadioList radioList) {
                List<Radio> radios = radioList.getRadios();
                // An empty page ends paging. On load-more it keeps the rows already shown, on a
                // refresh it clears them. A non-empty page turns load-more back on.
                if (radios.size() == 0){
                    if (!isLoadMore) {
                        radiosData.clear();
                        radioAdapter.setNewData(radios);
                    }
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    mSmartRefreshLayout.setNoMoreData(true);
                    mSmartRefreshLayout.finishRefresh(true);
                    return;
                }
                mSmartRefreshLayout.setNoMoreData(false);
                // An append adds the same stations to the adapter and to the mirror list, keeping
                // both in the same order.
                if (isLoadMore) {
                    radioAdapter.addData(radios);
                    radiosData.addAll(radios);
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    // A replace clears and refills the mirror list so that positions still match
                    // the adapter.
                    radiosData.clear();
                    radiosData.addAll(radios);
                    radioAdapter.setNewData(radios);
                    mSmartRefreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Only a failed load-more rolls the page back. Both indicators are finished so
                // that neither spinner keeps running.
                if (isLoadMore){
                    curPage = curPage - 1;
                }
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * Loads the province list, takes the first province as the default, shows its name as the
     * title, and only then requests page 1 of its stations. On failure it logs and shows a
     * load-error toast, and no station request is sent.
     */
    private void getProvinces() {
        Log.e("getProvinces", radio_type);
        Map<String, String> map = new HashMap<>();
        CommonRequest.getProvinces(map, new IDataCallBack<ProvinceList>() {
            @Override
            public void onSuccess(@Nullable ProvinceList provinceList) {
                provinceListData = provinceList.getProvinceList();
                Province province = provinceListData.get(0);
                mProvinceCode = province.getProvinceCode()+"";
                String provinceName = province.getProvinceName();
                mTopbar.setTitle(provinceName);

                getRadioData(false);
            }

            @Override
            public void onError(int i, String s) {
                Log.e("getProvinces", "getProvinces failed: " + i + " " + s);
                Toast.makeText(mContext, R.string.xm_load_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getRadio(){

        // Builds the adapter with the single-line radio row layout and binds it to a vertical
        // list. A tap passes the station at that position to playLiveRadioForSDK, with the two -1
        // arguments as given.
        radioAdapter = new RadioAdapter(R.layout.home_item_radio_line);
        rvLike.setLayoutManager(new LinearLayoutManager(mContext));//这里用线性显示 类似于listview
        rvLike.setHasFixedSize(true);
        radioAdapter.bindToRecyclerView(rvLike);
        radioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Radio apListItem = radiosData.get(position);
                mPlayerServiceManager.playLiveRadioForSDK(apListItem,-1,-1);
            }
        });

    }

    /**
     * 监听播放状态
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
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
        public void onSoundPlayComplete() {

        }
        @Override
        public void onSoundPrepared() {

        }
        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            // Guarded against a null adapter; it redraws every row when the playing sound changes
            // and then opens PlayerActivity.
            if (radioAdapter != null){
                radioAdapter.notifyDataSetChanged();
            }

            ActivityUtils.startActivity(RadioTypeListActivity.this, PlayerActivity.class);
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
        public void onPlayProgress(int i, int i1) {

        }
        @Override
        public boolean onError(XmPlayerException e) {

            // Returns false for every player error and handles none of them here.
            return false;
        }
    };

    @Override
    public void onSelected(int code, String name) {
        // Reloads only when the chosen code differs from the current one, compared as text. If the
        // current code is "5", choosing 5 does nothing. Choosing 7 stores "7", shows the new name
        // as the title and loads page 1.
        if (!("" + code).equals(mProvinceCode)) {
            mProvinceCode = "" + code;
            mTopbar.setTitle(name);
            curPage = 1;
            getRadioData(false);
        }
    }

    @Override
    public void onDismissing() {
        // Turns the arrow back to 0 degrees over 200 ms as the popup closes, undoing the 180
        // degree turn made when it opened.
        ivDown.animate().rotation(0).setDuration(200);
    }

    private void switchProvince(){
        // Toggles the popup. If it is showing, it is dismissed; otherwise the arrow turns 180
        // degrees and the popup opens just below the top bar.
        if (mProvincePopup != null){
            if (mProvincePopup.isShow()){
                mProvincePopup.dismiss();
            } else {
                ivDown.animate().rotation(180).setDuration(200);
                new XPopup.Builder(mContext)
                        .atView(mTopbar)
                        .popupPosition(PopupPosition.Bottom)//手动指定弹窗位置
                        .asCustom(mProvincePopup)
                        .show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the player manager from calling back into this destroyed activity
        // and from opening PlayerActivity from it.
        if (mPlayerServiceManager != null) {
            mPlayerServiceManager.removePlayerStatusListener(this.mPlayerStatusListener);
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_radio_type;
    }
}
