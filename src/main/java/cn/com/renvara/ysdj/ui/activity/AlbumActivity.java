/*
 * Shows one album from its id: the id arrives as a string extra, is parsed to a long, and getData
 * fetches page 1 of the album's tracks, filling the title, the intro and the track list. The same
 * response builds an Album (id, title, intro, cover, track total and the first track's announcer),
 * which the detail link hands to AlbumDetailPresenter before opening AlbumDetailActivity. Clicking
 * a track gives PlayerPresenter a copy of the loaded tracks, starting at that position, and opens
 * PlayerActivity.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.data.XimalayApi;
import cn.com.renvara.ysdj.presenters.AlbumDetailPresenter;
import cn.com.renvara.ysdj.presenters.PlayerPresenter;
import cn.com.renvara.ysdj.ui.adapter.MyCustomAdapter;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of a tag (extra "album_id", a string): its title, intro and first page of tracks; a
 * track plays in the player, "album detail" opens AlbumDetailActivity.
 */
public class AlbumActivity extends BaseNotImmersiveActivity {

    /**
     * Single-line rows showing each track's title, using the item_tag layout.
     */
    private MyCustomAdapter<Track> mAdapter;
    /**
     * Same tracks as the adapter shows; play lists are built from this list.
     */
    private final List<Track> mTracks = new ArrayList<>();
    /**
     * Null until the first page arrives, so until then the detail link does nothing.
     */
    private Album mAlbum;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_album;
    }

    @Override
    protected void initViewsAndEvents() {
        ListView list = findViewById(R.id.lv_album_tracks);
        mAdapter = new MyCustomAdapter<Track>(this) {
            @Override
            protected void bindDataToView(ViewHolder holder, Track track) {
                TextView textView = holder.findViewById(R.id.tv_item_text);
                textView.setText(track.getTrackTitle());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_tag;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PlayerPresenter player = PlayerPresenter.getPlayerPresenter();
            // A copy is handed over, so reloading mTracks later does not change the player's list.
            player.setPlayList(new ArrayList<>(mTracks), position);
            player.play();
            startActivity(new Intent(this, PlayerActivity.class));
        });
        findViewById(R.id.tv_album_detail).setOnClickListener(v -> {
            if (mAlbum != null) {
                // The detail screen takes the album from the presenter and its track count from
                // the "totalcount" extra.
                AlbumDetailPresenter.getInstance().setTargetAlbum(mAlbum);
                Bundle bundle = new Bundle();
                bundle.putLong("totalcount", mAlbum.getIncludeTrackCount());
                ActivityUtils.startActivity(bundle, this, AlbumDetailActivity.class);
            }
        });

        String albumId = getIntent().getStringExtra("album_id");
        // With no extra or an empty one nothing is loaded; otherwise the text must be a decimal
        // number for Long.parseLong.
        if (!TextUtils.isEmpty(albumId)) {
            getData(Long.parseLong(albumId));
        }
    }

    private void getData(final long albumId) {
        // Asks for page 1 only (the last argument); this screen loads no further pages.
        XimalayApi.getXimalayApi().getAlbumDetail(new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // Built from the track-list response alone, with the id taken from the request.
                mAlbum = new Album();
                mAlbum.setId(albumId);
                mAlbum.setAlbumTitle(trackList.getAlbumTitle());
                mAlbum.setAlbumIntro(trackList.getAlbumIntro());
                mAlbum.setCoverUrlLarge(trackList.getCoverUrlLarge());
                mAlbum.setIncludeTrackCount(trackList.getTotalCount());
                // With no tracks the album has no announcer, and the detail screen then leaves the
                // author line unset.
                if (!trackList.getTracks().isEmpty()) {
                    mAlbum.setAnnouncer(trackList.getTracks().get(0).getAnnouncer());
                }
                ((TextView) findViewById(R.id.tv_album_title)).setText(trackList.getAlbumTitle());
                ((TextView) findViewById(R.id.tv_album_intro)).setText(trackList.getAlbumIntro());
                mTracks.clear();
                mTracks.addAll(trackList.getTracks());
                // The adapter and mTracks get the same tracks, so a clicked position indexes both
                // alike.
                mAdapter.setEntities(trackList.getTracks());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the views stay empty and mAlbum stays null.
                ToastUtil.showToast(getString(R.string.xm_load_error));
            }
        }, albumId, 1);
    }
}
