package cn.com.renvara.ysdj.ui.adapter;

import java.util.Locale;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.ZhumulangmaUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Track row of the album detail, the album page and the history: its number in the album, title,
 * play count and length.
 */
public class TrackListAdapter extends BaseQuickAdapter<Track, BaseViewHolder> {

    public TrackListAdapter() {
        super(R.layout.item_album_track);
    }

    @Override
    protected void convert(BaseViewHolder helper, Track item) {
        helper.setText(R.id.tv_track_index, String.valueOf(item.getOrderPositionInAlbum() + 1));
        helper.setText(R.id.tv_track_title, item.getTrackTitle());
        helper.setText(R.id.tv_track_info, mContext.getString(R.string.xm_track_info,
                ZhumulangmaUtil.toWanYi(item.getPlayCount()), formatTime(item.getDuration() * 1000L)));
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
