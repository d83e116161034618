/*
 * Shows one album's detail and ties three presenters together. Registering with
 * AlbumDetailPresenter delivers the album to onAlbumLoaded, which fills the header, builds the
 * grid of page ranges from the track total and asks for page 1. Page picks, pull-down and
 * load-more then go to that presenter, and its answers come back through onDetailListLoaded,
 * onLoaderMoreFinished, onRefreshFinished and onNetworkError. PlayerPresenter callbacks record the
 * current track and whether it plays, which sets the play button's text, and SubscriptionPresenter
 * callbacks keep the subscribe label in step with the stored list. onDestroy removes all three
 * registrations.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.data.XimalayApi;
import cn.com.renvara.ysdj.interfaces.IAlbumDetailViewCallback;
import cn.com.renvara.ysdj.interfaces.IPlayerCallback;
import cn.com.renvara.ysdj.interfaces.ISubscriptionCallback;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.presenters.AlbumDetailPresenter;
import cn.com.renvara.ysdj.presenters.PlayerPresenter;
import cn.com.renvara.ysdj.presenters.SubscriptionPresenter;
import cn.com.renvara.ysdj.ui.adapter.TrackListAdapter;
import cn.com.renvara.ysdj.ui.adapter.TrackPagerAdapter;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * An album's detail: cover, title, host and intro, subscribe, its tracks 20 a page (pull down for
 * the page before, load more for the next, or pick a page), "play all" / pause / continue for this
 * album. The album comes from AlbumDetailPresenter's target album; the extra "totalcount" (long) is
 * its number of tracks.
 */
