/*
 * Shows the push-to-talk contact list in a RecyclerView, and lets the user start a single call,
 * delete a contact or answer a friend request. Data reaches the adapter through
 * getContactRunnable, which is posted on the app handler and pulls ContactPresenter.getContactList
 * once the presenter, current user and adapter all exist. Presenter observer events come back in
 * through onContactListNotify and post the same runnable again. After each refresh the contact ids
 * are sent to getFriendInfoList, whose avatar URLs are cached in SharedPreferences by account and
 * read back when rows bind. EventBus registration in onBindView is undone in onDestroy, and the
 * runnable is removed in onDestroyView.
 */
package cn.com.renvara.ysdj.main.home.contact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.GetFriendInfoListResult;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.main.search.SearchContactActivity;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.XApp;
import com.core.XFragment;
import com.core.net.callback.ApiCallback;
import com.core.ui.image.CircleImageView;
import com.core.util.log.Logger;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Contact;
import com.kylindev.pttlib.service.model.User;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ContactFragment extends XFragment<ContactPresenter> implements ContactView {

    @BindView(R.id.contact_fm_rv)
    RecyclerView contactFmRv;
    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;
    @BindView(R.id.contact_fm_search)
    CircleImageView contactFmSearch;

    /**
     * Stays null until initRecyclerView runs, so the runnable checks it before pushing data.
     */
    private RecyclerAdapter<Contact> mAdapter = null;
    /**
     * The list last given to the adapter; row binding reads its size to style the last row.
     */
    private List<Contact> contactList;
    /**
     * Payload of the last successful friend-info response, kept after the avatars are cached.
     */
    private GetFriendInfoListResult.DataBean data;

    /**
     * Refresh step shared by initData and onContactListNotify: it loads the list, redraws it,
     * counts requests and asks the server for avatars.
     */
    private Runnable getContactRunnable = new Runnable() {
        @Override
        public void run() {
            // 服务或列表未就绪时每100毫秒重试
            if(mPresenter == null || mPresenter.getCurrentUser() == null || mAdapter == null){
                XApp.getHandler().postDelayed(this, 100);
            } else {
                contactList = mPresenter.getContactList();
                Log.e("contactList",new Gson().toJson(contactList));
                mAdapter.setEntities(contactList);
                mAdapter.notifyDataSetChanged();
                StringBuffer sb=new StringBuffer();
                int applyNum=0;
                // Joins the ids with a trailing comma and counts pending requests, e.g. ids 101
                // and 205 with one pending give "101,205," and applyNum 1.
                for (Contact contact:contactList){
                    sb.append(contact.iId+",");
                    if(contact.pending)
                        applyNum+=1;
                }
                // Subscribers elsewhere get the number of pending friend requests through this
                // RefresApplyNum event.
                EventBus.getDefault().post(new PubEvent.RefresApplyNum(applyNum));
                // Drops the trailing comma, so "101,205," becomes "101,205" for the account_list
                // parameter.
                String user=sb.deleteCharAt(sb.length()-1).toString();
                getFriendInfoList(user);
                Log.e("RefresApplyNum",applyNum+"");
                Log.e("RefresApplyNum",sb.deleteCharAt(sb.length()-1).toString());
            }
        }
    };

    /**
     * Arguments bundle is empty; the fragment takes all its data from the presenter.
     */
    public static ContactFragment newInstance() {
        Bundle args = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View v) {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated view
        // binding harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist here, because the refresh runnable keeps retrying while mAdapter
        // is null.
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Starts the first load; later loads come from presenter callbacks.
        initContactData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getSupportActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contactFmRv.setLayoutManager(manager);
        contactFmRv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mAdapter = new RecyclerAdapter<Contact>(getSupportActivity(), R.layout.item_recycler_info) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, Contact entity) {
                // Chooses the row background by position: first, last or middle. With three
                // contacts, row 0 gets the top style, row 2 the bottom style and row 1 the normal
                // style. A single row is treated as first.
                if(position==0) {
                    holder.getView(R.id.linearLayout).setBackground(getResources().getDrawable(R.drawable.selector_item_button_background_default_unselected));
                }else if(position==contactList.size()-1){
                    holder.getView(R.id.linearLayout).setBackground(getResources().getDrawable(R.drawable.selector_item_button_background));
                }else{
                    holder.getView(R.id.linearLayout).setBackground(getResources().getDrawable(R.drawable.selector_item_button_background_normal));
                }

                RoundedImageView item_info_iv_icon = (RoundedImageView) holder.getView(R.id.item_info_iv_icon);
                // Avatar URL is looked up by the contact id as a string key, the same key
                // getFriendInfoList stores under the account; an empty string is passed when
                // nothing is cached yet.
                GlideUtils.load(getActivity(),R.drawable.siginin_tx, SharedPreferencesUtil.getString(getActivity(),""+entity.iId,""),item_info_iv_icon);

                AppCompatImageView monitor = (AppCompatImageView) holder.getView(R.id.item_info_iv_monitor);
                // The add marker appears only on pending requests; other rows keep its space but
                // hide it.
                monitor.setVisibility(entity.pending ? View.VISIBLE : View.INVISIBLE);
                monitor.setImageResource(R.mipmap.ic_add_channel);

                AppCompatTextView name = (AppCompatTextView)holder.getView(R.id.item_info_tv_name);
                // Label is nick plus id, e.g. "Tom(1001)".
                name.setText(entity.nick+"(" + entity.iId + ")");

                AppCompatTextView data = (AppCompatTextView)holder.getView(R.id.item_info_tv_contact_status);
                data.setText(entity.online ? R.string.online : R.string.offline);
            }

            @Override
            protected void onItemClick(View v, RecyclerViewHolder holder, Contact entity, int position) {

                // Tapping your own entry, or tapping while no user is available, only shows a
                // toast. A pending entry opens accept/decline. Any other entry opens a menu with
                // single call and delete.
                User user = mPresenter.getCurrentUser();
                if(user == null || entity.iId == user.iId){
                    ToastUtil.showToast("\u6233\u4e86\u6233\u81ea\u5df1");
                }else{
                    if (entity.pending) {//新的好友 接受拒绝
                        showApplyContactDialog(entity);
                    } else {
                        CustomDialogClient.builder()
                                .setBg(0)
                                .setContext(getSupportActivity())
                                .setTitle(entity.nick)
                                .addItemEntity(R.drawable.dialog_yellow_arrow, R.string.enter_single_channel, new CustomDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(View button, AppCompatDialog dialog) {
                                        // A single call starts only for online contacts; otherwise
                                        // a toast is shown.
                                        if(entity.online){
                                            TalkActivity.start(getSupportActivity(), String.valueOf(entity.iId),entity.nick);
                                        }else {
                                            ToastUtil.showToast("\u5355\u547c\u6210\u5458\u4e0d\u5728\u7ebf");
                                        }
                                    }
                                })
                                .addItemEntity(R.drawable.menu_delete, R.string.delete_contact, new CustomDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(View button, AppCompatDialog dialog) {
                                        showDeleteContactDialog(entity);
                                    }
                                })
                                .show();
                    }
                }
            }

            @Override
            protected void onItemLongClick(View v, RecyclerViewHolder holder, Contact entity, int position) {}
        };
        contactFmRv.setAdapter(mAdapter);
    }

    @OnClick(R.id.contact_fm_search)
    void onClickSearch(){
        ActivityUtils.startActivity(getSupportActivity(), SearchContactActivity.class);
    }

    /**
     * 删除联系人
     */
    private void showDeleteContactDialog(final Contact contact) {
        // Confirming calls applyContact with false. In the presenter this is the same call as
        // declining a request, followed by removing the pending entry. Cancel only closes the
        // dialog.
        CustomDialogClient.builder()
                .setContext(getSupportActivity())
                .setTitle(getString(R.string.notice))
                .setMessage(getString(R.string.delete_contact) + contact.nick + "?")
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View button, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                })
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText editText, View button, AppCompatDialog dialog) {
                        mPresenter.applyContact(false, contact.iId);
                    }
                }).show();
    }

    /**
     * 接受或拒绝好友申请
     */
    private void showApplyContactDialog(final Contact contact) {
        // Accept sends true and decline sends false, both for this contact's id; only decline
        // closes the dialog in this handler.
        CustomDialogClient.builder()
                .setContext(getSupportActivity())
                .setTitle(getString(R.string.notice))
                .setMessage(String.format(getString(R.string.s_add_your_contact), contact.nick))
                .setCancel(getString(R.string.decline), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View button, AppCompatDialog dialog) {
                        mPresenter.applyContact(false, contact.iId);
                        dialog.cancel();
                    }
                })
                .setOk(getString(R.string.accept), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText editText, View button, AppCompatDialog dialog) {
                        mPresenter.applyContact(true, contact.iId);
                    }
                })
                .show();
    }


    /**
     * Returning true consumes every touch on the disconnected banner.
     */
    @OnTouch(R.id.tv_disconnected)
    public boolean onTouchDisconnected() {// 拦截触摸事件
        return true;
    }

    @Override
    public void onContactListNotify() {
        initContactData();
    }

    /**
     * Posts the reload at once; the runnable itself waits until the service is ready. The banner
     * is hidden only when the presenter reports a connection.
     */
    private void initContactData() {
        XApp.getHandler().post(getContactRunnable);
        if (mPresenter != null) {
            if (mPresenter.isConnected()) {// 如果服务已经连接
                if (tvDisconnected != null) {
                    tvDisconnected.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends the token and the comma-joined ids. On code 0, each friend's full avatar URL is stored
     * under its account and the list is redrawn so rows pick it up. Other codes toast the server
     * message, and failures are only logged.
     */
    private void getFriendInfoList(String accountList){
        Map map = new HashMap();
        map.put("token", LoginManager.getToken());
        map.put("account_list", accountList);
        HttpHelper.getFriendInfoList(map, new ApiCallback<GetFriendInfoListResult>() {
            @Override
            protected void onSuccess(GetFriendInfoListResult result) {
                if(result!=null){
                    Log.e("refreshUserInfo",new Gson().toJson(result));
                    if(result.getCode()==0){
                        data=result.getData();
                        if(data!=null){
                            for (GetFriendInfoListResult.DataBean.FriendInfoListBean bean:data.getFriend_info_list()) {
                                SharedPreferencesUtil.setString(getActivity(),bean.getAccount(),bean.getFull_avatar());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        AndroidUtils.showToast(getActivity(),result.getMsg());
                    }
                }
                Logger.e("send password result -->" + result);
            }

            @Override
            protected void onFailure(Throwable e) {
                Logger.e("send password e -->" + e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending or retrying refresh from running after the view is gone.
        XApp.getHandler().removeCallbacks(getContactRunnable);
    }

    @Override
    public void connected() {
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.GONE);
        }
    }

    @Override
    public void disconnected() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onBindView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
    }
}
