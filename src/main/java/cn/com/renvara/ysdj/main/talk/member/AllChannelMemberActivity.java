/*
 * Screen listing members of the current channel, shown 100 per page. On bind it takes the current
 * channel and user from MemberPresenter, sets up the list and asks for members. The presenter
 * answers through membersGot, which reorders the list by online state and then by role before
 * showing it and updating the pager. Tapping another member opens a dialog that either starts a
 * single call in TalkActivity or offers to apply to add them as a contact. The page buttons show a
 * loading state and ask the presenter for the previous or next page, and the connection callbacks
 * show or hide a disconnected banner.
 */
package cn.com.renvara.ysdj.main.talk.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.main.talk.TalkManager;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.core.XActivity;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AllChannelMemberActivity extends XActivity<MemberPresenter> implements MemberView{

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.member_fm_rlv)
    RecyclerView memberFmRlv;
    @BindView(R.id.member_fm_bt_last)
    AppCompatButton memberFmBtLast;
    @BindView(R.id.member_fm_page)
    AppCompatTextView memberFmPage;
    @BindView(R.id.member_fm_bt_next)
    AppCompatButton memberFmBtNext;
    @BindView(R.id.member_fm_llc_bottom)
    LinearLayoutCompat memberFmLlcBottom;
    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;

    /**
     * Both values are snapshots taken on bind and used for every row's role icon and for spotting
     * taps on oneself.
     */
    private RecyclerAdapter<MemberInfo> mAdapter;
    private Channel currentChannel;
    private User currentUser;

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_all_channel_member;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        // Rows compare against currentChannel.creatorId, so a current channel must exist by the
        // time rows bind.
        currentChannel = mPresenter.getCurrentChannel();
        currentUser = mPresenter.getCurrentUser();
        initTopBar();
        initRecycleView();
        // Runs before the query so the pager reflects the presenter's count at once; membersGot
        // refreshes it again when data arrives.
        refreshView();
        if (mPresenter != null) {
            mPresenter.queryMembers();
        }

    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.channel_members);
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id)
                .setOnClickListener(view -> onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    private void initRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberFmRlv.setLayoutManager(mLayoutManager);
        memberFmRlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new RecyclerAdapter<MemberInfo>(this, R.layout.item_recycler_info) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, final int position, final MemberInfo info) {
                RoundedImageView iconIv = (RoundedImageView) holder.getView(R.id.item_info_iv_icon);
                // Member ids arrive as text and must parse as integers, or binding throws
                // NumberFormatException.
                int id = Integer.parseInt(info.getId());
                // The channel creator gets R.drawable.monitor, members for whom isMonitor is true
                // get R.drawable.manager, and everyone else gets R.drawable.owner.
                if (id == currentChannel.creatorId) {
                    iconIv.setImageResource(R.drawable.monitor);
                } else {
                    if (mPresenter.isMonitor(id, currentChannel)) {
                        iconIv.setImageResource(R.drawable.manager);
                    } else {
                        iconIv.setImageResource(R.drawable.owner);
                    }
                }
                AppCompatTextView nameTv = (AppCompatTextView) holder.getView(R.id.item_info_tv_name);
                // Shown as nick followed by the id in brackets, for example "Nick(1002)".
                nameTv.setText(info.getNick() + "(" + info.getId() + ")");
                boolean onlineFlag = mPresenter.isOnline(Integer.parseInt(info.getId()));
                AppCompatTextView statusTv = (AppCompatTextView) holder.getView(R.id.item_info_tv_contact_status);
                statusTv.setText(onlineFlag ? R.string.online : R.string.offline);
            }

            @Override
            protected void onItemClick(View v, RecyclerViewHolder holder, final MemberInfo info, int position) {
                // Online state is read once at tap time and is not checked again when the call row
                // is pressed.
                boolean onlineFlag = mPresenter.isOnline(Integer.parseInt(info.getId()));
                final CustomManagerDialog dialog = new CustomManagerDialog(AllChannelMemberActivity.this, 40, "");
                View contentView = LayoutInflater.from(AllChannelMemberActivity.this).inflate(R.layout.dialog_add_call, null);
                dialog.setContentView(contentView);

                TextView callTv = contentView.findViewById(R.id.dialog_tv_add_call);
                TextView nameTv = contentView.findViewById(R.id.dialog_tv_member);
                final TextView idTv = contentView.findViewById(R.id.dialog_tv_id);
                ImageView iconIv = contentView.findViewById(R.id.dialog_iv_member_icon);
                ImageView addIv = contentView.findViewById(R.id.dialog_iv_add_call);
                LinearLayoutCompat addLlc = contentView.findViewById(R.id.dialog_llc_add_call);

                nameTv.setText(info.getNick());
                idTv.setText(info.getId());
                final int id = Integer.parseInt(info.getId());
                final String nickName = info.getNick();
                if (id == currentChannel.creatorId) {
                    iconIv.setImageResource(R.drawable.monitor);
                } else {
                    if (mPresenter.isMonitor(id, currentChannel)) {
                        iconIv.setImageResource(R.drawable.manager);
                    } else {
                        iconIv.setImageResource(R.drawable.owner);
                    }
                }

                // Tapping your own row shows only a toast; no dialog is built or shown.
                if (id != currentUser.iId) {
                    boolean contact = mPresenter.hasContact(id);
                    // Existing contacts get a row that opens a single call, and anyone else gets a
                    // row that asks to add them as a contact.
                    if (contact) {
                        callTv.setText(R.string.enter_single_channel);
                        addIv.setImageResource(R.drawable.dialog_yellow_arrow);
                        addLlc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onlineFlag) {
                                    Intent intent = new Intent(AllChannelMemberActivity.this, TalkActivity.class);
                                    intent.putExtra(TalkManager.USER_ID, String.valueOf(id));
                                    intent.putExtra(TalkManager.USER_NICK, nickName);
                                    // Starts TalkActivity with the member's id as text and their
                                    // nick, using request code 3.
                                    startActivityForResult(intent, 3);
                                } else {
                                    ToastUtil.showToast("单呼成员不在线");
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        callTv.setText(R.string.add_contact_single_channel);
                        addIv.setImageResource(R.drawable.dialog_yellow_add);
                        addLlc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showNotice(id, true);
                                dialog.dismiss();
                            }
                        });
                    }
                    dialog.show();
                } else {
                    ToastUtil.showToast("戳了戳自己");
                }
            }

            @Override
            protected void onItemLongClick(View v, RecyclerViewHolder holder, MemberInfo info, int position) {
            }
        };
        memberFmRlv.setAdapter(mAdapter);
    }

    /**
     * Confirmation dialog; the isApplyContact flag picks the message and also decides whether OK
     * calls applyContact for eId.
     */
    private void showNotice(final int eId, final boolean isApplyContact) {
        CustomDialogBuilder dialogBuilder = CustomDialogClient.builder()
                .setContext(this)
                .setTitle(getString(R.string.notice));
        if (isApplyContact) {
            dialogBuilder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            dialogBuilder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        dialogBuilder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText editText, View v, AppCompatDialog dialog) {
                        if (isApplyContact) {
                            mPresenter.applyContact(eId);
                        }
                    }
                }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }


    /**
     * 成员列表展示数据
     *
     * @param list 数据列表
     */
    @Override
    public void membersGot(final List<MemberInfo> list) {
        // first sort: online and offline
        List<MemberInfo> onlineSortMemberList = new ArrayList<>();
        // First pass: online members are inserted at the front, so they end up in reverse order,
        // while offline members keep their order at the back. For example, A(off), B(on), C(on),
        // D(off) becomes C, B, A, D.
        for (int i = 0; i < list.size(); i++) {
            final MemberInfo info = list.get(i);
            int memberId = Integer.parseInt(info.getId());
            if (mPresenter.isOnline(memberId)) {
                onlineSortMemberList.add(0, info);
            } else {
                onlineSortMemberList.add(info);
            }
        }

        // second sort: owner,manager,member
        List<MemberInfo> roleSortMemberList = new ArrayList<>();
        // Counts how many creator entries sit at the front, so monitors are inserted right behind
        // them.
        int ownerIndex = 0;
        for (int i = 0; i < onlineSortMemberList.size(); i++) {
            final MemberInfo info = onlineSortMemberList.get(i);
            int onMember = Integer.parseInt(info.getId());
            if (onMember == currentChannel.creatorId) {
                // The creator is always put at index 0, which pushes any monitors already placed
                // one slot back.
                roleSortMemberList.add(0, info);
                ownerIndex++;
            } else {
                if (mPresenter.isMonitor(onMember, currentChannel)) {
                    // Each monitor goes in at the same index, so a later monitor lands before an
                    // earlier one. For example, monitors M1 then M2 come out as M2, M1. Everyone
                    // else is appended in first-pass order.
                    roleSortMemberList.add(ownerIndex, info);
                } else {
                    roleSortMemberList.add(info);
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.setEntities(roleSortMemberList);
            mAdapter.notifyDataSetChanged();
        }
        refreshView();
        // Ends the loading state started by the page buttons.
        onHideLoading();
    }

    @OnClick(R.id.member_fm_bt_last)
    void onClickLastPage() {
        // Loading stays visible until membersGot delivers the requested page.
        onShowLoading();
        if (mPresenter != null) {
            mPresenter.queryMembersLast();
        }
    }

    @OnClick(R.id.member_fm_bt_next)
    void onClickNextPage() {
        onShowLoading();
        if (mPresenter != null) {
            mPresenter.queryMembersNext();
        }
    }

    private void refreshView() {
        int memberCount = mPresenter.getMemberCount();
        int currentPage = mPresenter.getCurrentPage();
        // The pager appears only above 100 members, and the label shows currentPage + 1.
        if (memberCount > 100) {
            memberFmLlcBottom.setVisibility(View.VISIBLE);
            memberFmPage.setText(String.valueOf(currentPage + 1));
            memberFmBtLast.setEnabled(true);
            memberFmBtNext.setEnabled(true);

            if (currentPage == 0) {
                memberFmBtLast.setEnabled(false);
            }
            // Next is disabled once this page reaches the end. With 250 members, page 1 gives 200
            // < 250, so Next stays enabled; page 2 gives 300 >= 250, so it is disabled.
            if (currentPage * 100 + 100 >= memberCount) {
                memberFmBtNext.setEnabled(false);
            }
        } else {
            memberFmLlcBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void connected() {
        // Guarded because the bound views may already have been cleared.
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
}
