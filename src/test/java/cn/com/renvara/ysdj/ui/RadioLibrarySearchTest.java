/*
 * Robolectric tests that drive the logged-in app's audio screens by taps and waits: the radio
 * tab's province and local lists, the category, tag and album chain, play history and
 * subscriptions, and keyword search. Each test reaches its first screen through homeTab or by
 * building an activity directly. It taps a view, takes the activity that the tap started with
 * AppTestSupport.next, and polls with AppTestSupport.waitUntil until the lists, which fill
 * asynchronously, reach an expected count before their texts are read. The CityGeocoder shadow is
 * registered in @Config for every test in the class, so any reverse-geocoding lookup gets one
 * fixed Guangdong and Guangzhou address. The expected counts and titles are tied to whatever data
 * the app's requests return in this environment.
 */
package cn.com.renvara.ysdj.ui;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.activity.AlbumActivity;
import cn.com.renvara.ysdj.ui.activity.AlbumDetailActivity;
import cn.com.renvara.ysdj.ui.activity.CategoryActivity;
import cn.com.renvara.ysdj.ui.activity.HistoryActivity;
import cn.com.renvara.ysdj.ui.activity.MoreRadioActivity;
import cn.com.renvara.ysdj.ui.activity.MoreRadioLocalActivity;
import cn.com.renvara.ysdj.ui.activity.PlayerActivity;
import cn.com.renvara.ysdj.ui.activity.RadioTypeListActivity;
import cn.com.renvara.ysdj.ui.activity.SearchActivity;
import cn.com.renvara.ysdj.ui.activity.SubscriptionActivity;
import cn.com.renvara.ysdj.ui.activity.TagActivity;
import cn.com.renvara.ysdj.ui.activity.XMainActivity;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static cn.com.renvara.ysdj.ui.XmTestSupport.clickRow;
import static cn.com.renvara.ysdj.ui.XmTestSupport.homeTab;
import static cn.com.renvara.ysdj.ui.XmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Radios, category browsing, history, subscriptions and search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RadioLibrarySearchTest.CityGeocoder.class)
public class RadioLibrarySearchTest {

    /** The host's geocoder: every place is in Guangzhou. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Returning true lets code that checks Geocoder.isPresent() go on to call getFromLocation
         * instead of treating geocoding as unavailable.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("广州市");
            address.setAddressLine(0, "广东省广州市天河区");
            return Collections.singletonList(address);
        }
    }

    /**
     * Works only on a RecyclerView (anything else throws ClassCastException), and a list whose
     * adapter is not yet set throws a NullPointerException here.
     */
    private static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    private static void clickListRow(ListView list, int position) {
        // The row view is built fresh from the adapter rather than taken from the laid-out
        // children, so this works on a ListView that has never been measured. The position is also
        // passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void radiosOfATypeAndProvinceAreListedAndOnePlays() {
        View radio = homeTab(3).getView();
        radio.findViewById(R.id.iv_more).performClick();
        // The "more" panel appears only after the click is handled, so the test waits for cl_more
        // to be shown before tapping the province entry inside it.
        AppTestSupport.waitUntil(() -> radio.findViewById(R.id.cl_more).isShown());
        radio.findViewById(R.id.ll_province).performClick();
        RadioTypeListActivity list = AppTestSupport.next(RadioTypeListActivity.class);
        View rows = list.findViewById(R.id.rv_like);
        // Three rows are expected for the default province. The text check then reads the whole
        // window, so the province label above the list is included.
        AppTestSupport.waitUntil(() -> count(rows) == 3);
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京") && shown.contains("北京交通广播") && shown.contains("正在播放：一路畅通"));

        // The right icon opens a province popup in a window of its own. The newest window, the
        // last in AppTestSupport.windows(), is where its radio_province_rv is looked up.
        list.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("四川"));
        View popupList = AppTestSupport.windows().get(AppTestSupport.windows().size() - 1).findViewById(R.id.radio_province_rv);
        // Choosing popup row 1 reloads the list. Waiting for the new station and then asserting
        // the old one is gone shows that the rows were replaced, not appended.
        clickRow(popupList, 1);
        AppTestSupport.waitUntil(() -> texts(rows).contains("广州交通电台"));
        assertFalse(texts(rows).contains("北京交通广播"));

