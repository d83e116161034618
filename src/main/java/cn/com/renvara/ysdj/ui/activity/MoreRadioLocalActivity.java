/*
 * Lists live radio stations for the city in the "city_code" intent extra, 20 per page, with
 * pull-to-refresh restarting at page 1 and load-more fetching the next page. curPage holds the
 * page last requested. initLocalData sends it and then either replaces or appends the results,
 * keeping radiosData aligned with the adapter rows so that a click position maps to a station.
 * Tapping a row plays it through XmPlayerManager. A registered player listener redraws the list
 * and opens the player screen on each sound switch, and it is removed in onDestroy.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.ui.adapter.RadioAdapter;
import cn.com.renvara.ysdj.utils.PubEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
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

public class MoreRadioLocalActivity extends BaseNotImmersiveActivity {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    /**
     * The layout reuses the rv_like id for this city list.
     */
    @BindView(R.id.rv_like)
    RecyclerView rvLocal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Null until initViewsAndEvents runs, hence the check in onDestroy.
     */
    private XmPlayerManager mPlayerServiceManager;

    private RadioAdapter radioLocalAdapter;
    private String tag_name;
    private String cityCode;
    /**
     * Mirrors the adapter rows: it is cleared and refilled on refresh and extended on load-more,
     * so item positions index it directly.
     */
    private List<Radio> radiosData = new ArrayList<Radio>();
    /**
     * Page numbers start at 1. Refresh resets this to 1, load-more increments it before
     * requesting, and a failed load-more decrements it. For example, with pages 1 and 2 shown
     * curPage is 2; if page 3 fails it returns to 2, so the next pull asks for page 3 again.
     */
    private int curPage = 1;

    @OnClick(R.id.iv_home_back)
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_back:
                EventBus.getDefault().post(new PubEvent.homeBack());
                ActivityUtils.startActivity(MoreRadioLocalActivity.this, MCMainActivity.class);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_more_local;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        // The title and city come from the "tag_name" and "city_code" extras of the launching
        // intent.
        tag_name = bundle.getString("tag_name");
        cityCode = bundle.getString("city_code");
        initTopBar();
        // initLocal creates the adapter before the first fetch, whose callback writes into it.
        initLocal();
        initLocalData(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching, because initLocalData reads curPage when it builds the
                // request.
                curPage = 1;
                initLocalData(false);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the call for the same reason, so the request asks for the
                // next page.
                curPage++;
                initLocalData(true);
            }
        });
        mPlayerServiceManager = XmPlayerManager.getInstance(mContext);
        mPlayerServiceManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    @Override
    protected void onDestroy() {
        if (mPlayerServiceManager != null) {
            mPlayerServiceManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        super.onDestroy();
    }

    private void initTopBar() {
        mTopbar.setTitle(tag_name);
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id)
                .setOnClickListener(v -> onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    private void initLocalData(final boolean isLoadMore) {
        Map map=new HashMap<>();
        map.put("city_code",""+cityCode);
        // Each request asks for one page of 20 stations; for example, curPage 3 sends page "3"
        // with count "20".
        map.put("count", "20");
        map.put("page", curPage+"");
        CommonRequest.getRadiosByCity(map, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(@Nullable RadioList data) {
                List<Radio> radios = data.getRadios();
                // An empty page marks the end of data and closes both indicators, leaving the
                // adapter, radiosData and curPage as they are.
                if (radios.size() == 0 ){
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    mSmartRefreshLayout.setNoMoreData(true);
                    mSmartRefreshLayout.finishRefresh(true);
                    return;
                }
                // A non-empty page re-enables load-more, which an earlier empty page may have
                // turned off.
                mSmartRefreshLayout.setNoMoreData(false);
                if (isLoadMore){
                    // The adapter and radiosData are appended together so their indices stay
                    // equal.
                    radioLocalAdapter.addData(radios);
                    radiosData.addAll(radios);
                    mSmartRefreshLayout.finishLoadMore(true);

                }else{
                    // radiosData is rebuilt from the same page given to setNewData, so a refresh
                    // starts both from the first page.
                    radiosData.clear();
                    radiosData.addAll(radios);
                    radioLocalAdapter.setNewData(radios);
                    mSmartRefreshLayout.finishRefresh(true);

                }
            }

            @Override
            public void onError(int code, String message) {
                // roll back the page that failed to load
                if (isLoadMore){
                    curPage--;
                }
                // Both indicators are finished because one callback serves both refresh and
                // load-more.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }


    private void initLocal() {
        radioLocalAdapter = new RadioAdapter(R.layout.home_item_radio_line);
        rvLocal.setLayoutManager(new LinearLayoutManager(mContext));
        rvLocal.setHasFixedSize(true);
        radioLocalAdapter.bindToRecyclerView(rvLocal);
        radioLocalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in radiosData, which holds every loaded page in
                // adapter order.
                Radio radio = radiosData.get(position);
                mPlayerServiceManager.playLiveRadioForSDK(radio, -1, -1);
            }

        });

    }

    /**
     * Only onSoundSwitch acts; the remaining callbacks are empty.
     */
    IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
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
        public void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {

            // Skips the redraw if a switch arrives before initLocal has created the adapter.
            if (radioLocalAdapter != null) {
                radioLocalAdapter.notifyDataSetChanged();
            }

            // Opens the player screen on every sound switch while this activity is registered.
            ActivityUtils.startActivity(MoreRadioLocalActivity.this, PlayerActivity.class);
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int percent) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }
    };

}
