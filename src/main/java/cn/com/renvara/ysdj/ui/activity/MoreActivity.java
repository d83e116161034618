/*
 * Lists albums for one category, dimension and tag, with pull-to-refresh and paging.
 * initViewsAndEvents reads category_id, calc_dimension and tag_name from the launching extras,
 * titles the bar with the tag name, builds the adapter and loads page 1. Refresh resets curPage to
 * 1 and replaces the list, and load-more increments curPage and appends to it. The item click
 * picks the tapped album, stores it in AlbumDetailPresenter and opens AlbumDetailActivity. The
 * iv_home_back click posts PubEvent.homeBack and starts MCMainActivity.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.app.Activity;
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
import cn.com.renvara.ysdj.presenters.AlbumDetailPresenter;
import cn.com.renvara.ysdj.ui.adapter.AlbumAdapter;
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
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MoreActivity extends BaseNotImmersiveActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private AlbumAdapter albumAdapter;

    private String category_id;
    private String calc_dimension;
    private String tag_name;

    /**
     * Kept in step with the adapter: cleared and refilled on refresh, appended to on load-more.
     * This lets positions from item clicks index it directly.
     */
    private List<Album> albumsData = new ArrayList<>();
    /**
     * One-based number of the last requested page; onError rolls back a failed load-more
     * increment.
     */
    private int curPage = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_like_more;
    }

    @OnClick({R.id.iv_home_back})
    public void MyOnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_home_back:
                //Activity跳转Fragment
                EventBus.getDefault().post(new PubEvent.homeBack());
                ActivityUtils.startActivity(this, MCMainActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = this.getIntent().getExtras();
        // Expects the launching intent to carry extras; each missing key yields null, which is
        // still put into the request parameters.
        category_id = bundle.getString("category_id");
        calc_dimension = bundle.getString("calc_dimension");
        tag_name = bundle.getString("tag_name");

        initTopBar();
        initLike();
        initLikeData(false);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                initLikeData(false);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so initLikeData sends the next page
                // number, and onError undoes it.
                curPage++;
                initLikeData(true);
            }
        });
    }

    private void initTopBar() {
        mTopbar.setTitle(tag_name);
        mTopbar.setBackgroundDividerEnabled(false);
        final Activity activity = this;
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(view -> activity.onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }


    private void initLikeData(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", category_id);
        params.put("calc_dimension", calc_dimension);
        params.put("tag_name", tag_name);
        // Pages hold 20 albums, so page 3 asks for the third block of 20.
        params.put("count", "20");
        params.put("page", curPage + "");
        CommonRequest.getAlbumList(params, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(@Nullable AlbumList albumList) {
                Log.e("getAlbumList", albumList.getAlbums().size() + "");
                List<Album> albums = albumList.getAlbums();

                // An empty page, whether from refresh or load-more, stops both spinners and sets
                // the no-more-data state. The setNoMoreData(false) call below clears that state
                // again on the next non-empty page.
                if (albums.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    mSmartRefreshLayout.setNoMoreData(true);
                    mSmartRefreshLayout.finishRefresh(true);
                    return;
                }
                mSmartRefreshLayout.setNoMoreData(false);
                if (isLoadMore) {
                    // Load-more appends to both the adapter and albumsData, so their indexes stay
                    // aligned.
                    albumAdapter.addData(albums);
                    albumsData.addAll(albums);
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    albumsData.clear();
                    albumsData.addAll(albums);
                    albumAdapter.setNewData(albums);
                    mSmartRefreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Only load-more moved curPage, so only it is rolled back. Both finish calls run
                // because either spinner may be active.
                if (isLoadMore) {
                    curPage--;
                }

                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
            }
        });
    }

    private void initLike() {
        albumAdapter = new AlbumAdapter(R.layout.home_item_album, category_id);
        rvLike.setLayoutManager(new LinearLayoutManager(mContext));
        // setHasFixedSize tells the RecyclerView that item changes do not change its own size,
        // which saves a relayout.
        rvLike.setHasFixedSize(true);
        albumAdapter.bindToRecyclerView(rvLike);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped album is handed over through the AlbumDetailPresenter singleton, and
                // its track count goes along as the "totalcount" extra.
                AlbumDetailPresenter.getInstance().setTargetAlbum(albumsData.get(position));
                Bundle bundle = new Bundle();
                bundle.putLong("totalcount", albumsData.get(position).getIncludeTrackCount());
                ActivityUtils.startActivity(bundle, MoreActivity.this, AlbumDetailActivity.class);
            }
        });
    }
}
