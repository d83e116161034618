/*
 * Lists the stored SOS messages, newest first, as rows showing nick(uid) and the formatted time.
 * notifyData rebuilds the private copy from SosMsgManager and refreshes the list; row taps go to
 * positionOnClick, which does nothing unless a subclass overrides it.
 */
package cn.com.renvara.ysdj.utils.sos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.SosMsgInfo;
import cn.com.renvara.ysdj.ui.view.ScrollingTextView;
import cn.com.renvara.ysdj.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SosMsgListAdapter extends BaseAdapter {
    private final Context mContext;

    private List<SosMsgInfo> sosMsgInfoList = new ArrayList<>();

    public SosMsgListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Storage keeps entries oldest first, since new ones are appended, so reversing puts the
     * newest on top: stored A, B, C shows as C, B, A. With nothing stored the list ends up empty.
     */
    public void notifyData() {
        sosMsgInfoList.clear();
        List<SosMsgInfo> allSosMsg = SosMsgManager.get(mContext).getAllSosMsg();
        if (allSosMsg != null) {
            sosMsgInfoList.addAll(allSosMsg);
        }
        Collections.reverse(sosMsgInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sosMsgInfoList.size();
    }

    @Override
    public SosMsgInfo getItem(int position) {
        return sosMsgInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable across notifyData calls.
        return position;
    }


    class ViewHolder {
        ScrollingTextView uid;
        ScrollingTextView time;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SosMsgInfo sosMsgInfo = sosMsgInfoList.get(position);
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            View layout = LinearLayout.inflate(mContext, R.layout.item_sos_msg, null);
            holder = new ViewHolder();
            holder.uid = layout.findViewById(R.id.tv_sos_uid);
            holder.time = layout.findViewById(R.id.tv_sos_time);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.uid.setText(sosMsgInfo.getNick() + "(" + sosMsgInfo.getUId() + ")");
        String s = DateUtil.getDateTimeFromMillis(Long.valueOf(sosMsgInfo.getDate()));
        holder.time.setText(s);

        // The listener is set again on each bind so a recycled row reports the message now at its
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionOnClick(sosMsgInfo);
            }
        });
        return convertView;
    }

    public void positionOnClick(SosMsgInfo sosMsgInfo) {

    }
}
