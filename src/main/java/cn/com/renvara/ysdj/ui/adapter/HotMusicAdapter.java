/*
 * Fills each album row with the medium-size cover, the play count, the title and the album intro
 * in tv_desc.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.widget.ImageView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.ZhumulangmaUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public class HotMusicAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {
    public HotMusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Album item) {
        // Glide loads the cover into the row's ImageView asynchronously, using the adapter's
        // context.
        Glide.with(mContext).load(item.getCoverUrlMiddle()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_playcount, ZhumulangmaUtil.toWanYi(item.getPlayCount()));
        helper.setText(R.id.tv_title, item.getAlbumTitle());
        helper.setText(R.id.tv_desc, item.getAlbumIntro());
    }
}