public class AlbumDetailActivity extends BaseNotImmersiveActivity
        implements IAlbumDetailViewCallback, IPlayerCallback, ISubscriptionCallback {

    /**
     * Views used by onAlbumLoaded and showPages; they are not looked up in initViewsAndEvents.
     */
    LinearLayout mLlSelectPage;
    ImageView detail_arrow;
    TextView tvPagecount;
    RelativeLayout player_control_container;
    QMUITopBar mTopbar;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mPageList;
    private TextView mPlayControlTv;
    private TextView mSubscribeTv;
    private TrackListAdapter mTrackAdapter;
    private TrackPagerAdapter mPageAdapter;
    /**
     * The tracks now shown, kept beside the adapter so that play lists and playControl use the
     * same order.
     */
    private final List<Track> mTracks = new ArrayList<>();

    private AlbumDetailPresenter mAlbumDetailPresenter;
    private PlayerPresenter mPlayerPresenter;
    private SubscriptionPresenter mSubscriptionPresenter;
    private Album mAlbum;
    /**
     * -1 means no "totalcount" extra was given; onAlbumLoaded then takes the count from the album
     * itself.
     */
    private long mTotalCount = -1;
    /**
     * Last track reported by onTrackUpdate; while null the button offers play-all.
     */
    private Track mCurrentTrack;
    /**
     * Set by onPlayStart, cleared by onPlayPause and onPlayStop; picks pause or continue on the
     * button.
     */
    private boolean mPlaying;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_album_detail;
    }

    /**
     * One click handler for the page selector, the play button and the home-back view, told apart
     * by view id.
     */
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.llSelectPage:
                // Toggles the page grid: if it is not visible it opens, otherwise it closes.
                showPages(mPageList.getVisibility() != View.VISIBLE);
                break;
            case R.id.play_control_tv:
                playControl();
                break;
            case R.id.iv_home_back:
                // The event is posted before MCMainActivity is started.
                EventBus.getDefault().post(new PubEvent.homeBack());
                ActivityUtils.startActivity(this, MCMainActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra keeps -1.
            mTotalCount = extras.getLong("totalcount", -1);
        }
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
        mPlayControlTv = findViewById(R.id.play_control_tv);
        mSubscribeTv = findViewById(R.id.tv_subscribe);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mPageList = findViewById(R.id.rv_track_pages);

        RecyclerView trackList = findViewById(R.id.rv_tracks);
        trackList.setLayoutManager(new LinearLayoutManager(this));
        mTrackAdapter = new TrackListAdapter();
        mTrackAdapter.bindToRecyclerView(trackList);
        mTrackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A copy goes to the player, so reloading mTracks for another page does not change
                // what is playing.
                mPlayerPresenter.setPlayList(new ArrayList<>(mTracks), position);
                mPlayerPresenter.play();
                startActivity(new Intent(AlbumDetailActivity.this, PlayerActivity.class));
            }
        });

        // Page ranges are laid out four to a row.
        mPageList.setLayoutManager(new GridLayoutManager(this, 4));
        mPageAdapter = new TrackPagerAdapter(R.layout.item_track_page);
        mPageAdapter.bindToRecyclerView(mPageList);
        mPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showPages(false);
                // Clears an earlier no-more-data state so load-more works again from the picked
                // page.
                mRefreshLayout.setNoMoreData(false);
                // Grid positions start at 0 and pages at 1, so the first range is page 1.
                mAlbumDetailPresenter.loadPage(position + 1);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down brings the page before the first one shown; on page 1 there is none.
                if (mAlbumDetailPresenter.getUpTrackPage() > 0) {
                    mAlbumDetailPresenter.pull2RefreshMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mAlbumDetailPresenter.loadMore();
            }
        });
        mSubscribeTv.setOnClickListener(v -> {
            if (mAlbum == null) {
                return;
            }
            // Chosen from the stored list on each tap, so a second tap undoes the first; the label
            // follows through onAddResult or onDeleteResult.
            if (mSubscriptionPresenter.isSub(mAlbum)) {
                mSubscriptionPresenter.deleteSubscription(mAlbum);
            } else {
                mSubscriptionPresenter.addSubscription(mAlbum);
            }
        });

        // mSubscriptionPresenter has to be set before registering with AlbumDetailPresenter,
        // because onAlbumLoaded runs during that registration and calls updateSubscription.
        mSubscriptionPresenter = SubscriptionPresenter.getInstance();
        mSubscriptionPresenter.registerViewCallback(this);
        mPlayerPresenter = PlayerPresenter.getPlayerPresenter();
        mPlayerPresenter.registerViewCallback(this);
        // Registering hands over the target album at once (onAlbumLoaded), which loads page 1.
        mAlbumDetailPresenter = AlbumDetailPresenter.getInstance();
        mAlbumDetailPresenter.registerViewCallback(this);
    }

    private void showPages(boolean show) {
        mPageList.setVisibility(show ? View.VISIBLE : View.GONE);
        // The arrow turns to 180 degrees while the grid is open and back to 0 when closed, over
        // 200 ms.
        detail_arrow.animate().rotation(show ? 180 : 0).setDuration(200);
    }

    /** Pauses or continues this album when it is the one in the player, else plays its tracks shown from the first. */
    private void playControl() {
        if (isThisAlbumInPlayer()) {
            if (mPlaying) {
                mPlayerPresenter.pause();
            } else {
                // Calls play without setting a new play list, so the player's current list is
                // used.
                mPlayerPresenter.play();
            }
        } else if (!mTracks.isEmpty()) {
            mPlayerPresenter.setPlayList(new ArrayList<>(mTracks), 0);
            mPlayerPresenter.play();
        }
    }

    private boolean isThisAlbumInPlayer() {
        // True only when the current track's album id equals this album's id; a missing album,
        // track or track album makes it false.
        return mAlbum != null && mCurrentTrack != null && mCurrentTrack.getAlbum() != null
                && mCurrentTrack.getAlbum().getAlbumId() == mAlbum.getId();
    }

    private void updatePlayControl() {
        if (!isThisAlbumInPlayer()) {
            mPlayControlTv.setText(R.string.xm_play_all);
        } else {
            // For this album, the text shows pause while playing and continue otherwise.
            mPlayControlTv.setText(mPlaying ? R.string.xm_pause_play : R.string.xm_continue_play);
        }
    }

    private void updateSubscription() {
        // isSub gives false for a null album, so before the album arrives the label reads as not
        // subscribed.
        mSubscribeTv.setText(mSubscriptionPresenter.isSub(mAlbum) ? R.string.xm_subscribed : R.string.xm_subscribe);
    }

    // ---- album detail ---------------------------------------------------------------------------

    @Override
    public void onAlbumLoaded(Album album) {
        mAlbum = album;
        mTopbar.setTitle(album.getAlbumTitle());
        ((TextView) findViewById(R.id.tv_album_title)).setText(album.getAlbumTitle());
        if (album.getAnnouncer() != null) {
            ((TextView) findViewById(R.id.tv_album_author)).setText(album.getAnnouncer().getNickname());
        }
        ((TextView) findViewById(R.id.tv_album_intro)).setText(album.getAlbumIntro());
        Glide.with(this).load(album.getCoverUrlLarge()).into((ImageView) findViewById(R.id.iv_album_cover));
        // The extra wins when given; e.g. extra 45 with an album count of 40 uses 45, and no extra
        // uses 40.
        long total = mTotalCount >= 0 ? mTotalCount : album.getIncludeTrackCount();
        tvPagecount.setText(getString(R.string.ji, String.valueOf(total)));
        List<String> pages = new ArrayList<>();
        for (long from = 1; from <= total; from += XimalayApi.PAGE_SIZE) {
            // Each range spans PAGE_SIZE tracks and the last is cut at the total; with PAGE_SIZE
            // 20 and 45 tracks: 1-20, 21-40, 41-45. A total of 0 gives no ranges.
            pages.add(getString(R.string.xm_page_range, (int) from, (int) Math.min(total, from + XimalayApi.PAGE_SIZE - 1)));
        }
        mPageAdapter.setNewData(pages);
        updateSubscription();
        updatePlayControl();
        // Asks for page 1 once the header is filled.
        mAlbumDetailPresenter.getAlbumDetail((int) album.getId(), 1);
    }

    @Override
    public void onDetailListLoaded(List<Track> tracks) {
        mTracks.clear();
        mTracks.addAll(tracks);
        // The adapter gets its own copy, so it and mTracks do not share one list.
        mTrackAdapter.setNewData(new ArrayList<>(tracks));
        // Ends any pull-down still running, as the list has now been replaced.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onNetworkError(int errorCode, String errorMsg) {
        ToastUtil.showToast(getString(R.string.xm_load_error));
        mRefreshLayout.finishRefresh();
        // Both refresh and load-more are stopped, load-more marked as failed, so neither indicator
        // keeps spinning.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoaderMoreFinished(int size) {
        if (size == 0) {
            // An empty page switches load-more off until a page is picked from the grid.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefreshFinished(int size) {
        // The size is not used; the refresh only stops.
        mRefreshLayout.finishRefresh();
    }

    // ---- player ---------------------------------------------------------------------------------

    @Override
    public void onPlayStart() {
        mPlaying = true;
        updatePlayControl();
    }

    @Override
    public void onPlayPause() {
        mPlaying = false;
        updatePlayControl();
    }

    @Override
    public void onPlayStop() {
        // A stop is shown the same as a pause: continue for this album, play-all otherwise.
        onPlayPause();
    }

    /**
     * The remaining player events do not affect this screen's controls.
     */
    @Override
    public void onPlayError() {
    }

    @Override
    public void nextPlay(Track track) {
    }

    @Override
    public void onPrePlay(Track track) {
    }

    @Override
    public void onListLoaded(List<Track> list) {
    }

    @Override
    public void onPlayModeChange(XmPlayListControl.PlayMode playMode) {
    }

    @Override
    public void onProgressChange(int currentProgress, int total) {
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdFinished() {
    }

    @Override
    public void updateListOrder(boolean isReverse) {
    }

    @Override
    public void onTrackUpdate(Track track, int playIndex) {
        // A track from another album turns the button back to play-all.
        mCurrentTrack = track;
        updatePlayControl();
    }

    // ---- subscription ---------------------------------------------------------------------------

    @Override
    public void onAddResult(boolean isSuccess) {
        // isSuccess is not used; the label is read again from storage, which also covers an album
        // that was already stored.
        updateSubscription();
    }

    @Override
    public void onDeleteResult(boolean isSuccess) {
        updateSubscription();
        if (isSuccess) {
            // Shown only when the album was actually removed from the stored list.
            ToastUtil.showToast(getString(R.string.xm_unsubscribed));
        }
    }

    @Override
    public void onSubFull() {
        // Sent when the stored list already holds SubscriptionPresenter.MAX_COUNT albums; the
        // label stays unchanged.
        ToastUtil.showToast(getString(R.string.xm_subscription_full));
    }

    /**
     * The label is refreshed from onAddResult and onDeleteResult, so the full list is not needed
     * here.
     */
    @Override
    public void onSubscriptionsLoaded(List<Album> albums) {
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from all three presenters so none of them calls into it after it
        // is destroyed; SubscriptionPresenter keeps each registered callback until it is removed.
        mAlbumDetailPresenter.unRegisterViewCallback(this);
        mPlayerPresenter.unRegisterViewCallback(this);
        mSubscriptionPresenter.unRegisterViewCallback(this);
        super.onDestroy();
    }
}
