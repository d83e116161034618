/*
 * Backs a ViewPager in which each page shows one track's large cover, loaded by Picasso. The view
 * returned for a page is its key: isViewFromObject matches by identity, and destroyItem removes
 * that same view.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.renvara.ysdj.R;

import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class PlayerTrackPagerAdapter extends PagerAdapter {

    private List<Track> mData = new ArrayList<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_track_pager, container, false);
        // Inflated without attaching and then added by hand, so the page is in the container
        // before the view is returned.
        container.addView(inflate);
        ImageView pager = inflate.findViewById(R.id.track_pager_item);

        // The track at this position must exist; getCount ties the page count to mData.
        String coverUrlLarge = mData.get(position).getCoverUrlLarge();

        Log.e("instantiateItem", String.valueOf(coverUrlLarge));

        Picasso.with(container.getContext()).load(coverUrlLarge).into(pager);

        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setData(List<Track> data) {
        // A null list is ignored, keeping the current tracks and pages.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            // getItemPosition returns POSITION_NONE, so existing pages are rebuilt and their covers
            // reloaded for the new tracks.
            notifyDataSetChanged();
        }

    }
}
