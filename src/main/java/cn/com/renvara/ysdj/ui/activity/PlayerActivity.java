/*
 * Shows and controls playback through the shared PlayerPresenter. The buttons, seek bar, track
 * pages and play-list dialog turn user actions into presenter calls, and the IPlayerCallback
 * methods turn the presenter's reports back into icons, titles, progress and pages. The controls
 * do not update their own look: the play icon, the mode icon and the pager position change only
 * when the matching callback arrives. Two flags keep the two directions apart. One stops progress
 * reports from moving the seek bar under the user's finger, and the other lets only a user swipe
 * of the pager start a track. The screen registers with the presenter at the end of setup and
 * unregisters when destroyed.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.interfaces.IPlayerCallback;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.presenters.PlayerPresenter;
import cn.com.renvara.ysdj.ui.adapter.PlayerTrackPagerAdapter;
import cn.com.renvara.ysdj.ui.adapter.TrackListAdapter;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The player: the current track (or live radio) with its cover pages (swipe to another track),
 * play/pause, previous/next, the seek bar, the play mode and the play list.
 */
public class PlayerActivity extends BaseNotImmersiveActivity implements IPlayerCallback {

    QMUITopBar mTopbar;
    ImageView mControlBtn;
    TextView mTotalDuration;
    TextView mCurrentPosition;
    SeekBar mDurationBar;
    ImageView mPlayNextBtn;
    ImageView mPlayPreBtn;
    TextView mTrackTitleTv;
    ViewPager mTrackPageView;
    ImageView mPlayModeSwitchBtn;
    ImageView mPlayListBtn;

