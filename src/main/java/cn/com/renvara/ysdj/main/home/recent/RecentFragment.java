/*
 * Shows recent conversations as a list, where each MessageEntity is either a temporary talk with a
 * set of users or a row tied to a channel that the presenter resolves by id. The list is loaded by
 * posting a runnable that copies the presenter's message list into the adapter, retrying until
 * both exist. Reloads come from pull-to-refresh, UserTalkEvent bus events, channel list
 * notifications and removals made in the long-press dialog. Each reload also shows or hides the
 * disconnected banner from the presenter's connection state, and connected and disconnected
 * callbacks toggle the banner directly. Tapping a row opens TalkActivity; long-pressing opens an
 * action dialog.
 */
package cn.com.renvara.ysdj.main.home.recent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.entity.MessageEntity;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;

import com.blankj.utilcode.util.TimeUtils;
import com.core.XApp;
import com.core.XFragment;
import com.core.XRxBus;
import com.core.net.callback.BusCallback;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@SuppressLint("ValidFragment")
public class RecentFragment extends XFragment<RecentPresenter> implements RecentView{

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recent_fm_rv)
    RecyclerView recentFmRv;
    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;
    /**
     * Stays null until initRecyclerView runs in onBindView, so the load runnable cannot fill it
     * earlier.
     */
    private RecyclerAdapter<MessageEntity> mAdapter = null;

    // Retries every 100 ms until both the presenter and the adapter exist
    private Runnable getMessageEntityRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPresenter != null && mAdapter != null){
                mAdapter.setEntities(mPresenter.getMessageList());
                mAdapter.notifyDataSetChanged();
            }else {
                // Posts itself again; the retries end only once both objects exist or
                // onDestroyView removes the callback.
                XApp.getHandler().postDelayed(this,100);
            }
        }
    };

    @Override
    protected RecentPresenter createPresenter() {
        // The presenter gets this fragment as its view, which lets it call connected, disconnected
        // and onChannelListNotify.
        return new RecentPresenter(this,getActivity());
    }

    @Override
    protected Object setLayout() {
        return R.layout.fragment_recent;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View v) {
        super.onBindView(savedInstanceState, v);
        // Only pull-to-refresh is used; the list has no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        initRecyclerView();
        // Each UserTalkEvent on the bus triggers a full reload of the recent list.
        XRxBus.subEvent(new BusCallback<UserTalkEvent>(this) {
            @Override
            public void accept(UserTalkEvent userTalkEvent) {
                initRecentData();
            }
        });
        // A pull gesture reloads the list; initRecentData ends the refresh indicator once the
        // presenter exists.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRecentData();
            }
        });
    }

    @Override
    protected void initData() {
        // Runs the same load as a pull-to-refresh.
        initRecentData();
    }

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSupportActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recentFmRv.setLayoutManager(layoutManager);
        recentFmRv.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        // One row layout serves both kinds of entry, so each branch of viewBindData must set or
        // hide every view it uses, because holders are reused between kinds.
        mAdapter = new RecyclerAdapter<MessageEntity>(getSupportActivity(),R.layout.item_recycler_info) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, MessageEntity item) {
                // Both branches show elapsed time as now minus lastTalkTime parsed as a long: now
                // 1,000,000 and last 940,000 pass 60,000 to TimeConverterUtils.converter. The
                // notify icon is the outgoing one when getIsSend is true, else the incoming one.
                if(item.getIsTemporary()){ // 群组聊天
                    ((AppCompatTextView)holder.getView(R.id.item_info_tv_name)).setText(item.getMembers());
                    ((RoundedImageView)holder.getView(R.id.item_info_iv_icon)).setImageResource(R.mipmap.ic_launcher);
                    // Hidden because a reused holder may still show the channel row's function and
                    // monitor icons.
                    holder.getView(R.id.item_info_iv_function).setVisibility(View.GONE);
                    holder.getView(R.id.item_info_iv_monitor).setVisibility(View.GONE);
                    ((AppCompatImageView)holder.getView(R.id.item_info_iv_message_notify)).setImageResource(
                            item.getIsSend() ? R.mipmap.ic_message_outgoing_notif
                        : R.mipmap.ic_message_incoming_notif);
                    ((AppCompatTextView)holder.getView(R.id.item_info_iv_time)).setText(
                            TimeConverterUtils.converter(TimeUtils.getNowMills() - Long.valueOf(item.getLastTalkTime())));
                }else{
                    // The row's views are set only when a channel matches the entry's cId.
                    Channel channel = mPresenter.getChannelByCId(item.getCId());
                    Log.e("userUIdAndUNick",new Gson().toJson(channel));
                    if(channel != null){
                        ((AppCompatTextView)holder.getView(R.id.item_info_tv_name)).setText(channel.name);
                        ((RoundedImageView)holder.getView(R.id.item_info_iv_icon)).setImageResource(R.mipmap.ic_launcher);
                        AppCompatImageView mImageView = (AppCompatImageView) holder.getView(R.id.item_info_iv_function);
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.mipmap.ic_launcher);
                        // The function icon opens TalkActivity with the channel's id and name and
                        // the value 2.
                        mImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TalkActivity.start(getSupportActivity(),channel.id,channel.name, 2);
                            }
                        });
                        ((AppCompatImageView)holder.getView(R.id.item_info_iv_message_notify)).setImageResource(
                                item.getIsSend() ? R.mipmap.ic_message_outgoing_notif
                            : R.mipmap.ic_message_incoming_notif);
                        ((AppCompatTextView)holder.getView(R.id.item_info_iv_time)).setText(
                                TimeConverterUtils.converter(TimeUtils.getNowMills() - Long.valueOf(item.getLastTalkTime())));
                        // The monitor icon is visible only while the channel is not monitored.
                        holder.getView(R.id.item_info_iv_monitor).setVisibility(
                                mPresenter.isMonitorByCid(channel.id) ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onItemClick(View itemView, RecyclerViewHolder holder, MessageEntity model, int position) {
                // Temporary entries open by their user ids; channel entries open by cId with the
                // value 0, both titled with the members string.
                if(model.getIsTemporary()){
                    TalkActivity.start(getSupportActivity(),model.getUIds(),model.getMembers());
                }else{
                    TalkActivity.start(getSupportActivity(),model.getCId(),model.getMembers(),0);
                }
            }

            @Override
            protected void onItemLongClick(View itemView, RecyclerViewHolder holder, MessageEntity model, int position) {
                // Long-press offers enter and remove for temporary entries, and history, mute
                // toggle, enter and remove for channel entries whose channel is found.
                if(model.getIsTemporary()){
                    CustomDialogClient.builder().setContext(getSupportActivity())
                            .setTitle(model.getMembers())
                            .addItemEntity(R.mipmap.ic_test_icon, R.string.enter_channel, new CustomDialog.OnItemClickListener() {
                                @Override
                                public void onClick(View v, AppCompatDialog dialog) {
                                    TalkActivity.start(getSupportActivity(),model.getUIds(),model.getMembers());
                                }
                            })
                            .addItemEntity(R.mipmap.ic_test_icon, R.string.remove_form_recents, new CustomDialog.OnItemClickListener() {
                                @Override
                                public void onClick(View v, AppCompatDialog dialog) {
                                    mPresenter.removeMessageEntity(model);
                                    // Reloads so the removed entry leaves the list at once.
                                    initRecentData();
                                }
                            })
                            .show();
                }else{
                    Channel channel = mPresenter.getChannelByCId(model.getCId());
                    if(channel != null){
                        // Read once when the dialog is built; both the mute or unmute label and
                        // the value written on click use this snapshot.
                        boolean isMonitor = mPresenter.isMonitorByCid(channel.id);
                        CustomDialogClient.builder().setContext(getSupportActivity())
                                .setTitle(channel.name)
                                .addItemEntity(R.mipmap.ic_test_icon, R.string.show_history, new CustomDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(View v, AppCompatDialog dialog) {
                                        TalkActivity.start(getSupportActivity(),channel.id,channel.name, 2);
                                    }
                                })
                                .addItemEntity(R.mipmap.ic_test_icon, isMonitor ? R.string.mute : R.string.unmute, new CustomDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(View v, AppCompatDialog dialog) {
                                        // Writes the opposite of the snapshot but does not reload
                                        // the list here, so the row's monitor icon changes on its
                                        // next bind.
                                        mPresenter.setMonitor(channel.id,!isMonitor);
                                    }
                                })
                                .addItemEntity(R.mipmap.ic_test_icon, R.string.enter_channel, new CustomDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(View v, AppCompatDialog dialog) {
                                        TalkActivity.start(getSupportActivity(),channel.id,channel.name, 2);
                                    }
                                })
                                .addItemEntity(R.mipmap.ic_test_icon, R.string.remove_form_recents, new CustomDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(View v, AppCompatDialog dialog) {
                                        mPresenter.removeMessageEntity(model);
                                        initRecentData();
                                    }
                                })
                                .show();
                    }
                }
            }
        };
        recentFmRv.setAdapter(mAdapter);
    }

    private void initRecentData() {
        // Posted rather than run inline, so the adapter is filled later on the handler's thread
        // and can retry if the presenter or adapter is not ready.
        XApp.getHandler().post(getMessageEntityRunnable);
        // With no presenter yet, the banner is left as it is and the refresh indicator is not
        // finished.
        if(mPresenter != null){
            if(mPresenter.isConnected()){
                if(tvDisconnected != null){
                    tvDisconnected.setVisibility(View.GONE);
                }
            }else{
                if(tvDisconnected != null){
                    tvDisconnected.setVisibility(View.VISIBLE);
                }
            }
            // The refresh indicator is finished whether connected or disconnected.
            smartRefreshLayout.finishRefresh();
        }
    }


    /**
     * Returning true consumes every touch on the banner, so the touch is not handled further while
     * the disconnected notice is shown.
     */
    @OnTouch({R.id.tv_disconnected})
    public boolean onTouchDisconnected(){
        return true;
    }

    @Override
    public void connected() {
        // The banner field is null after unbinding, so presenter callbacks arriving then change
        // nothing.
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.GONE);
        }
    }

    @Override
    public void disconnected() {
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending load or retry so the runnable does not keep touching the adapter after
        // the view is gone.
        XApp.getHandler().removeCallbacks(getMessageEntityRunnable);
    }

    @Override
    public void onChannelListNotify() {
        initRecentData();
    }

    @Override
    public void micStateChanged(InterpttService.MicState state) {

    }
}
