/*
 * Shows a refreshable list of ranked live radio stations fetched from the Ximalaya open SDK, with
 * a title taken from the "tag_name" intent extra. initViewsAndEvents builds the top bar and list,
 * starts the first fetch and registers a player status listener, and pull-to-refresh repeats the
 * same single request. The stations from the last successful response are kept so that an item
 * click can map its position to a station and play it through the shared XmPlayerManager. Each
 * sound switch redraws the list and opens the player screen. The listener is removed in onDestroy.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MoreRadioActivity extends BaseNotImmersiveActivity {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Obtained in initViewsAndEvents, so it is null until then, which is why onDestroy checks it.
     */
    private XmPlayerManager mPlayerServiceManager;

    private RadioAdapter radioAdapter;
    private String tag_name;

    /**
     * Set only in the success callback, and read by the item-click handler by position.
     */
    private List<Radio> radios;

    /**
     * Wired by the view binding class. The back image posts a homeBack event and then starts
     * MCMainActivity.
     */
    @OnClick(R.id.iv_home_back)
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_back:
                EventBus.getDefault().post(new PubEvent.homeBack());
                ActivityUtils.startActivity(MoreRadioActivity.this, MCMainActivity.class);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_like_more;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        // The list title comes from the "tag_name" extra of the launching intent.
        tag_name = bundle.getString("tag_name");
        initTopBar();
        // initLike must run before initLikeData because the fetch callback writes into
        // radioAdapter.
        initLike();
        initLikeData();

        // A refresh simply repeats the same request; there is no page state to reset.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initLikeData();
            }
        });
        mPlayerServiceManager = XmPlayerManager.getInstance(mContext);
        // The same field instance is passed to removePlayerStatusListener in onDestroy, so it must
        // not be reassigned.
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


    private void initLikeData() {
        Map<String, String> map = new HashMap<>();
        // SDK parameters are strings; this asks for a ranking of up to 500 stations in one
        // response.
        map.put("radio_count", "500");
        CommonRequest.getRankRadios(map, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(@Nullable RadioList data) {
                radios = data.getRadios();
                Log.e("initLikeData", radios.size() + "");
                // setNewData replaces the adapter contents, so a refresh shows the new list
                // instead of appending to it.
                radioAdapter.setNewData(radios);
                mSmartRefreshLayout.finishRefresh();
                // There is no paging here, so after every successful load the footer is put in its
                // no-more-data state.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                mSmartRefreshLayout.setNoMoreData(true);
            }

            @Override
            public void onError(int code, String message) {
                // On error only the refresh animation is stopped, and the previous list and radios
                // stay as they were.
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }


    private void initLike() {
        radioAdapter = new RadioAdapter(R.layout.home_item_radio_line);
        rvLike.setLayoutManager(new LinearLayoutManager(mContext));
        // Declares that item changes never change the RecyclerView's own size, letting it skip
        // relayout of itself.
        rvLike.setHasFixedSize(true);
        radioAdapter.bindToRecyclerView(rvLike);
        radioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes radios, which is the same list handed to setNewData, so it
                // lines up with the adapter rows.
                Radio radio = radios.get(position);
                mPlayerServiceManager.playLiveRadioForSDK(radio, -1, -1);
            }

        });

    }

    /**
     * Only onSoundSwitch does any work; the other callbacks are empty.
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

            // Guards against a switch reported before initLike has created the adapter.
            if (radioAdapter != null) {
                radioAdapter.notifyDataSetChanged();
            }

            // Runs on every sound switch while this activity is registered, including switches
            // started from elsewhere.
            ActivityUtils.startActivity(MoreRadioActivity.this, PlayerActivity.class);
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
