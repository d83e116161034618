/*
 * Builds the province grid in onCreate: four columns, an anonymous adapter that shows each
 * province's name, and a click listener. onCreate then asks CommonRequest.getProvinces for the
 * data. A successful answer fills the adapter, and an error shows a toast. The selection listener
 * is fixed at construction, while the dismissing listener can be set at any time and is called
 * from onDismiss.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.com.renvara.ysdj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;

import java.util.HashMap;

/**
 * Drop-down grid of the radio provinces, loaded from the audio-content service when it is first
 * shown. Tapping a province tells onSelectedListener its code and name and closes the popup; every
 * close tells onPopupDismissingListener.
 */
public class RadioProvincePopup extends PartShadowPopupView {

    public interface onSelectedListener {
        void onSelected(int code, String name);
    }

    public interface onPopupDismissingListener {
        void onDismissing();
    }

    /**
     * It may be null, so the click handler checks it before calling it.
     */
    private final onSelectedListener mSelectedListener;
    private onPopupDismissingListener mDismissingListener;

    public RadioProvincePopup(Context context, onSelectedListener listener) {
        super(context);
        mSelectedListener = listener;
    }

    public void setDismissingListener(onPopupDismissingListener listener) {
        mDismissingListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_radio_province;
    }

    @Override
    protected void onCreate() {
        RecyclerView list = findViewById(R.id.radio_province_rv);
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Declared final so the anonymous click listener and the data callback can both refer to
        // it.
        final BaseQuickAdapter<Province, BaseViewHolder> adapter =
                new BaseQuickAdapter<Province, BaseViewHolder>(R.layout.item_radio_province) {
                    @Override
                    protected void convert(BaseViewHolder helper, Province item) {
                        helper.setText(R.id.item_radio_province_tv_name, item.getProvinceName());
                    }
                };
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Province province = adapter.getItem(position);
                // The popup is dismissed before the selection is reported, so a selection also
                // reaches onPopupDismissingListener through onDismiss.
                dismiss();
                if (mSelectedListener != null) {
                    // The province code is narrowed to int by the cast.
                    mSelectedListener.onSelected((int) province.getProvinceCode(), province.getProvinceName());
                }
            }
        });
        // The request is sent with an empty parameter map, and the grid stays empty until
        // onSuccess fills it.
        CommonRequest.getProvinces(new HashMap<String, String>(), new IDataCallBack<ProvinceList>() {
            @Override
            public void onSuccess(ProvinceList provinceList) {
                // A null result leaves the grid as it was, with no error shown.
                if (provinceList != null) {
                    adapter.setNewData(provinceList.getProvinceList());
                }
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(getContext(), R.string.xm_load_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDismiss() {
        if (mDismissingListener != null) {
            mDismissingListener.onDismissing();
        }
    }
}
