/*
 * Shows each province's name in tv_label. The list is supplied through the constructor to
 * BaseQuickAdapter.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.support.annotation.Nullable;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.ProvinceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {
    public ProvinceAdapter(int layoutResId, @Nullable List<ProvinceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        helper.setText(R.id.tv_label, item.getProvince_name());
    }
}
