// Stand-in for the audio-content SDK's content service: reads the catalogue data file (res/raw/xm_catalogue.json)
// and builds the SDK's model objects from it, a new object for every answer.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class Catalogue {

    /** A request that cannot be answered: code and message for onError. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JSONObject mData;

    private Catalogue(JSONObject data) {
        mData = data;
    }

    /**
     * The data comes from the app's own raw resource, read in full into one JSONObject per
     * Catalogue, whereas the SDK asks its server for every answer. A missing or unparsable file is
     * reported as ERROR_NOT_INIT rather than as a network error.
     */
    static Catalogue load(Context context) throws Failure {
        int id = context.getResources().getIdentifier("xm_catalogue", "raw", context.getPackageName());
        if (id == 0) {
            throw new Failure(CommonRequest.ERROR_NOT_INIT, "catalogue xm_catalogue not found");
        }
        try {
            InputStream in = context.getResources().openRawResource(id);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new Catalogue(new JSONObject(new String(out.toByteArray(), "UTF-8")));
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            throw new Failure(CommonRequest.ERROR_NOT_INIT, "catalogue unreadable: " + e.getMessage());
        }
    }

    /** The objects of one top-level list ("albums", "radios" ...). */
    List<JSONObject> list(String name) {
        return objects(mData.optJSONArray(name));
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optJSONObject(i));
            }
        }
        return list;
    }

    /** The entry of a list whose field key equals value, or a NOT_FOUND failure. */
    JSONObject find(String name, String key, long value, String what) throws Failure {
        for (JSONObject o : list(name)) {
            if (o.optLong(key) == value) {
                return o;
            }
        }
        throw new Failure(CommonRequest.ERROR_NOT_FOUND, what + " " + value + " not found");
    }

    static boolean hasTag(JSONObject album, String tagName) {
        JSONArray tags = album.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tagName.equals(tags.optString(i))) {
                return true;
            }
        }
        return false;
    }

    static Announcer announcer(JSONObject album) {
        JSONObject a = album.optJSONObject("announcer");
        Announcer announcer = new Announcer();
        if (a != null) {
            announcer.setAnnouncerId(a.optLong("id"));
            announcer.setNickname(a.optString("nickname"));
            announcer.setAvatarUrl(a.optString("avatar"));
        }
        return announcer;
    }

    static Album album(JSONObject a) {
        Album album = new Album();
        album.setId(a.optLong("id"));
        album.setCategoryId(a.optLong("categoryId"));
        album.setAlbumTitle(a.optString("title"));
        album.setAlbumIntro(a.optString("intro"));
        JSONArray tags = a.optJSONArray("tags");
        StringBuilder joined = new StringBuilder();
        for (int i = 0; tags != null && i < tags.length(); i++) {
            joined.append(i > 0 ? "," : "").append(tags.optString(i));
        }
        album.setAlbumTags(joined.toString());
        String cover = a.optString("cover");
        // Small, middle and large covers all get the one catalogue URL, whereas the SDK's album
        // answers carry a separate URL for each size.
        album.setCoverUrlSmall(cover);
        album.setCoverUrlMiddle(cover);
        album.setCoverUrlLarge(cover);
        album.setAnnouncer(announcer(a));
        album.setPlayCount(a.optLong("playCount"));
        album.setUpdatedAt(a.optLong("updatedAt"));
        List<JSONObject> tracks = objects(a.optJSONArray("tracks"));
        album.setIncludeTrackCount(tracks.size());
        if (!tracks.isEmpty()) {
            JSONObject last = tracks.get(tracks.size() - 1);
            LastUpTrack lastUpTrack = new LastUpTrack();
            lastUpTrack.setTrackId(last.optLong("id"));
            lastUpTrack.setTrackTitle(last.optString("title"));
            lastUpTrack.setUpdatedAt(last.optLong("createdAt"));
            album.setLastUptrack(lastUpTrack);
        }
        return album;
    }

    /** Track number position (0-based, upload order) of album a. */
    static Track track(JSONObject a, int position) {
        JSONObject t = objects(a.optJSONArray("tracks")).get(position);
        Track track = new Track();
        track.setDataId(t.optLong("id"));
        track.setTrackTitle(t.optString("title"));
        track.setDuration(t.optInt("duration"));
        track.setPlayCount(t.optLong("playCount"));
        track.setCreatedAt(t.optLong("createdAt"));
        track.setOrderPositionInAlbum(position);
        String cover = a.optString("cover");
        track.setCoverUrlSmall(cover);
        track.setCoverUrlMiddle(cover);
        track.setCoverUrlLarge(cover);
        track.setAnnouncer(announcer(a));
        SubordinatedAlbum album = new SubordinatedAlbum();
        album.setAlbumId(a.optLong("id"));
        album.setAlbumTitle(a.optString("title"));
        album.setCoverUrlMiddle(cover);
        album.setCoverUrlLarge(cover);
        track.setAlbum(album);
        return track;
    }

    static Radio radio(JSONObject r) {
        Radio radio = new Radio();
        radio.setDataId(r.optLong("id"));
        radio.setRadioName(r.optString("name"));
        radio.setRadioDesc(r.optString("name"));
        radio.setProgramName(r.optString("program"));
        radio.setCoverUrlSmall(r.optString("cover"));
        radio.setCoverUrlLarge(r.optString("cover"));
        radio.setRadioPlayCount(r.optLong("playCount"));
        radio.setRadioType(r.optInt("type"));
        radio.setProvinceCode(r.optLong("provinceCode"));
        radio.setCityCode(r.optInt("cityCode"));
        radio.setRadioCategoryId(r.optLong("categoryId"));
        return radio;
    }
}
