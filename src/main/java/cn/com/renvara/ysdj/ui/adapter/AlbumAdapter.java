/*
 * Binds each Album to a row through the quick adapter. It loads the cover with Glide and sets the
 * play count, the title and the latest track's title, and the id given at construction decides how
 * the track-count area looks.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.widget.ImageView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.ZhumulangmaUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public class AlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    /**
     * Picks the track-count branch in convert. With the one-argument constructor it stays null, so
     * neither special branch runs.
     */
    private String id;

    public AlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AlbumAdapter(int layoutResId, String id) {
        super(layoutResId);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, Album item) {
        Glide.with(mContext)
                .load(item.getCoverUrlMiddle())
                .into((ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_playcount, ZhumulangmaUtil.toWanYi(item.getPlayCount()));
        helper.setText(R.id.tv_title, item.getAlbumTitle());
        // Only "3" fills in the formatted track count, and "2" hides it along with its icon; any
        // other id leaves both views as inflated.
        if ("3".equals(id)) {
            helper.setText(R.id.tv_track_num, String.format(mContext.getResources().getString(R.string.ji), item.getIncludeTrackCount()));
        } else if ("2".equals(id)) {
            helper.setVisible(R.id.tv_track_num, false);
            helper.setVisible(R.id.iv_count, false);
        }
        helper.setText(R.id.tv_desc, item.getLastUptrack().getTrackTitle());
    }
}