        // clickRow relies on a view holder existing for position 1.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        clickRow(rows, 1);
        PlayerActivity player = AppTestSupport.next(PlayerActivity.class);
        // The player fills its title asynchronously, so the test polls the title rather than
        // reading it once.
        AppTestSupport.waitUntil(() -> "广州交通电台".equals(((TextView) player.findViewById(R.id.track_title)).getText().toString()));
    }

    @Test
    public void provincesThatFailToLoadAreToldOfOnTheRadioList() {
        View radio = homeTab(3).getView();
        radio.findViewById(R.id.iv_more).performClick();
        AppTestSupport.waitUntil(() -> radio.findViewById(R.id.cl_more).isShown());
        // the audio SDK loses its data: its next request fails
        AppTestSupport.setField(CommonRequest.getInstanse(), "mContext", null);
        AppTestSupport.setField(CommonRequest.getInstanse(), "mCatalogue", null);
        radio.findViewById(R.id.ll_province).performClick();
        AppTestSupport.next(RadioTypeListActivity.class);
        // Only the latest toast is checked; the list screen's contents are not inspected.
        AppTestSupport.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void localRadiosFollowTheLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, the enabled network provider and the simulated fix are all set up before
        // homeTab builds the radio tab, so the tab's location request finds them already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // The coordinates only need to form a valid fix: CityGeocoder ignores them and always
        // answers with the same city.
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        // The wall-clock time and the elapsed-realtime nanos are both stamped at now, so any code
        // that judges a fix by its age sees it as fresh.
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(here);

        View radio = homeTab(3).getView();
        View local = radio.findViewById(R.id.rv_local);
        // Two local stations are expected once the city is resolved. rv_top and the ih_local
        // header are read right after this wait, without waiting on their own.
        AppTestSupport.waitUntil(() -> count(local) == 2);
        String shown = texts(local);
        assertTrue(shown, shown.contains("广东新闻广播") && shown.contains("广州交通电台"));
        assertTrue(texts(radio.findViewById(R.id.ih_local)).contains("广州"));
        assertTrue(texts(radio.findViewById(R.id.rv_top)).contains("中国之声"));
        // "more" of each list: the city's radios, and all radios by plays.
        radio.findViewById(R.id.ih_local).performClick();
        // Each "more" header opens a different activity, and each activity's rv_like is polled
        // separately: 2 rows for the city list and 15 for the ranked list.
        MoreRadioLocalActivity more = AppTestSupport.next(MoreRadioLocalActivity.class);
        AppTestSupport.waitUntil(() -> count(more.findViewById(R.id.rv_like)) == 2);
        radio.findViewById(R.id.ih_top).performClick();
        MoreRadioActivity hot = AppTestSupport.next(MoreRadioActivity.class);
        AppTestSupport.waitUntil(() -> count(hot.findViewById(R.id.rv_like)) == 15);
    }

    @Test
    public void categoryTagAlbumsAndDetail() {
        // This test starts from AppTestSupport.newProcess() and builds XMainActivity directly,
        // without the login that homeTab performs.
        AppTestSupport.newProcess();
        XMainActivity main = org.robolectric.Robolectric.buildActivity(XMainActivity.class).setup().get();
        ListView categories = main.findViewById(R.id.lv_category_list);
        // Three categories are expected. Row 1 leads to a category with 9 tags, tag row 6 to a tag
        // with a single album, and that album's detail screen to 5 tracks. These are ListViews,
        // hence clickListRow rather than clickRow.
        AppTestSupport.waitUntil(() -> categories.getAdapter().getCount() == 3);
        clickListRow(categories, 1);
        CategoryActivity category = AppTestSupport.next(CategoryActivity.class);
        ListView tags = category.findViewById(R.id.lv_category);
        AppTestSupport.waitUntil(() -> tags.getAdapter().getCount() == 9);
        clickListRow(tags, 6);
        TagActivity tag = AppTestSupport.next(TagActivity.class);
        ListView albums = tag.findViewById(R.id.lv_tag);
        AppTestSupport.waitUntil(() -> albums.getAdapter().getCount() == 1);
        assertTrue(AppTestSupport.screenText().contains("爵士简史"));
        clickListRow(albums, 0);
        AlbumActivity album = AppTestSupport.next(AlbumActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText().contains("爵士简史 第5集"));
        album.findViewById(R.id.tv_album_detail).performClick();
        AlbumDetailActivity detail = AppTestSupport.next(AlbumDetailActivity.class);
        AppTestSupport.waitUntil(() -> count(detail.findViewById(R.id.rv_tracks)) == 5);
    }

    @Test
    public void aPlayedTrackIsInTheHistoryAndASubscribedAlbumInTheSubscriptions() {
        // The listen tab is fetched first so that its history and subscription buttons can be
        // tapped after the album steps, which run in activities built separately.
        View listen = homeTab(1).getView();
        // The album id is passed as a String extra, and the album screen is built directly rather
        // than reached through a list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("album_id", "303");
        AlbumActivity album = org.robolectric.Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        ListView tracks = album.findViewById(R.id.lv_album_tracks);
        AppTestSupport.waitUntil(() -> tracks.getAdapter().getCount() == 8);
        // Zero-based row 2 is the third track, which is why the history later must show the title
        // ending "第3集".
        clickListRow(tracks, 2);
        AppTestSupport.next(PlayerActivity.class);
        album.findViewById(R.id.tv_album_detail).performClick();
        AlbumDetailActivity detail = AppTestSupport.next(AlbumDetailActivity.class);
        detail.findViewById(R.id.tv_subscribe).performClick();
        // The label is read right after the tap with no wait, so the test expects the subscribe
        // button to update synchronously.
        assertEquals("已订阅", ((TextView) detail.findViewById(R.id.tv_subscribe)).getText().toString());

        // History is opened only after a track has been played, and subscriptions only after the
        // album was subscribed. Swapping the order would leave both screens without the expected
        // entry.
        listen.findViewById(R.id.listen_history).performClick();
        HistoryActivity history = AppTestSupport.next(HistoryActivity.class);
        AppTestSupport.waitUntil(() -> texts(history.getWindow().getDecorView()).contains("三侠五义 第3集"));
        listen.findViewById(R.id.listen_subscription).performClick();
        SubscriptionActivity subscriptions = AppTestSupport.next(SubscriptionActivity.class);
        AppTestSupport.waitUntil(() -> texts(subscriptions.getWindow().getDecorView()).contains("三侠五义"));
    }

    @Test
    public void searchFindsAlbumsByKeywordAndRefusesAnEmptyOne() {
        View listen = homeTab(1).getView();
        listen.findViewById(R.id.listen_search).performClick();
        SearchActivity search = AppTestSupport.next(SearchActivity.class);
        View hotWords = search.findViewById(R.id.rv_hot_words);
        AppTestSupport.waitUntil(() -> count(hotWords) == 8);
        // texts() puts one text per line, so matching "晚安" followed by a newline at the start
        // checks that it is the whole first hot word, not just a prefix.
        assertTrue(texts(hotWords).startsWith("晚安\n"));

        // Searching with the input still empty must give the prompt toast and leave the hot-word
        // panel visible.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot_words).getVisibility());

        ((EditText) search.findViewById(R.id.search_input)).setText("爵士");
        search.findViewById(R.id.search_btn).performClick();
        View results = search.findViewById(R.id.rv_search_result);
        // The results list is hidden until a search completes, so the wait requires both that it
        // is shown and that it holds 2 albums.
        AppTestSupport.waitUntil(() -> results.isShown() && count(results) == 2);
        String shown = texts(results);
        assertTrue(shown, shown.contains("午后爵士") && shown.contains("爵士简史"));
    }
}
