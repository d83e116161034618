/*
 * Lists the subscriptions with the same flow as the history page, using the SubscriptionPresenter
 * singleton and a HotMusicAdapter. The fragment registers as the view callback, then requests the
 * list, which arrives through onSubscriptionsLoaded. A long press asks the presenter to delete
 * that album. The add-result, delete-result and full callbacks are left empty, so the list changes
 * on screen only through onSubscriptionsLoaded. onDestroyView unregisters and drops the adapter.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseOldFragment;
import cn.com.renvara.ysdj.interfaces.ISubscriptionCallback;
import cn.com.renvara.ysdj.presenters.AlbumDetailPresenter;
import cn.com.renvara.ysdj.presenters.SubscriptionPresenter;
import cn.com.renvara.ysdj.ui.activity.AlbumDetailActivity;
import cn.com.renvara.ysdj.ui.adapter.HotMusicAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * The subscribed albums, newest first: a tap opens the album's detail, a long press unsubscribes.
 */
public class SubscriptionFragment extends BaseOldFragment implements ISubscriptionCallback {

    private SubscriptionPresenter mSubscriptionPresenter;
    private HotMusicAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_xm_list;
    }

    @Override
    protected void initViewsAndEvents() {
        RecyclerView list = getView().findViewById(R.id.rv_list);
        mEmptyView = getView().findViewById(R.id.tv_empty);
        mEmptyView.setText(R.string.xm_subscription_empty);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HotMusicAdapter(R.layout.home_item_hot_music);
        mAdapter.bindToRecyclerView(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Album album = mAdapter.getItem(position);
            // The album is handed over by setting it on the AlbumDetailPresenter singleton before
            // the activity starts. Only its track count travels in the bundle, under the key
            // "totalcount".
            AlbumDetailPresenter.getInstance().setTargetAlbum(album);
            Bundle bundle = new Bundle();
            bundle.putLong("totalcount", album.getIncludeTrackCount());
            ActivityUtils.startActivity(bundle, getActivity(), AlbumDetailActivity.class);
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            mSubscriptionPresenter.deleteSubscription(mAdapter.getItem(position));
            // Returning true consumes the long press, so the row's tap handler does not also open
            // the album.
            return true;
        });
        mSubscriptionPresenter = SubscriptionPresenter.getInstance();
        // Registration comes before getSubscriptionList so the loaded list reaches this callback.
        mSubscriptionPresenter.registerViewCallback(this);
        mSubscriptionPresenter.getSubscriptionList();
    }

    @Override
    public void onSubscriptionsLoaded(List<Album> albums) {
        // The adapter is null after onDestroyView, so a late result is ignored instead of touching
        // views that are gone.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setNewData(albums);
        mEmptyView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddResult(boolean isSuccess) {
    }

    @Override
    public void onDeleteResult(boolean isSuccess) {
    }

    @Override
    public void onSubFull() {
    }

    @Override
    public void onDestroyView() {
        mSubscriptionPresenter.unRegisterViewCallback(this);
        mAdapter = null;
        super.onDestroyView();
    }
}
