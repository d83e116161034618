/*
 * Shows the history in a RecyclerView fed by the HistoryPresenter singleton. initViewsAndEvents
 * builds the list, registers this fragment as the presenter's view callback and asks for the
 * histories, which come back through onHistoriesLoaded. A tap hands the whole shown list to the
 * PlayerPresenter singleton and opens PlayerActivity. A long press asks the presenter to delete
 * that track. onDestroyView unregisters and drops the adapter.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseOldFragment;
import cn.com.renvara.ysdj.interfaces.IHistoryCallback;
import cn.com.renvara.ysdj.presenters.HistoryPresenter;
import cn.com.renvara.ysdj.presenters.PlayerPresenter;
import cn.com.renvara.ysdj.ui.activity.PlayerActivity;
import cn.com.renvara.ysdj.ui.adapter.TrackListAdapter;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * The listening history, newest first: a tap plays from that track on, a long press deletes it.
 */
public class HistoryFragment extends BaseOldFragment implements IHistoryCallback {

    private HistoryPresenter mHistoryPresenter;
    private TrackListAdapter mAdapter;
    private TextView mEmptyView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_xm_list;
    }

    @Override
    protected void initViewsAndEvents() {
        RecyclerView list = getView().findViewById(R.id.rv_list);
        mEmptyView = getView().findViewById(R.id.tv_empty);
        mEmptyView.setText(R.string.xm_history_empty);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TrackListAdapter();
        mAdapter.bindToRecyclerView(list);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlayerPresenter player = PlayerPresenter.getPlayerPresenter();
            // The player gets its own ArrayList of the shown tracks, and position indexes into it,
            // so playback starts at the tapped track.
            player.setPlayList(new ArrayList<>(mAdapter.getData()), position);
            player.play();
            startActivity(new Intent(mContext, PlayerActivity.class));
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            mHistoryPresenter.delHistory(mAdapter.getItem(position));
            ToastUtil.showToast(getString(R.string.xm_history_deleted));
            // Returning true consumes the long press, so the row's tap handler does not also start
            // playback.
            return true;
        });
        mHistoryPresenter = HistoryPresenter.getHistoryPresenter();
        // Registration comes before listHistories so the loaded list reaches this fragment's
        // callback.
        mHistoryPresenter.registerViewCallback(this);
        mHistoryPresenter.listHistories();
    }

    @Override
    public void onHistoriesLoaded(List<Track> tracks) {
        // The adapter is null once onDestroyView has run, so a result that arrives after the view
        // is gone is dropped.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setNewData(tracks);
        mEmptyView.setVisibility(tracks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        mHistoryPresenter.unRegisterViewCallback(this);
        mAdapter = null;
        super.onDestroyView();
    }
}
