/*
 * Tests of the music tab, reached as home tab 2 through XmTestSupport. They cover the tag and
 * album lists on the music home, the More list, an album's tracks, the player, and the mini player
 * on the home screen. Lists are read by item count and by all their text; rows are opened with
 * `clickRow` and the next screen is taken with `AppTestSupport.next`.
 */
package cn.com.renvara.ysdj.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.activity.AlbumDetailActivity;
import cn.com.renvara.ysdj.ui.activity.MoreActivity;
import cn.com.renvara.ysdj.ui.activity.PlayerActivity;
import cn.com.renvara.ysdj.ui.fragment.MCHomeFragment;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static cn.com.renvara.ysdj.ui.XmTestSupport.clickRow;
import static cn.com.renvara.ysdj.ui.XmTestSupport.homeTab;
import static cn.com.renvara.ysdj.ui.XmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The music home, albums of a tag, an album's detail and the player. */
@RunWith(RobolectricTestRunner.class)
public class MusicAlbumPlayerTest {

    /**
     * The view must be a RecyclerView; any other view fails the cast.
     */
    private static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void musicHomeListsTagsAndAlbums() {
        View music = homeTab(2).getView();
        // The first load shows six albums of the tag.
        AppTestSupport.waitUntil(() -> count(music.findViewById(R.id.rv_like)) == 6);
        String shown = texts(music);
        assertTrue(shown, shown.contains("流行") && shown.contains("民谣"));
        assertTrue(shown, shown.contains("午后爵士") && shown.contains("古典入门十讲"));
        assertTrue(shown, shown.contains("慢慢说") && shown.contains("夜航船"));
        // This album is on the tag's second page, so it is not shown yet.
        assertFalse(shown, shown.contains("城南民谣"));
        // "change" brings the tag's next six albums: the last two.
        music.findViewById(R.id.like_refresh).performClick();
        AppTestSupport.waitUntil(() -> count(music.findViewById(R.id.rv_like)) == 2);
        assertTrue(texts(music.findViewById(R.id.rv_like)).contains("城南民谣"));
        // A third tap finds nothing left and shows the no-more-data toast in place of a list.
        music.findViewById(R.id.like_refresh).performClick();
        AppTestSupport.waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreListsAllAlbumsOfTheTagThenNoMore() {
        View music = homeTab(2).getView();
        music.findViewById(R.id.ih_music).performClick();
        MoreActivity more = AppTestSupport.next(MoreActivity.class);
        View list = more.findViewById(R.id.rv_like);
        // The More screen lists the tag's seven albums in one load.
        AppTestSupport.waitUntil(() -> count(list) == 7);
        assertTrue(AppTestSupport.screenText().contains("深夜电台"));
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppTestSupport.waitUntil(() -> true);
        assertEquals(7, count(list));
    }

    @Test
    public void albumDetailListsItsTracksAndPlayerPlaysAndMovesNext() {
        View music = homeTab(2).getView();
        AppTestSupport.waitUntil(() -> count(music.findViewById(R.id.rv_like)) == 6);
        // Row 1 is the second album on the first page; its detail lists six tracks.
        clickRow(music.findViewById(R.id.rv_like), 1);
        AlbumDetailActivity detail = AppTestSupport.next(AlbumDetailActivity.class);
        View tracks = detail.findViewById(R.id.rv_tracks);
        AppTestSupport.waitUntil(() -> count(tracks) == 6);
        String shown = AppTestSupport.screenText();
        assertTrue(shown, shown.contains("钢琴小品集") && shown.contains("共6集") && shown.contains("钢琴小品集 第1集"));

        // Tapping the first track opens the player on episode 1. Its next button moves to episode
        // 2.
        clickRow(tracks, 0);
        PlayerActivity player = AppTestSupport.next(PlayerActivity.class);
        TextView title = player.findViewById(R.id.track_title);
        AppTestSupport.waitUntil(() -> "钢琴小品集 第1集".equals(title.getText().toString()));
        player.findViewById(R.id.play_next).performClick();
        AppTestSupport.waitUntil(() -> "钢琴小品集 第2集".equals(title.getText().toString()));
        // The play button's image is the pause selector while a track plays.
        assertEquals(R.drawable.selector_palyer_pause,
                org.robolectric.Shadows.shadowOf(((android.widget.ImageView) player.findViewById(R.id.play_or_pause_btn)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void miniPlayerShowsTheSavedTrackAndHandsItToThePlayer() {
        Track track = new Track();
        track.setTrackTitle("晚安城市 第3集");
        com.ximalaya.ting.android.opensdk.model.album.Announcer host = new com.ximalaya.ting.android.opensdk.model.album.Announcer();
        host.setNickname("夜读人");
        track.setAnnouncer(host);
        track.setCoverUrlMiddle("file:///android_asset/xm/album_209.jpg");
        // The track is saved as a JSON list with position 0 before the home tab is built. The mini
        // player shows it with no further wait.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("player", new com.google.gson.Gson().toJson(Collections.singletonList(track)))
                .putInt("position", 0).commit();
        Fragment music = homeTab(2);
        // The mini player sits in the view of the music fragment's parent.
        View home = music.getParentFragment().getView();
        assertEquals("晚安城市 第3集", ((TextView) home.findViewById(R.id.main_head_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_play_control_item).getVisibility());
        home.findViewById(R.id.main_play_control_item).performClick();
        PlayerActivity player = AppTestSupport.next(PlayerActivity.class);
        AppTestSupport.waitUntil(() -> "晚安城市 第3集".equals(((TextView) player.findViewById(R.id.track_title)).getText().toString()));
        // The music fragment's parent is still the home fragment after the player opens.
        assertTrue(music.getParentFragment() instanceof MCHomeFragment);
    }
}
