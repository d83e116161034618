// Stand-in for the audio-content SDK's CommonRequest: every content request is answered from the catalogue data
// file (res/raw/xm_catalogue.json), filtered and paged by the request's parameter map; the callback is told on the
// main thread. Needs a context first: init(context, appSecret), or XmPlayerManager.getInstance(context).
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2List;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.opensdk.model.live.radio.City;
import com.ximalaya.ting.android.opensdk.model.live.radio.CityList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategory;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategoryList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioListByCategory;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;
import com.ximalaya.ting.android.opensdk.model.word.HotWordList;
import com.ximalaya.ting.android.opensdk.model.word.QueryResult;
import com.ximalaya.ting.android.opensdk.model.word.SuggestWords;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommonRequest {
    /** No context yet (no init), or the catalogue data file is missing or unreadable. */
    public static final int ERROR_NOT_INIT = 1001;
    /** A required parameter is missing, or a parameter is not a number / not an allowed value. */
    public static final int ERROR_PARAM = 1002;
    /** An id or name that the catalogue does not have. */
    public static final int ERROR_NOT_FOUND = 1003;

    private static final int DEFAULT_COUNT = 20;

    private static CommonRequest sInstance;

    private Context mContext;
    private Catalogue mCatalogue;

    private CommonRequest() {
    }

    public static synchronized CommonRequest getInstanse() {
        if (sInstance == null) {
            sInstance = new CommonRequest();
        }
        return sInstance;
    }

    /** Gives the SDK its context; the app secret is not checked (nothing goes to a server). */
    public synchronized void init(Context context, String appSecret) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    private synchronized Catalogue catalogue() throws Catalogue.Failure {
        if (mContext == null) {
            throw new Catalogue.Failure(ERROR_NOT_INIT, "SDK not initialised: call CommonRequest.getInstanse().init(context, appSecret)");
        }
        if (mCatalogue == null) {
            mCatalogue = Catalogue.load(mContext);
        }
        return mCatalogue;
    }

    // ---- albums -------------------------------------------------------------------------------------------

    /** All album categories. */
    public static void getCategories(Map<String, String> specificParams, IDataCallBack<CategoryList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            CategoryList result = new CategoryList();
            for (JSONObject o : c.list("categories")) {
                Category category = new Category();
                category.setId(o.optLong("id"));
                category.setCategoryName(o.optString("name"));
                result.getCategories().add(category);
            }
            return result;
        });
    }

    /** Tags of category_id (required); type "0" (default) album tags, "1" track tags. */
    public static void getTags(Map<String, String> specificParams, IDataCallBack<TagList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long categoryId = p.requiredNumber("category_id");
            c.find("categories", "id", categoryId, "category");
            long type = p.number("type", 0);
            if (type != 0 && type != 1) {
                throw new Catalogue.Failure(ERROR_PARAM, "type must be 0 or 1");
            }
            String kind = type == 0 ? "album" : "track";
            TagList result = new TagList();
            for (JSONObject o : c.list("tags")) {
                if (o.optLong("categoryId") == categoryId && kind.equals(o.optString("kind"))) {
                    Tag tag = new Tag();
                    tag.setTagName(o.optString("name"));
                    tag.setKind(kind);
                    result.getTagList().add(tag);
                }
            }
            return result;
        });
    }

    /**
     * Albums of category_id (required), of tag_name if given; calc_dimension orders them: "1" (default) hottest
     * (catalogue order), "2" newest first, "3" most played first. Paged by page/count.
     */
    public static void getAlbumList(Map<String, String> specificParams, IDataCallBack<AlbumList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long categoryId = p.requiredNumber("category_id");
            c.find("categories", "id", categoryId, "category");
            String tagName = p.text("tag_name");
            if (tagName != null && !categoryHasTag(c, categoryId, tagName)) {
                throw new Catalogue.Failure(ERROR_NOT_FOUND, "tag " + tagName + " not found in category " + categoryId);
            }
            long dimension = p.number("calc_dimension", 1);
            List<JSONObject> albums = new ArrayList<>();
            for (JSONObject o : c.list("albums")) {
                if (o.optLong("categoryId") == categoryId && (tagName == null || Catalogue.hasTag(o, tagName))) {
                    albums.add(o);
                }
            }
            if (dimension == 2) {
                sortDescending(albums, "updatedAt");
            } else if (dimension == 3) {
                sortDescending(albums, "playCount");
            } else if (dimension != 1) {
                throw new Catalogue.Failure(ERROR_PARAM, "calc_dimension must be 1, 2 or 3");
            }
            Page page = page(p, albums.size());
            AlbumList result = new AlbumList();
            for (int i = page.from; i < page.to; i++) {
                result.getAlbums().add(Catalogue.album(albums.get(i)));
            }
            result.setTotalCount(page.totalCount);
            result.setTotalPage(page.totalPage);
            result.setCurrentPage(page.page);
            return result;
        });
    }

    /** Tracks of album_id (required); sort "asc"/"time_asc" (default) upload order, "desc"/"time_desc" newest first. Paged. */
    public static void getTracks(Map<String, String> specificParams, IDataCallBack<TrackList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            JSONObject album = c.find("albums", "id", p.requiredNumber("album_id"), "album");
            String sort = p.text("sort");
            boolean desc = "desc".equals(sort) || "time_desc".equals(sort);
            if (sort != null && !desc && !"asc".equals(sort) && !"time_asc".equals(sort)) {
                throw new Catalogue.Failure(ERROR_PARAM, "sort must be asc, desc, time_asc or time_desc");
            }
            int total = Catalogue.objects(album.optJSONArray("tracks")).size();
            Page page = page(p, total);
            TrackList result = new TrackList();
            for (int i = page.from; i < page.to; i++) {
                result.getTracks().add(Catalogue.track(album, desc ? total - 1 - i : i));
            }
            result.setAlbumId(album.optLong("id"));
            result.setAlbumTitle(album.optString("title"));
            result.setAlbumIntro(album.optString("intro"));
            result.setCoverUrlSmall(album.optString("cover"));
            result.setCoverUrlMiddle(album.optString("cover"));
            result.setCoverUrlLarge(album.optString("cover"));
            result.setTotalCount(page.totalCount);
            result.setTotalPage(page.totalPage);
            result.setCurrentPage(page.page);
            return result;
        });
    }

    /** Banners of category_id (required); image_scale is accepted and ignored. */
    public static void getCategoryBannersV2(Map<String, String> specificParams, IDataCallBack<BannerV2List> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long categoryId = p.requiredNumber("category_id");
            c.find("categories", "id", categoryId, "category");
            BannerV2List result = new BannerV2List();
            for (JSONObject o : c.list("banners")) {
                if (o.optLong("categoryId") == categoryId) {
                    BannerV2 banner = new BannerV2();
                    banner.setBannerId(o.optLong("id"));
                    banner.setBannerTitle(o.optString("title"));
                    banner.setBannerUrl(o.optString("image"));
                    banner.setAlbumId(o.optInt("albumId"));
                    result.getBannerV2s().add(banner);
                }
            }
            return result;
        });
    }

    // ---- search -------------------------------------------------------------------------------------------

    /** Albums whose title, intro, tags or host contain q (required), in category_id if given. Paged. */
    public static void getSearchedAlbums(Map<String, String> specificParams, IDataCallBack<AlbumList> callBack) {
        // Matching is a plain, case-sensitive substring test, and the results keep catalogue
        // order. The SDK's search results and their order come from its server instead.
        answer(specificParams, callBack, (c, p) -> {
            String q = p.required("q");
            long categoryId = p.number("category_id", 0);
            List<JSONObject> albums = new ArrayList<>();
            for (JSONObject o : c.list("albums")) {
                JSONObject host = o.optJSONObject("announcer");
                boolean match = o.optString("title").contains(q) || o.optString("intro").contains(q)
                        || Catalogue.hasTag(o, q) || (host != null && host.optString("nickname").contains(q));
                if (match && (categoryId == 0 || o.optLong("categoryId") == categoryId)) {
                    albums.add(o);
                }
            }
            Page page = page(p, albums.size());
            AlbumList result = new AlbumList();
            for (int i = page.from; i < page.to; i++) {
                result.getAlbums().add(Catalogue.album(albums.get(i)));
            }
            result.setTotalCount(page.totalCount);
            result.setTotalPage(page.totalPage);
            result.setCurrentPage(page.page);
            return result;
        });
    }

    /** The top (default 20) hot words, highest degree first. */
    public static void getHotWords(Map<String, String> specificParams, IDataCallBack<HotWordList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long top = p.number("top", DEFAULT_COUNT);
            List<JSONObject> words = c.list("hotWords");
            sortDescending(words, "degree");
            HotWordList result = new HotWordList();
            for (int i = 0; i < words.size() && i < top; i++) {
                HotWord word = new HotWord();
                word.setSearchword(words.get(i).optString("word"));
                word.setDegree(words.get(i).optInt("degree"));
                result.getHotWordList().add(word);
            }
            return result;
        });
    }

    /** Album titles that contain q (required), as suggested words. */
    public static void getSuggestWord(Map<String, String> specificParams, IDataCallBack<SuggestWords> callBack) {
        // Only the keyword list of SuggestWords is filled here, with album titles. The SDK's
        // suggest answer can also carry matching albums, which stay empty in this stub.
        answer(specificParams, callBack, (c, p) -> {
            String q = p.required("q");
            SuggestWords result = new SuggestWords();
            for (JSONObject o : c.list("albums")) {
                if (o.optString("title").contains(q)) {
                    QueryResult word = new QueryResult();
                    word.setKeyword(o.optString("title"));
                    word.setAlbumId(o.optLong("id"));
                    result.getKeyWordList().add(word);
                }
            }
            return result;
        });
    }

    // ---- live radio ---------------------------------------------------------------------------------------

    /** All provinces. */
    public static void getProvinces(Map<String, String> specificParams, IDataCallBack<ProvinceList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            ProvinceList result = new ProvinceList();
            for (JSONObject o : c.list("provinces")) {
                Province province = new Province();
                province.setProvinceCode(o.optLong("code"));
                province.setProvinceName(o.optString("name"));
                result.getProvinceList().add(province);
            }
            return result;
        });
    }

    /** Cities of province_code (required). */
    public static void getCitys(Map<String, String> specificParams, IDataCallBack<CityList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            JSONObject province = c.find("provinces", "code", p.requiredNumber("province_code"), "province");
            CityList result = new CityList();
            for (JSONObject o : Catalogue.objects(province.optJSONArray("cities"))) {
                City city = new City();
                city.setCityCode(o.optInt("code"));
                city.setCityName(o.optString("name"));
                city.setProvinceCode(province.optLong("code"));
                result.getCities().add(city);
            }
            return result;
        });
    }

    /** Radios of radio_type (required: 1 national, 2 provincial, 3 network); type 2 needs province_code. Paged. */
    public static void getRadios(Map<String, String> specificParams, IDataCallBack<RadioList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long type = p.requiredNumber("radio_type");
            if (type < 1 || type > 3) {
                throw new Catalogue.Failure(ERROR_PARAM, "radio_type must be 1, 2 or 3");
            }
            long provinceCode = 0;
            if (type == 2) {
                provinceCode = p.requiredNumber("province_code");
                c.find("provinces", "code", provinceCode, "province");
            }
            List<JSONObject> radios = new ArrayList<>();
            for (JSONObject o : c.list("radios")) {
                if (o.optLong("type") == type && (type != 2 || o.optLong("provinceCode") == provinceCode)) {
                    radios.add(o);
                }
            }
            return radioPage(radios, page(p, radios.size()), new RadioList());
        });
    }

    /** Radios of city_code (required). Paged by page and count (or radio_count). */
    public static void getRadiosByCity(Map<String, String> specificParams, IDataCallBack<RadioList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long cityCode = p.requiredNumber("city_code");
            boolean known = false;
            for (JSONObject province : c.list("provinces")) {
                for (JSONObject city : Catalogue.objects(province.optJSONArray("cities"))) {
                    known |= city.optLong("code") == cityCode;
                }
            }
            if (!known) {
                throw new Catalogue.Failure(ERROR_NOT_FOUND, "city " + cityCode + " not found");
            }
            List<JSONObject> radios = new ArrayList<>();
            for (JSONObject o : c.list("radios")) {
                if (o.optLong("cityCode") == cityCode) {
                    radios.add(o);
                }
            }
            return radioPage(radios, page(p, radios.size()), new RadioList());
        });
    }

    /** The radio_count (required) most played radios, most played first. */
    public static void getRankRadios(Map<String, String> specificParams, IDataCallBack<RadioList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long count = p.requiredNumber("radio_count");
            if (count < 1) {
                throw new Catalogue.Failure(ERROR_PARAM, "radio_count must be at least 1");
            }
            List<JSONObject> radios = c.list("radios");
            sortDescending(radios, "playCount");
            RadioList result = new RadioList();
            for (int i = 0; i < radios.size() && i < count; i++) {
                result.getRadios().add(Catalogue.radio(radios.get(i)));
            }
            result.setTotalCount(result.getRadios().size());
            result.setTotalPage(1);
            result.setCurrentPage(1);
            return result;
        });
    }

    /** All radio categories. */
    public static void getRadioCategory(Map<String, String> specificParams, IDataCallBack<RadioCategoryList> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            RadioCategoryList result = new RadioCategoryList();
            for (JSONObject o : c.list("radioCategories")) {
                RadioCategory category = new RadioCategory();
                category.setId(o.optLong("id"));
                category.setRadioCategoryName(o.optString("name"));
                result.getRadioCategories().add(category);
            }
            return result;
        });
    }

    /** Radios of radio_category_id (required). Paged. */
    public static void getRadiosByCategory(Map<String, String> specificParams, IDataCallBack<RadioListByCategory> callBack) {
        answer(specificParams, callBack, (c, p) -> {
            long categoryId = p.requiredNumber("radio_category_id");
            c.find("radioCategories", "id", categoryId, "radio category");
            List<JSONObject> radios = new ArrayList<>();
            for (JSONObject o : c.list("radios")) {
                if (o.optLong("categoryId") == categoryId) {
                    radios.add(o);
                }
            }
            Page page = page(p, radios.size());
            RadioListByCategory result = new RadioListByCategory();
            for (int i = page.from; i < page.to; i++) {
                result.getRadios().add(Catalogue.radio(radios.get(i)));
            }
            result.setTotalCount(page.totalCount);
            result.setTotalPage(page.totalPage);
            result.setCurrentPage(page.page);
            return result;
        });
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    private interface Answer<T> {
        T make(Catalogue catalogue, Params params) throws Catalogue.Failure;
    }

    /** Works out the answer now and tells it to the callback on the main thread, as a reply from the network would. */
    private static <T> void answer(Map<String, String> params, final IDataCallBack<T> callBack, Answer<T> answer) {
        T result = null;
        int code = 0;
        String message = null;
        try {
            // The catalogue is loaded, filtered and paged right here, on the calling thread, so
            // the first request of the process reads the whole data file before this method
            // returns. Only the callback is deferred to the main thread, whereas the SDK does its
            // request work off the caller's thread.
            result = answer.make(getInstanse().catalogue(), new Params(params));
        } catch (Catalogue.Failure f) {
            code = f.code;
            message = f.getMessage();
        }
        final T answered = result;
        final int errorCode = code;
        final String errorMessage = message;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callBack == null) {
                return;
            }
            if (errorCode != 0) {
                callBack.onError(errorCode, errorMessage);
            } else {
                callBack.onSuccess(answered);
            }
        });
    }

    private static boolean categoryHasTag(Catalogue c, long categoryId, String tagName) {
        for (JSONObject o : c.list("tags")) {
            if (o.optLong("categoryId") == categoryId && tagName.equals(o.optString("name"))) {
                return true;
            }
        }
        return false;
    }

    private static void sortDescending(List<JSONObject> list, final String key) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong(key), a.optLong(key));
            }
        });
    }

    private static RadioList radioPage(List<JSONObject> radios, Page page, RadioList result) {
        for (int i = page.from; i < page.to; i++) {
            result.getRadios().add(Catalogue.radio(radios.get(i)));
        }
        result.setTotalCount(page.totalCount);
        result.setTotalPage(page.totalPage);
        result.setCurrentPage(page.page);
        return result;
    }

    /** Page "page" (from 1) of "count" (default 20; radio requests also take "radio_count") items. */
    private static class Page {
        int page;
        int totalCount;
        int totalPage;
        int from;
        int to;
    }

    private static Page page(Params p, int size) throws Catalogue.Failure {
        long pageNo = p.number("page", 1);
        long count = p.number("count", p.number("radio_count", DEFAULT_COUNT));
        if (pageNo < 1 || count < 1) {
            throw new Catalogue.Failure(ERROR_PARAM, "page and count must be at least 1");
        }
        Page page = new Page();
        page.page = (int) pageNo;
        page.totalCount = size;
        page.totalPage = (int) ((size + count - 1) / count);
        page.from = (int) Math.min(size, (pageNo - 1) * count);
        page.to = (int) Math.min(size, page.from + count);
        return page;
    }

    /** The request's parameter map; an empty or null value counts as missing. */
    private static class Params {
        private final Map<String, String> mMap;

        Params(Map<String, String> map) {
            mMap = map;
        }

        String text(String key) {
            Object value = mMap == null ? null : mMap.get(key);
            return value == null || String.valueOf(value).isEmpty() ? null : String.valueOf(value);
        }

        String required(String key) throws Catalogue.Failure {
            String value = text(key);
            if (value == null) {
                throw new Catalogue.Failure(ERROR_PARAM, "missing parameter " + key);
            }
            return value;
        }

        long number(String key, long defaultValue) throws Catalogue.Failure {
            String value = text(key);
            return value == null ? defaultValue : parse(key, value);
        }

        long requiredNumber(String key) throws Catalogue.Failure {
            return parse(key, required(key));
        }

        private long parse(String key, String value) throws Catalogue.Failure {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new Catalogue.Failure(ERROR_PARAM, "parameter " + key + " is not a number: " + value);
            }
        }
    }
}