    /**
     * Shared presenter obtained in initViewsAndEvents. Every control goes through it, and this
     * screen receives its callbacks from registerViewCallback until onDestroy.
     */
    private PlayerPresenter mPlayerPresenter;
    private PlayerTrackPagerAdapter mTrackPagerAdapter;
    /**
     * Copy of the last play list reported by onListLoaded. A title's index here is the index the
     * play-list dialog passes to playByIndex.
     */
    private final List<Track> mTracks = new ArrayList<>();
    /**
     * Last mode reported by the presenter, list mode until the first report. The mode button asks
     * for the mode after this one rather than changing it.
     */
    private XmPlayListControl.PlayMode mPlayMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    /**
     * True from the start to the end of a seek-bar drag. While it is set, onProgressChange leaves
     * the thumb and the position text to the user.
     */
    private boolean mIsUserTouchProgressBar;
    /**
     * Set when the user starts dragging the pager and cleared at idle or on the first selected
     * page, so pages moved by onTrackUpdate start no playback.
     */
    private boolean mIsUserSlidePager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_player;
    }

    /**
     * Reacts only to the home-back view: it posts homeBack on the default EventBus, then opens
     * MCMainActivity. Clicks from any other view do nothing.
     */
    public void MyOnClick(View view) {
        if (view.getId() == R.id.iv_home_back) {
            EventBus.getDefault().post(new PubEvent.homeBack());
            ActivityUtils.startActivity(this, MCMainActivity.class);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
        mTrackPagerAdapter = new PlayerTrackPagerAdapter();
        mTrackPageView.setAdapter(mTrackPagerAdapter);
        mPlayerPresenter = PlayerPresenter.getPlayerPresenter();

        mControlBtn.setOnClickListener(v -> {
            // Chooses by the presenter's playing state, not by the icon. The icon changes later,
            // in onPlayStart or onPlayPause.
            if (mPlayerPresenter.isPlaying()) {
                mPlayerPresenter.pause();
            } else {
                mPlayerPresenter.play();
            }
        });
        mPlayPreBtn.setOnClickListener(v -> mPlayerPresenter.playPre());
        mPlayNextBtn.setOnClickListener(v -> mPlayerPresenter.playNext());
        mPlayModeSwitchBtn.setOnClickListener(v -> {
            // Cycles list, list loop, random, single loop, then back to list; from list loop, for
            // example, the request is random. The toast names the requested mode at once, while
            // mPlayMode and the icon wait for onPlayModeChange.
            XmPlayListControl.PlayMode next = nextMode(mPlayMode);
            mPlayerPresenter.switchPlayMode(next);
            ToastUtil.showToast(getString(modeName(next)));
        });
        mPlayListBtn.setOnClickListener(v -> showPlayList());
        mDurationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag updates the text here; progress set by the player writes its own
                // text in onProgressChange.
                if (fromUser) {
                    mCurrentPosition.setText(TrackListAdapter.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsUserTouchProgressBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsUserTouchProgressBar = false;
                // Seeks once, on release, to where the thumb was left. Positions passed during the
                // drag only changed the text.
                mPlayerPresenter.seekTo(seekBar.getProgress());
            }
        });
        mTrackPageView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The settling state leaves the flag alone, so a fling still counts as the user's
                // when onPageSelected fires while settling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIsUserSlidePager = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIsUserSlidePager = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only a swipe by the user changes the track; following the player moves the pages too.
                if (mIsUserSlidePager) {
                    // Cleared at once so that a later selection before idle does not play again,
                    // such as the jump onTrackUpdate makes after this playByIndex.
                    mIsUserSlidePager = false;
                    mPlayerPresenter.playByIndex(position);
                }
            }
        });
        // Registering tells this screen the play list, the current track, the mode and the state at once.
        mPlayerPresenter.registerViewCallback(this);
    }

    private void showPlayList() {
        // With no list loaded there is nothing to pick, so no dialog opens.
        if (mTracks.isEmpty()) {
            return;
        }
        String[] titles = new String[mTracks.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mTracks.get(i).getTrackTitle();
        }
        // The item index is a position in mTracks, which holds the list in the order onListLoaded
        // received it, so it goes straight to playByIndex.
        new AlertDialog.Builder(this)
                .setTitle(R.string.xm_play_list)
                .setItems(titles, (dialog, which) -> mPlayerPresenter.playByIndex(which))
                .show();
    }

    /**
     * Next mode of the cycle. Single loop and any mode not listed fall to the default, list mode.
     */
    private static XmPlayListControl.PlayMode nextMode(XmPlayListControl.PlayMode mode) {
        switch (mode) {
            case PLAY_MODEL_LIST:
                return XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP;
            case PLAY_MODEL_LIST_LOOP:
                return XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM;
            case PLAY_MODEL_RANDOM:
                return XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP;
            default:
                return XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
        }
    }

    /**
     * String resource naming the mode, used for toasts and the mode button's content description.
     * List mode and any unlisted mode get the list name.
     */
    private static int modeName(XmPlayListControl.PlayMode mode) {
        switch (mode) {
            case PLAY_MODEL_LIST_LOOP:
                return R.string.xm_mode_list_loop;
            case PLAY_MODEL_RANDOM:
                return R.string.xm_mode_random;
            case PLAY_MODEL_SINGLE_LOOP:
                return R.string.xm_mode_single_loop;
            default:
                return R.string.xm_mode_list;
        }
    }

    /**
     * Icon of the mode button, with the same default as modeName.
     */
    private static int modeIcon(XmPlayListControl.PlayMode mode) {
        switch (mode) {
            case PLAY_MODEL_LIST_LOOP:
                return R.drawable.xm_mode_list_loop;
            case PLAY_MODEL_RANDOM:
                return R.drawable.xm_mode_random;
            case PLAY_MODEL_SINGLE_LOOP:
                return R.drawable.xm_mode_single_loop;
            default:
                return R.drawable.xm_mode_list;
        }
    }

    @Override
    public void onPlayStart() {
        // While playing, the button shows pause, the action a tap will take.
        mControlBtn.setImageResource(R.drawable.selector_palyer_pause);
    }

    @Override
    public void onPlayPause() {
        mControlBtn.setImageResource(R.drawable.selector_palyer_play);
    }

    @Override
    public void onPlayStop() {
        // A stop shows the play icon, as a pause does.
        mControlBtn.setImageResource(R.drawable.selector_palyer_play);
    }

    @Override
    public void onPlayError() {
        // Only a toast; the icons and progress stay as they were.
        ToastUtil.showToast(getString(R.string.xm_play_error));
    }

    @Override
    public void nextPlay(Track track) {
    }

    @Override
    public void onPrePlay(Track track) {
    }

    @Override
    public void onListLoaded(List<Track> list) {
        // Cleared first so a new list replaces the old one instead of being appended; the pager
        // adapter gets the same list.
        mTracks.clear();
        mTracks.addAll(list);
        mTrackPagerAdapter.setData(list);
    }

    @Override
    public void onPlayModeChange(XmPlayListControl.PlayMode playMode) {
        // The stored mode is the base for the next click of the mode button.
        mPlayMode = playMode;
        mPlayModeSwitchBtn.setImageResource(modeIcon(playMode));
        mPlayModeSwitchBtn.setContentDescription(getString(modeName(playMode)));
    }

    @Override
    public void onProgressChange(int currentProgress, int total) {
        // The max and the total text follow every report; for example, currentProgress 60000 of
        // total 180000 puts the thumb at one third.
        mDurationBar.setMax(total);
        mTotalDuration.setText(TrackListAdapter.formatTime(total));
        // During a drag, the thumb and the position text are left to the user.
        if (!mIsUserTouchProgressBar) {
            mDurationBar.setProgress(currentProgress);
            mCurrentPosition.setText(TrackListAdapter.formatTime(currentProgress));
        }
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
        // A null track changes nothing on screen.
        if (track == null) {
            return;
        }
        mTrackTitleTv.setText(track.getTrackTitle());
        // Top bar title: the album title, else the announcer's nickname, else an empty string.
        mTopbar.setTitle(track.getAlbum() != null ? track.getAlbum().getAlbumTitle()
                : track.getAnnouncer() != null ? track.getAnnouncer().getNickname() : "");
        // Starts the new track at zero with the duration times 1000 as the max. For example, 240
        // gives a bar of 240000, the scale the bar's progress is then passed to seekTo in.
        onProgressChange(0, track.getDuration() * 1000);
        // An index past the pages, for example before the list has reached the pager adapter,
        // leaves the pager where it is.
        if (playIndex < mTrackPagerAdapter.getCount()) {
            // A jump without scrolling produces no drag state, so mIsUserSlidePager stays false
            // and onPageSelected starts nothing.
            mTrackPageView.setCurrentItem(playIndex, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so the presenter stops calling into a screen being torn down.
        mPlayerPresenter.unRegisterViewCallback(this);
        super.onDestroy();
    }
}
