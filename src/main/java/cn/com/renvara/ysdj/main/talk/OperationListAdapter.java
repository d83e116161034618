/*
 * Feeds OperationInfo rows to a ListView-style widget, inflating item_operation_list_item for each
 * row and showing its text and icon. Rows are recycled through a ViewHolder kept in each row
 * view's tag.
 */
package cn.com.renvara.ysdj.main.talk;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.com.renvara.ysdj.R;

import java.util.ArrayList;
import java.util.List;

public class OperationListAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * With the two-argument constructor this field holds the caller's own list, so
     * setOperationInfoList then clears and refills that same list in place.
     */
    private List<OperationInfo> mOperationInfoList = new ArrayList<OperationInfo>();

    public OperationListAdapter(Context context) {
        mContext = context;
    }

    public OperationListAdapter(Context context, List<OperationInfo> operationInfoList) {
        mContext = context;
        mOperationInfoList = operationInfoList;
    }

    /**
     * Nothing here notifies the attached view; the caller must trigger a refresh after replacing
     * the data.
     */
    public OperationListAdapter setOperationInfoList(List<OperationInfo> operationInfoList) {
        mOperationInfoList.clear();
        mOperationInfoList.addAll(operationInfoList);
        return this;
    }

    @Override
    public int getCount() {
        return mOperationInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOperationInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes when the list order changes.
        return position;
    }

    /**
     * Caches the row's two child views so a recycled row needs no new findViewById calls.
     */
    private class ViewHolder {
        AppCompatImageView imageView;
        AppCompatTextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder h;
        OperationInfo operationInfo = mOperationInfoList.get(position);
        // A new row is inflated and gets a holder only when no recycled view is offered; otherwise
        // the holder stored in its tag is reused.
        if (convertView == null) {
            v = LinearLayout.inflate(mContext, R.layout.item_operation_list_item, null);
            h = new ViewHolder();

            h.imageView = v.findViewById(R.id.operation_item_iv_icon);
            h.textView = v.findViewById(R.id.operation_item_tv_info);
            v.setTag(h);
        } else {
            v = convertView;
            h = (ViewHolder) v.getTag();
        }
        // Text and icon are set on every call because a recycled row still shows the item it held
        // before.
        h.textView.setText(operationInfo.getInfo());
        h.imageView.setImageDrawable(operationInfo.getIcon());

        return v;
    }

}
