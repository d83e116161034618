/*
 * Binds each String item in the adapter's list to the tv_page text view of the row layout passed
 * to the constructor, one string per row.
 */
package cn.com.renvara.ysdj.ui.adapter;

import cn.com.renvara.ysdj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrackPagerAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    public TrackPagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_page,item);
    }
}
