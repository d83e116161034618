/*
 * Shows the signed-in user's profile with a QR code built from it, and handles codes the user
 * scans from a menu popup. refreshUserInfo reads the user from the intent, downloads the avatar on
 * a worker thread, frames it with whiteEdgeBitmap and hands it to CodeCreator along with a
 * prefixed JSON payload. Once storage and camera permissions are granted, the top-bar menu either
 * saves that code to the gallery or opens ScannerActivity. A scanned result is routed by its
 * prefix: a channel code starts an asynchronous channel search, and its answer arrives in
 * mServiceObserver, which opens JoinChanneActivity. A member code opens a dialog that starts a
 * single call or requests a contact. The observer is registered with the PTT service in
 * initViewsAndEvents and removed in onDestroy.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.data.GetUserInfoResult;
import cn.com.renvara.ysdj.data.MemberQr;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.search.SearchResultsInfo;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.QrPoPuWindow;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.CodeCreator;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.SaveBitmapUtil;
import cn.com.renvara.ysdj.utils.SystemUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.core.util.gson.GsonUtil;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class QrCodeActivity extends BaseNotImmersiveActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvHead;
    @BindView(R.id.qrTvPhone)
    TextView mTvPhone;
    @BindView(R.id.qrTvName)
    TextView mTvName;
    @BindView(R.id.qrIvQr)
    ImageView mIvQr;
    //扫一扫
    private static final int REQUEST_CODE_SCAN = 2;
    /**
     * Written by the worker thread in refreshUserInfo and read by the UI runnable that the worker
     * posts afterwards; it is null when the avatar could not be obtained.
     */
    private Bitmap getbitmap;
    private Resources r;
    /**
     * Taken from PttServiceManager in initViewsAndEvents; onDestroy and isConnected both allow for
     * it being null.
     */
    private InterpttService mPttService;
    private final List<SearchResultsInfo> resultsInfoList = new ArrayList<>();
    private QrPoPuWindow puWindow;
    /**
     * The QR bitmap last drawn, which the save action in showHeadPopuWindow writes to the gallery;
     * it stays null until refreshUserInfo's worker has finished with an avatar in hand.
     */
    private Bitmap mBitmap;
    /**
     * Receives the answer to the searchChannel call made in onActivityResult for a scanned channel
     * code.
     */
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onChannelSearched(int channelId, String name, boolean joined, boolean needPwd, int onlineCount, int memberCount) throws RemoteException {
            //如果相同channelId分两次查处来一样，只显示一次
            SearchResultsInfo searchResultsInfo = new SearchResultsInfo();
            searchResultsInfo.setId(channelId).setName(name).setJoined(joined).setNeedPwd(needPwd).setOnlineCount(onlineCount).setMemberCount(memberCount);
            // The list holds only this callback's result; channels already in the service's
            // channel list are never added.
            resultsInfoList.clear();
            if (!resultsInfoList.contains(searchResultsInfo) && !hasChannel(channelId)) {
                resultsInfoList.add(searchResultsInfo);
            }
            if (resultsInfoList != null) {
                // Because the list was just cleared, its size is 1 when the channel is not yet in
                // the service's channel list and 0 when it is. Only the first case opens the join
                // screen; the second shows a toast.
                if (resultsInfoList.size() > 0) {
                    SearchResultsInfo info = resultsInfoList.get(0);
                    if (resultsInfoList != null) {
                        jumpChannelDetailById(info);
                    }
                } else {
                    AndroidUtils.showToast(QrCodeActivity.this,"该频道不支持查询");
                }
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initViewsAndEvents() {
        initTopBar();
        mPttService = PttServiceManager.getInstance().getPttService();
        // Paired with unregisterObserver in onDestroy, which keeps the service from holding on to
        // this activity after it is destroyed.
        mPttService.registerObserver(mServiceObserver);
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
        super.onDestroy();
    }

    /**
     * Does a linear scan of the service's channel list for a matching id. It returns false
     * whenever the service is not connected or the list is null or empty, so while offline every
     * searched channel counts as new.
     */
    private boolean hasChannel(int channelId) {
        if (isConnected()) {
            List<Channel> channelList = mPttService.getChannelList();
            if (channelList != null && !channelList.isEmpty()) {
                for (Channel channel : channelList) {
                    if (channel.id == channelId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void jumpChannelDetailById(SearchResultsInfo info) {
        Bundle bundle = new Bundle();
        // Sent as a Serializable extra under the key channelInfo, so SearchResultsInfo has to stay
        // Serializable.
        bundle.putSerializable("channelInfo", info);
        ActivityUtils.startActivity(bundle, this, JoinChanneActivity.class);
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.my_qr_code);
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(v -> {
            onBackPressed();
        });
        // The menu needs storage permission to save the code and camera permission for the
        // scanner. If either is missing, checkPermission asks for both and then opens the popup
        // from its onFinish callback.
        mTopbar.addRightImageButton(R.drawable.ic_menu_black, R.id.qmui_dialog_edit_right_icon).setOnClickListener(v -> {
            //判断权限
            if (!HiPermission.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !HiPermission.checkPermission(mContext, Manifest.permission.CAMERA)) {
                checkPermission();
            } else {
                showHeadPopuWindow();
            }
        });
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    /**
     * 加载数据
     */
    public void refreshUserInfo() {
        // 从activity传递数据显示
        Bundle extras = getIntent().getExtras();
        // The activity must be started with a userInfo extra holding a GetUserInfoResult.DataBean;
        // otherwise extras or dataBean is null and the calls below throw.
        GetUserInfoResult.DataBean dataBean = (GetUserInfoResult.DataBean) extras.getSerializable("userInfo");
        Log.e("dataBean", new Gson().toJson(dataBean));
        // Only a null URL falls back to the default drawable here, whereas the worker thread below
        // treats null and empty alike.
        if (dataBean.getFull_avatar() != null) {//头像
            GlideUtils.load(mContext, R.drawable.siginin_tx, dataBean.getFull_avatar(), mIvHead);
        } else {
            GlideUtils.load(mContext, R.drawable.siginin_tx, R.drawable.siginin_tx, mIvHead);
        }
        mTvName.setText(StringUtils.isEmpty(dataBean.getNick_name()) ? "" : dataBean.getNick_name());//名字为空时显示空
        mTvPhone.setText(dataBean.getPhone());
        MemberQr memberQr = new MemberQr();
        memberQr.setAvatar(dataBean.getFull_avatar());
        memberQr.setId(dataBean.getAccount());
        memberQr.setName(dataBean.getNick_name());
        memberQr.setPhone(dataBean.getPhone());
        Log.e("memberQr", new Gson().toJson(memberQr));
        // The payload is the marker scanner_member followed directly by the MemberQr JSON.
        // onActivityResult finds this marker with contains and strips it with replace before
        // parsing, so both sides must use the same marker.
        String memberContent = "scanner_member" + new Gson().toJson(memberQr);
        // The avatar is fetched off the main thread, and the code is drawn back on it.
        new Thread(() -> {
            if (dataBean.getFull_avatar() == null || dataBean.getFull_avatar().isEmpty()) {
                // With no avatar URL, the default drawable is decoded locally and no network
                // request is made.
                getbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.siginin_tx);
            } else {
                // Downloads the avatar; the result is null on an I/O error, on
                // OutOfMemoryError or when the data cannot be decoded.
                getbitmap = getbitmap(dataBean.getFull_avatar());
            }
            runOnUiThread(() -> {
                // When no avatar was obtained, no code is drawn: mIvQr keeps what it showed before
                // and mBitmap keeps its previous value.
                if (getbitmap != null) {
                    mBitmap = CodeCreator.createQRCode(memberContent, 400, 400,
                            whiteEdgeBitmap(getbitmap));
                    mIvQr.setImageBitmap(mBitmap);
                }
            });
        }).start();
    }

    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_IMAGE = 112;
    private static List<LocalMedia> selectList = new ArrayList<>();

    /*
     * 弹出框
     * */
    private void showHeadPopuWindow() {
        /* 头像PopupWindow */
        puWindow = new QrPoPuWindow(this, this, selectList.size());
        // The popup is full-screen and anchored on set_act_parent; clipping is disabled so the
        // window is allowed to extend past the screen edges.
        puWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        puWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        puWindow.setClippingEnabled(false);
        puWindow.showPopupWindow(findViewById(R.id.set_act_parent));

        puWindow.setOnGetTypeClckListener(new QrPoPuWindow.onGetTypeClckListener() {

            @Override
            public void getType(Contants.Type type) {
                // CAMERA saves the current QR bitmap, while PHONE opens the scanner, whose result
                // returns to onActivityResult under REQUEST_CODE_SCAN.
                if (type == Contants.Type.CAMERA) {
                    SaveBitmapUtil.saveImageToGallery(QrCodeActivity.this, mBitmap);
                    SystemUtil.showToast(QrCodeActivity.this, "已保存图片到相册");
                } else if (type == Contants.Type.PHONE) {
                    //跳转到扫描页面
                    Intent intent = new Intent(QrCodeActivity.this, ScannerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            }

            @Override
            public void getImgUri(Uri mUri, File file) {

            }

        });
    }

    /**
     * Shows HiPermission's rationale dialog for storage and camera. onFinish opens the popup,
     * onClose only shows a toast, and the per-permission callbacks do nothing.
     */
    public void checkPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "拍照权限", R.drawable.permission_ic_camera));
        HiPermission.create(mContext)
                .title("开启权限")
                .filterColor(getResources().getColor(R.color.permissionColorGreen))
                .permissions(permissionItems)
                .msg("为了保证程序正常运行，请开启如下权限！")
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        SystemUtil.showToast(mContext, "请先开启相应权限!");
                    }

                    @Override
                    public void onFinish() {
                        showHeadPopuWindow();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     *
     * @param url
     * @return
     */
    public static Bitmap getbitmap(String url) {
        // Blocking download, so it has to run off the main thread as refreshUserInfo does, since
        // Android rejects network calls on the main thread by default. A MalformedURLException
        // from new URL is also an IOException, so a bad address likewise ends in null.
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 白色边框
     *
     * @param bitmap
     * @return
     */
    public Bitmap whiteEdgeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int edgeWidth = 10;
        // Width ends up as the shorter side. For example, with a 300 by 200 avatar it is 200: the
        // top-left 200 by 200 square is cut out, and the output is 220 by 220 with the crop drawn
        // at offset 10.
        if (width < bitmap.getHeight()) {
            width = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
        }
        width += (2 * edgeWidth);
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0,
                width - edgeWidth * 2, width - edgeWidth * 2);
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xffffffff;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawBitmap(newBmp, edgeWidth, edgeWidth, paint);
        // DST_ATOP takes alpha from the round rectangle and keeps the destination colour wherever
        // something was drawn, using the white paint elsewhere. For an opaque avatar, the 10-pixel
        // margin turns white and the corners outside the 20-pixel radius become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        final Rect rect = new Rect(0, 0, width, width);
        final RectF rectF = new RectF(rect);
        float roundPx = 20;
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return output;
    }

    /**
     * 扫一扫回调
     *
     * @param requestCode the integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  the integer result code returned by the child activity
     *                    through its setResult().
     * @param data        an Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                //返回的文本内容
                String content = data.getStringExtra(Contants.CODED_CONTENT);
                //解析内容
                Log.e("resultHome", content);
                // Markers are tested in this order with contains, so a text holding more than one
                // marker is handled by the first that matches. Text with no known marker gets the
                // unrecognised-code toast.
                if (content.contains("scanner_channel")) {
                    Channel channel = GsonUtil.GsonToBean(content.replace("scanner_channel", ""), Channel.class);
                    if (channel != null) {
                        // Only searchable channels are searched, and the result arrives later
                        // through mServiceObserver.onChannelSearched.
                        if (channel.searchable) {
                            //可以查询
                            mPttService.searchChannel(channel.id + "");
                        } else {
                            AndroidUtils.showToast(this, "私密频道不可加入");
                        }
                    }
                } else if (content.contains("scanner_member")) {
                    //成员二维码
                    // The scanned id must be numeric; anything else, or JSON that does not parse,
                    // is rejected as an unrecognised code.
                    final MemberQr memberQr;
                    final int mId;
                    try {
                        memberQr = GsonUtil.GsonToBean(content.replace("scanner_member", ""), MemberQr.class);
                        mId = Integer.parseInt(memberQr.getId());
                    } catch (RuntimeException e) {
                        ToastUtil.showToast("非有说二维码");
                        return;
                    }
                    // Without a current user the scan is dropped silently, because the own-id
                    // comparison below needs it.
                    User user = mPttService.getCurrentUser();
                    if (user == null) {
                        return;
                    }
                    CustomManagerDialog builder = new CustomManagerDialog(this, 40, "");
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(view);
                    TextView tvAddCall = view.findViewById(R.id.dialog_tv_add_call);
                    TextView tvMember = view.findViewById(R.id.dialog_tv_member);
                    ImageView ivMemeber = view.findViewById(R.id.dialog_iv_member_icon);
                    TextView id = view.findViewById(R.id.dialog_tv_id);
                    ImageView ivAddCall = view.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat llAddCall = view.findViewById(R.id.dialog_llc_add_call);
                    // mName and mId are final so that the click listeners below can capture them.
                    final String mName = memberQr.getName();
                    tvMember.setText(mName);
                    id.setText(memberQr.getId());
                    // The avatar URL comes from the scanned code, and R.drawable.owner is the
                    // placeholder passed to GlideUtils.
                    GlideUtils.load(this, R.drawable.owner, memberQr.getAvatar(), ivMemeber);
                    //判断是不是自己
                    if (mId != user.iId) {
                        //跳转到联系人，成员，或者其他
                        if (hasContact(mId)) {
                            //已经添加
                            tvAddCall.setText(R.string.enter_single_channel);
                            // A known contact, which is only possible while connected, gets a
                            // button that opens the one-to-one talk screen, with the id passed as
                            // a string.
                            ivAddCall.setImageResource(R.drawable.dialog_yellow_arrow);
                            llAddCall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //进入单呼
                                    TalkActivity.start(QrCodeActivity.this, String.valueOf(mId), mName);
                                    builder.dismiss();
                                }
                            });
                        } else {
                            // Otherwise the button asks for confirmation through showNotice before
                            // sending a contact application; the scan dialog is dismissed either
                            // way.
                            tvAddCall.setText(R.string.add_contact_single_channel);
                            ivAddCall.setImageResource(R.drawable.dialog_yellow_add);
                            llAddCall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //添加
                                    showNotice(mId, true);
                                    builder.dismiss();
                                }
                            });
                        }
                        // Shown only for another user's code; scanning one's own code gives a
                        // toast instead.
                        builder.show();
                    } else {
                        //提示不能加自己
                        ToastUtil.showToast("不能添加自己为好友");
                    }
                } else if (content.contains("scanner_interphone")) {
                    ToastUtil.showToast("绑定功能暂未开放");
                } else {
                    //提示
                    ToastUtil.showToast("非有说二维码");
                }

            }
        }
    }

    /**
     * Looks the id up in the service's contact map and always returns false while not connected.
     */
    public boolean hasContact(int id) {
        if (isConnected()) {
            return mPttService.getContacts().containsKey(id);
        }

        return false;
    }

    /**
     * A missing service counts as disconnected, which makes hasChannel and hasContact report
     * false.
     */
    public boolean isConnected() {
        return mPttService != null
                && mPttService.getConnectionState().equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED);
    }

    /**
     * 提示 添加好友
     */
    private void showNotice(final int contactId, final boolean isApplyContact) {
        // With isApplyContact true, OK sends applyContact(true, contactId). With false, the
        // temporary-call message is shown and OK does nothing here. Cancel closes the dialog.
        CustomDialogBuilder dialog = CustomDialogClient.builder()
                .setContext(this)
                .setTitle(getString(R.string.notice));
        if (isApplyContact) {
            dialog.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            dialog.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        dialog
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText editText, View v, AppCompatDialog dialog) {
                        if (isApplyContact) {
                            mPttService.applyContact(true, contactId);
                        }
                    }
                })
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
