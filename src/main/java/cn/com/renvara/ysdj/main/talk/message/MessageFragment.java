/*
 * Shows the current channel's chat history as a list, sends typed text, switches between a text
 * box and a voice-record button, and turns a hardware talk key into push-to-talk. The presenter
 * owns loading and the connection, and calls back through notifyChatMessageInfoList with a whole
 * sorted list or notifyChatMessageInfo with one new message; each call rebinds the adapter and may
 * scroll to the end. Each row picks its icon, direction arrow, date header and body (text, SOS
 * address or voice length) from its ChatMessageInfo plus the presenter's current user and channel.
 * Sent text goes to GeneralManager and is not added to the list here.
 */
package cn.com.renvara.ysdj.main.talk.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.entity.GeneralManager;
import cn.com.renvara.ysdj.database.entity.GeneralMessage;
import cn.com.renvara.ysdj.main.location.LocationInfo;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.RecordButton;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.core.XFragment;
import com.core.util.gson.GsonUtil;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class MessageFragment extends XFragment<MessagePresenter> implements MessageView {
    @BindView(R.id.message_fm_rv)
    RecyclerView messageFmRv;
    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    @BindView(R.id.message_fm_et_content)
    AppCompatEditText messageFmEtContent;
    @BindView(R.id.message_fm_iv_send)
    ImageView messageFmBtSend;
    @BindView(R.id.voice_iv)
    ImageView mIvVoice;
    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;

    /**
     * Backs the list; viewBindData also reads the previous entry to decide whether a row shows its
     * date header.
     */
    private RecyclerAdapter<ChatMessageInfo> mAdapter;
    private User currentUser;
    private Channel currentChannel;

    /**
     * Empty input only shows a toast. Otherwise the text is sent only when the presenter returns
     * both a channel and a user, and both are null while disconnected. The message carries the
     * channel id, the sender's id and nick, the current time in milliseconds and type 42, the same
     * type the presenter queries when loading text history. After sending, the box is cleared and
     * the keyboard hidden.
     */
    @OnClick(R.id.message_fm_iv_send)
    public void onClickSendMessage() {
        String s = messageFmEtContent.getText().toString();
        Channel localChannel = mPresenter.getCurrentChannel();
        User localUser = mPresenter.getCurrentUser();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToast("内容不能为空");
        }
        if ((!TextUtils.isEmpty(s)) && (localChannel != null) && (localUser != null)) {
            GeneralMessage localGM = new GeneralMessage();
            localGM.setCId(localChannel.id);
            localGM.setContent(s);
            localGM.setDate(TimeUtils.getNowMills());
            localGM.setUId(localUser.iId);
            localGM.setUNick(localUser.nick);
            localGM.setMessageType(42);
            GeneralManager.getInstance().sendGeneraMassage(localGM);
            messageFmEtContent.setText("");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mIvVoice.getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    /**
     * Toggles between typing and recording, using the icon itself as the mode flag. The current
     * image is recognised by comparing its constant state with voice_btn_normal's. On a match the
     * icon becomes key_btn_normal, the text box and send button are hidden, the RecordButton is
     * shown and the keyboard dropped; otherwise the reverse happens.
     */
    @OnClick(R.id.voice_iv)
    public void myOnClick(View view) {
        if (view.getId() == R.id.voice_iv) {
            if (mIvVoice.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.voice_btn_normal).getConstantState())) {
                mIvVoice.setImageResource(R.drawable.key_btn_normal);
                messageFmBtSend.setVisibility(View.GONE);
                messageFmEtContent.setVisibility(View.GONE);
                mBtnAudio.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mIvVoice.getWindowToken(), 0); // 强制隐藏键盘
            } else {
                mIvVoice.setImageResource(R.drawable.voice_btn_normal);
                messageFmBtSend.setVisibility(View.VISIBLE);
                messageFmEtContent.setVisibility(View.VISIBLE);
                mBtnAudio.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View parentView) {
        super.onBindView(savedInstanceState, parentView);
        // User and channel are read at bind time; currentChannel is read again on each reload and
        // is what the list compares against creatorId to pick each sender's icon.
        currentUser = mPresenter.getCurrentUser();
        currentChannel = mPresenter.getCurrentChannel();
        initRecycleView();
    }

    /**
     * Starts the presenter's polling load; the list arrives later through
     * notifyChatMessageInfoList, once the service is connected with a user and a channel.
     */
    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.loadChatMessage();
        }
    }

    /**
     * Sets up a vertical list with dividers; among row clicks, only voice messages react, and they
     * are replayed.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSupportActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageFmRv.setLayoutManager(layoutManager);
        messageFmRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new RecyclerAdapter<ChatMessageInfo>(getSupportActivity(), R.layout.item_message_list_item) {
            @SuppressLint("DefaultLocale")
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, ChatMessageInfo item) {
                AppCompatImageView icon = (AppCompatImageView)holder.getView(R.id.item_message_civ_icon);
                // The creator check comes first, so a channel creator gets the monitor image even
                // if isMonitor would also be true; other monitors get manager and everyone else
                // owner.
                if (item.getUId() == currentChannel.creatorId) {
                    icon.setImageResource(R.drawable.monitor);
                } else if (mPresenter.isMonitor(item.getUId(), currentChannel)) {
                    icon.setImageResource(R.drawable.manager);
                } else {
                    icon.setImageResource(R.drawable.owner);
                }

                ((AppCompatTextView) holder.getView(R.id.item_message_tv_date)).setText(item.getDate());
                ((AppCompatTextView) holder.getView(R.id.item_message_tv_nick)).setText(item.getNick()); // 昵称
                ((AppCompatTextView) holder.getView(R.id.item_message_tv_message_time)).setText(item.getTime()); // 时间

                // Outgoing arrow when the message's user id matches the current user's, incoming
                // otherwise; while disconnected the user is null and the arrow keeps whatever the
                // recycled row last showed.
                User u = mPresenter.getCurrentUser();
                if (u != null) {
                    AppCompatImageView iv = (AppCompatImageView) holder.getView(R.id.item_message_iv_message_notify);
                    iv.setImageResource(item.getUId() == u.iId ? R.mipmap.ic_message_outgoing_notif : R.mipmap.ic_message_incoming_notif);
                }

                // The date header appears only on the first row of a day: when a row's MM-dd
                // string equals the one on the row above, it is hidden. Both branches set
                // visibility because the holder may be recycled from a row in the other state.
                if (position > 0 && getEntity(position - 1).getDate().equals(item.getDate())) {
                    holder.getView(R.id.item_message_tv_date).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_message_tv_date).setVisibility(View.VISIBLE);
                }

                // Each case sets the visibility of both the content and duration views, so a
                // recycled row never keeps a body from another type.
                switch (item.getType()) {
                    case TEXT:
                        ((AppCompatTextView) holder.getView(R.id.item_message_tv_content)).setText(item.getContent()); // 消息内容
                        holder.getView(R.id.item_message_tv_duration).setVisibility(View.GONE);
                        holder.getView(R.id.item_message_tv_content).setVisibility(View.VISIBLE);
                        break;
                    case SOS:
                        // SOS content is JSON that is parsed into a LocationInfo. If parsing
                        // yields null, the raw content is shown instead.
                        LocationInfo locationInfo = GsonUtil.GsonToBean(item.getContent(), LocationInfo.class);
                        Log.e("SOSinfo",new Gson().toJson(locationInfo));
                        if (locationInfo != null) {
                            ((AppCompatTextView) holder.getView(R.id.item_message_tv_content)).setText(String.format("%s%s",getString(R.string.sos),locationInfo.getAddress()));
                        } else {
                            ((AppCompatTextView) holder.getView(R.id.item_message_tv_content)).setText(item.getContent());
                        }
                        holder.getView(R.id.item_message_tv_duration).setVisibility(View.GONE);
                        holder.getView(R.id.item_message_tv_content).setVisibility(View.VISIBLE);
                        break;
                    // Voice rows show only a whole-second length from getVoiceDuration, so 3000
                    // bytes shows as 3s.
                    case VOICE:
                        ((AppCompatTextView) holder.getView(R.id.item_message_tv_duration)).setText(String.format("%ds", mPresenter.getVoiceDuration(item.getPlayBytes()))); // 语音时间
                        holder.getView(R.id.item_message_tv_content).setVisibility(View.GONE);
                        holder.getView(R.id.item_message_tv_duration).setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            protected void onItemClick(View root, RecyclerViewHolder holder, ChatMessageInfo item, int position) {
                // Focus moves to the row's inner layout before acting; voice rows replay their
                // bytes on the message's own channel.
                View viewLL = holder.itemView.findViewById(R.id.item_message_llc);
                viewLL.requestFocusFromTouch();
                switch (item.getType()) {
                    case VOICE:
                        mPresenter.playVoice(item.getPlayBytes(),item.getCId());
                        break;
                }
            }

            @Override
            protected void onItemLongClick(View root, RecyclerViewHolder holder, ChatMessageInfo item, int position) {

            }
        };
        messageFmRv.setAdapter(mAdapter);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    /**
     * tvDisconnected is set to null by unbind, so both connection callbacks check it before
     * toggling the banner.
     */
    @Override
    public void connected() {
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

    /**
     * Replaces the whole list; currentChannel is refreshed first so that icon choice during the
     * rebind uses the channel the list was loaded for.
     */
    @Override
    public void notifyChatMessageInfoList(List<ChatMessageInfo> chatMessageInfoList) {
        currentChannel = mPresenter.getCurrentChannel();
        mAdapter.setEntities(chatMessageInfoList);
        mAdapter.notifyDataSetChanged();
        scrollToLastPosition();
    }

    /**
     * Adds one message, from a finished recording or a text or SOS event, then rebinds the list
     * and scrolls down.
     */
    @Override
    public void notifyChatMessageInfo(ChatMessageInfo info) {
        mAdapter.addEntity(info);
        mAdapter.notifyDataSetChanged();
        scrollToLastPosition();
    }

    /**
     * Scrolls only when there are more than two rows: one or two rows stay put, while 5 rows
     * scroll to position 4. The null checks cover calls that arrive before binding or after
     * unbind.
     */
    private void scrollToLastPosition() {
        if (messageFmRv != null && mAdapter != null) {
            if (mAdapter.getItemCount() > 2) {
                messageFmRv.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Handles the hardware talk key. The key code is compared with the one saved under pptcode,
     * which reads as 0 when nothing is saved; only that key's down and up actions start and stop
     * talking through the presenter. Other keys and actions are ignored, and any exception is
     * printed rather than thrown.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.ptt event) {
        try {
            KeyEvent keyEvent = event.event;
            int keyCode = event.keyCode;
            int pttKeycode=SPUtils.getInstance().getInt("pptcode",0);
            Log.e("keyCode", "pttKeycode" + pttKeycode + "keyCode" + keyCode);
            if (keyCode == pttKeycode) {
                Log.e("keyCode", "1");
                if (mPresenter == null) {
                    Log.e("keyCode", "2");
                    return;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e("keyCode", "3");
                    mPresenter.userPressDown();
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("keyCode", "4");
                    mPresenter.userPressUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
