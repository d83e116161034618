/*
 * Shows a paged list of live radio stations for one category, whose id and name come from the
 * launching intent's extras. initViewsAndEvents sets up the top bar and the list adapter before it
 * sends the first page request. The pull-to-refresh and load-more listeners send the same request
 * and share one page counter. Each page's stations go into the adapter and into a parallel list,
 * and item clicks index that list to start live playback. A player status listener is registered
 * at startup and removed in onDestroy; when the playing sound switches, it redraws the rows and
 * opens the player screen.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.google.gson.Gson;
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
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategory;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategoryList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioListByCategory;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RadioCategoryListActivity extends BaseNotImmersiveActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;

    /**
     * Mirrors the adapter's rows in the same order, because the item click handler looks up the
     * tapped station here by adapter position. Every branch that changes the adapter changes this
     * list in the same way.
     */
    private List<Radio> radiosData = new ArrayList<>();
    private List<RadioCategory> radioCategories;
    private RadioAdapter radioAdapter;
    private List<Province> provinceListData;
    /**
     * Number of the last requested page, starting at 1. A refresh resets it to 1, a load-more
     * advances it before the request, and a failed load-more steps it back.
     */
    private int curPage = 1;
    private long mProvinceCode;
    private String radio_type;
    private String radio_category_id;
    private String radio_category_name;
    private String radio_name;
    private XmPlayerManager mPlayerServiceManager;
    private RadioProvincePopup mProvincePopup;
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
        // The category id and name must be read before initTopBar, which shows the name as the
        // title, and before the first request, which sends the id.
        radio_category_id = bundle.getString("radio_category_id");
        radio_category_name = bundle.getString("radio_category_name");

        initTopBar();
        // The adapter has to exist before the first request, because that request's success
        // callback writes to radioAdapter.
        getRadio();
        getRadiosByCategoryData(false);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh starts over at page 1 and replaces the shown rows instead of
                // appending to them.
                curPage = 1;
                getRadiosByCategoryData(false);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request. If the request fails, onError steps it
                // back: after page 3 fails the counter returns to 2, so the next load-more asks
                // for page 3 again.
                curPage =  curPage + 1;
                getRadiosByCategoryData(true);
            }
        });
        // This registration pairs with the listener's removal in onDestroy.
        mPlayerServiceManager = XmPlayerManager.getInstance(mContext);
        mPlayerServiceManager.addPlayerStatusListener(this.mPlayerStatusListener);
    }

    private void getRadioCategoryData() {
        Map<String, String> map = new HashMap<>();
        CommonRequest.getRadioCategory(map, new IDataCallBack<RadioCategoryList>() {
            @Override
            public void onSuccess(RadioCategoryList radioCategoryList) {
                radioCategories = radioCategoryList.getRadioCategories();
                for (RadioCategory radioCategory:radioCategories){
                    Log.e("getRadioCategoryData", new Gson().toJson(radioCategory));
                    if (radio_category_name.equals(radioCategory.getRadioCategoryName())){
                        radio_category_id = radioCategory.getId()+"";
                        return;
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.e("getRadioCategoryData", "getRadioCategoryData failed: " + i + " " + s);
            }
        });
    }

    private void initTopBar() {

        // Uses the category name from the extras as the title. The added back button only finishes
        // this activity.
        mTopbar.setTitle(radio_category_name);
        mTopbar.setBackgroundDividerEnabled(false);

        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> finish());
        // 隐藏软键盘
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    /**
     * Requests page curPage, at 20 stations per page, of the current category. isLoadMore decides
     * whether the page is appended or replaces the list, and which refresh indicator is finished.
     */
    private void getRadiosByCategoryData(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("radio_category_id", radio_category_id);
        map.put("count", "20");
        map.put("page", curPage+"");

        CommonRequest.getRadiosByCategory(map, new IDataCallBack<RadioListByCategory>() {
            @Override
            public void onSuccess(RadioListByCategory radioListByCategory) {
                Log.e("radioList = ", new Gson().toJson(radioListByCategory));
                List<Radio> radios = radioListByCategory.getRadios();
                // An empty page turns paging off and stops both indicators, leaving the rows
                // already shown as they are.
                if (radios.size() == 0){
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    mSmartRefreshLayout.setNoMoreData(true);
                    mSmartRefreshLayout.finishRefresh(true);
                    return;
                }
                // A non-empty page turns load-more back on, which is needed after an earlier empty
                // page had switched it off.
                mSmartRefreshLayout.setNoMoreData(false);
                if (isLoadMore) {
                    radioAdapter.addData(radios);
                    radiosData.addAll(radios);
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    // A replace clears and refills the mirror list, so it keeps the same order as
                    // the adapter.
                    radiosData.clear();
                    radiosData.addAll(radios);
                    radioAdapter.setNewData(radios);
                    mSmartRefreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Only a failed load-more rolls the page back; a failed refresh leaves curPage at
                // 1. Both indicators are finished so that neither spinner keeps running.
                if (isLoadMore){
                    curPage = curPage - 1;
                }
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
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

            ActivityUtils.startActivity(RadioCategoryListActivity.this, PlayerActivity.class);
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
    protected void onDestroy() {
        // Unregistering stops the player manager from calling back into this destroyed activity
        // and from opening PlayerActivity from it.
        if (mPlayerServiceManager != null) {
            mPlayerServiceManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_radio_category_list;
    }

}
