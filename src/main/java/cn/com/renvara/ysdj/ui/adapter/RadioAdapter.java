/*
 * Fills each radio row with the large cover, the radio play count, the current program line and
 * the radio name.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.widget.ImageView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.ZhumulangmaUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

public class RadioAdapter extends BaseQuickAdapter<Radio, BaseViewHolder> {


    public RadioAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Radio item) {
        Glide.with(mContext).load(item.getCoverUrlLarge()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_playcount, ZhumulangmaUtil.toWanYi(item.getRadioPlayCount()));
        // The playing string resource serves as a format pattern, with the program name filled
        // into it.
        helper.setText(R.id.tv_desc, String.format(mContext.getResources().getString(R.string.playing), item.getProgramName()));
        helper.setText(R.id.tv_radio_name, item.getRadioName());
    }
}
