/*
 * Screen that lists four ways to add a channel: search, scan a QR code, create a channel, or open
 * a temporary channel. Tapping a row dispatches on its position. The scan row first makes sure the
 * camera permission is granted, then launches ScannerActivity for a result. onActivityResult reads
 * the decoded text and branches on a marker it contains: a channel code opens the join screen, a
 * member code opens a dialog to talk to or add that member, and other codes only show a toast. The
 * PTT service, fetched in onBindView, is used for channel search, contact lookup and contact
 * requests.
 */
package cn.com.renvara.ysdj.main.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.MemberQr;
import cn.com.renvara.ysdj.main.create.CreateChannelActivity;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.search.SearchChannelActivity;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.main.temp.TempChannelActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.activity.ScannerActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.core.XActivity;
import com.core.util.gson.GsonUtil;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class AddChannelActivity extends XActivity {

    /**
     * Request code for ScannerActivity; onActivityResult handles only this value.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    @BindView(R.id.add_channel_ac_rv)
    RecyclerView addChannelAcRv;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    /**
     * Obtained once in onBindView and may be null. The scan handling and isConnected check it
     * before use.
     */
    private InterpttService mPttService;


    @Override
    protected Object setLayout() {
        return R.layout.activity_add_channel;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        initRecycleView();
        initOption();
        initTopBar();
        mPttService = PttServiceManager.getInstance().getPttService();
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.add_channel);
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id)
                .setOnClickListener(v -> onBackPressed());
    }

    /**
     * Builds the four rows in a fixed order. onItemClick dispatches on positions 0 to 3, so
     * inserting or reordering rows changes which screen each row opens.
     */
    private List<AddChannelOption> initOption() {
        List<AddChannelOption> list = new ArrayList<>();
        list.add(new AddChannelOption(R.mipmap.ic_search, getString(R.string.find_channel), getString(R.string.search_channels_by_channel_id_or_channel_name_keywords)));
        list.add(new AddChannelOption(R.mipmap.ic_qr_code, getString(R.string.scan_qr_code), getString(R.string.scan_qr_code_to_connect_channels)));
        list.add(new AddChannelOption(R.mipmap.ic_add_channel, getString(R.string.create_new_channel), getString(R.string.create_your_own_channel_and_set_password_for_channel)));
        list.add(new AddChannelOption(R.mipmap.ic_call, getString(R.string.temporary_channel), getString(R.string.select_contact_to_create_temp_channel_delete_when_no_one_is_stationed)));

        return list;
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addChannelAcRv.setLayoutManager(layoutManager);
        addChannelAcRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter inflates item_add_channel_option for each option, binds icon, name and
        // description, and forwards clicks with the row position.
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter<AddChannelOption>(this, R.layout.item_add_channel_option, initOption()) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, AddChannelOption item) {
                AppCompatImageView view = holder.getView(R.id.item_add_channel_iv_icon);
                view.setImageResource(item.getResId());
                AppCompatTextView tv_name = holder.getView(R.id.item_add_channel_tv_name);
                tv_name.setText(item.getName());
                AppCompatTextView tv_description = holder.getView(R.id.item_add_channel_tv_description);
                tv_description.setText(item.getDescription());
            }

            @Override
            protected void onItemClick(View itemView, RecyclerViewHolder holder, AddChannelOption item, int position) {
                switch (position) {
                    case 0:
                        //界面跳转
                        ActivityUtils.startActivity(AddChannelActivity.this, SearchChannelActivity.class);
                        break;
                    // Camera permission is requested with code 1, which onRequestPermissionsResult
                    // matches. When the permission is already granted, the scanner opens
                    // immediately.
                    case 1:
                        //申请权限
                        if (ContextCompat.checkSelfPermission(AddChannelActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AddChannelActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            goScan();
                        }
                        break;
                    case 2:
                        //创建频道，界面跳转
                        ActivityUtils.startActivity(AddChannelActivity.this, CreateChannelActivity.class);
                        break;
                    case 3:
                        //临时频道，界面跳转
                        ActivityUtils.startActivity(AddChannelActivity.this, TempChannelActivity.class);
                        break;
                }
            }
        };
        addChannelAcRv.setAdapter(recyclerAdapter);
    }


    /**
     * Starts the scanner for a result under REQUEST_CODE_SCAN, so the decoded text comes back
     * through onActivityResult.
     */
    private void goScan() {
        Intent intent = new Intent(AddChannelActivity.this, ScannerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled. A first grant result of PERMISSION_GRANTED opens the
        // scanner; an empty result array or a denial shows a toast instead.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    ToastUtils.showShort("你拒绝了权限申请，可能无法打开相机扫码哟！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan that returns RESULT_OK with non-null data is handled; a cancelled scan does
        // nothing.
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The markers are tested with contains, in this order: scanner_channel,
                        // then scanner_member, then scanner_interphone, and the first match wins.
                        // The marker is removed with replace and the rest is parsed as JSON; for
                        // example, "scanner_channel{...}" yields "{...}".
                        String coded = data.getStringExtra(Contants.CODED_CONTENT);
                        Log.e("resultHome", coded);
                        if (coded.contains("scanner_channel")) {
                            Channel bean = GsonUtil.GsonToBean(coded.replace("scanner_channel", ""), Channel.class);
                            if (bean != null) {
                                // Only searchable channels go on. The service is asked to search
                                // by the channel id as a string, and the stripped JSON is handed
                                // to the join screen. A non-searchable channel shows a toast, and
                                // a null bean is ignored.
                                if (bean.searchable) {
                                    if (mPttService != null) {
                                        mPttService.searchChannel("" + bean.id);
                                    }
                                    jumpChannelDetail(coded.replace("scanner_channel", ""));
                                } else {
                                    AndroidUtils.showToast(this, "私密频道不可加入");
                                }
                            }
                        } else if (coded.contains("scanner_member")) {
                            // A member code opens a dialog with the member's name and avatar. The
                            // action inside the dialog depends on whether the member is already a
                            // contact.
                            // The id arrives as a string. A non-numeric id, or JSON that does not
                            // parse, ends the handling here.
                            final MemberQr memberQr;
                            // The id arrives as a string and is parsed here so it can be compared
                            // with the current user's integer id and looked up among contacts.
                            final int id;
                            try {
                                memberQr = GsonUtil.GsonToBean(coded.replace("scanner_member", ""), MemberQr.class);
                                id = Integer.parseInt(memberQr.getId());
                            } catch (RuntimeException e) {
                                return;
                            }
                            // Without a service or a current user there is nothing to compare the
                            // id with, so the scan is dropped with no message.
                            if (mPttService == null || mPttService.getCurrentUser() == null) {
                                return;
                            }
                            User currentUser = mPttService.getCurrentUser();
                            CustomManagerDialog dialog = new CustomManagerDialog(this, 40, "");
                            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_call, null);
                            dialog.setContentView(view);
                            TextView tvTitle = view.findViewById(R.id.dialog_tv_add_call);
                            TextView dialogTvMember = view.findViewById(R.id.dialog_tv_member);
                            ImageView ivMemberIcon = view.findViewById(R.id.dialog_iv_member_icon);
                            ImageView ivAddCall = view.findViewById(R.id.dialog_iv_add_call);
                            LinearLayoutCompat llcAddCall = view.findViewById(R.id.dialog_llc_add_call);
                            // The nickname is captured as a local so the click listener below can
                            // pass it to TalkActivity.
                            String nickName = memberQr.getName();
                            dialogTvMember.setText(nickName);
                            GlideUtils.load(this, R.drawable.owner, memberQr.getAvatar(), ivMemberIcon);
                            // Scanning one's own code shows a toast and no dialog. For anyone
                            // else, hasContact picks the action: an existing contact gets a button
                            // that opens TalkActivity with the id and nickname, and anyone else
                            // gets a button that asks for confirmation before sending a contact
                            // request. Both buttons dismiss the member dialog.
                            if (id != currentUser.iId) {

                                if (hasContact(id)) {
                                    tvTitle.setText(R.string.enter_single_channel);
                                    ivAddCall.setImageResource(R.drawable.dialog_yellow_arrow);
                                    llcAddCall.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TalkActivity.start(AddChannelActivity.this, String.valueOf(id), nickName);
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    tvTitle.setText(R.string.add_contact_single_channel);
                                    ivAddCall.setImageResource(R.drawable.dialog_yellow_add);
                                    llcAddCall.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showNotice(id, true);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                dialog.show();
                            } else {
                                ToastUtil.showToast("不能添加自己为好友");
                            }

                        } else if (coded.contains("scanner_interphone")) {
                            ToastUtil.showToast("绑定功能暂未开放");
                        } else {
                            ToastUtil.showToast("非有说二维码");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Passes the channel JSON, already stripped of its marker, to JoinChanneActivity under the key
     * channelInfo. A String is Serializable, so putSerializable accepts it.
     */
    private void jumpChannelDetail(String channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", channelInfo);
        ActivityUtils.startActivity(bundle, AddChannelActivity.this, JoinChanneActivity.class);
    }

    /**
     * 联系人列表中是否存在
     */
    public boolean hasContact(int id) {
        // isConnected runs first, so getContacts is reached only on a non-null, connected service.
        // While offline, every id counts as not a contact, and the add-contact branch is shown.
        return isConnected() && mPttService.getContacts().containsKey(id);
    }

    public boolean isConnected() {
        // Compares the service's current state with CONNECTION_STATE_CONNECTED; the null check
        // must come first because getConnectionState is called on the service.
        return mPttService != null && mPttService.getConnectionState().equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED);
    }

    /**
     * The flag chooses the message text. OK calls applyContact(true, eId) only when the flag is
     * true, and Cancel cancels the dialog.
     */
    private void showNotice(int eId, boolean isApplyContact) {
        CustomDialogBuilder customDialogBuilder = CustomDialogClient.builder().setContext(this).setTitle(getString(R.string.notice));
        if (isApplyContact) {
            customDialogBuilder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            customDialogBuilder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }

        customDialogBuilder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
            @Override
            public void onClick(EditText editText, View v, final AppCompatDialog dialog) {
                if (isApplyContact) {
                    mPttService.applyContact(true, eId);
                }
            }
        }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View v, AppCompatDialog dialog) {
                dialog.cancel();
            }
        }).show();
    }
}
