/*
 * Shows the signed-in user's avatar, nickname, phone and ID, and lets the user change the avatar
 * and nickname. On start, refreshUserInfo fills the views from SharedPreferences. A head-row click
 * checks storage and camera permissions, then opens a chooser popup that starts either the
 * PictureSelector camera or its gallery, both with a square crop. onActivityResult turns the
 * chosen image into a 180-pixel square, shows it and, for cut and compressed images, saves and
 * uploads it through the presenter. A nickname-row click opens an edit dialog whose accepted value
 * goes to the server, the PTT service and the label.
 */
package cn.com.renvara.ysdj.main.Account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.HeadPoPuWindow;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.Base64ImgUtil;
import cn.com.renvara.ysdj.utils.CommonUtils;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.blankj.utilcode.util.StringUtils;
import com.core.XActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * The AccountView callbacks below have empty bodies, so failures the presenter reports through
 * onFailed change nothing on this screen.
 */
public class AccountInfoActivity extends XActivity<AccountPresenter> implements AccountView {

    @BindView(R.id.iv_avatar)
    RoundedImageView mIvHead;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvId)
    TextView mTvId;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    /**
     * Static, so one list is shared by every instance of this screen; its size is handed to
     * HeadPoPuWindow when the popup is built.
     */
    private static List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the file most recently written by saveBitmapFile.
     */
    private File file;
    private HeadPoPuWindow puWindow;


    /**
     * Reached from both rows through the click listeners set up in
     * AccountInfoActivity_ViewBinding.
     */
    @OnClick({R.id.upRlHead,R.id.upRlNickname})
    public void MyOnclick(View view) {
        // Drops a click that CommonUtils reports as following too closely on the previous one.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.upRlHead: {
                // The popup is shown directly only when both storage and camera are already
                // granted; if either is missing, the permission dialog runs first and opens the
                // popup from onFinish.
                if (!HiPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        !HiPermission.checkPermission(this, Manifest.permission.CAMERA)) {
                    checkPermission();
                } else {
                    showHeadPopuWindow();
                }
            }
            break;
            case R.id.upRlNickname:{
                // The dialog is prefilled with the nickname from the PTT service, which is an
                // empty string while the service is not connected.
                CustomDialogClient.builder()
                        .setContext(this)
                        .setTitle(getString(R.string.change_account))
                        .setEditText(true, getString(R.string.please_input_new_nickname), "")
                        .setEditText(true,"",mPresenter.getUserNick())
                        .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                            @Override
                            public void onClick(EditText editText, View v, AppCompatDialog customDialog) {
                                String nickname = editText.getText().toString();
                                // An empty entry or one equal to the current nickname is ignored;
                                // with no connection the current nickname reads as "", so any
                                // non-empty entry passes this check.
                                if (!TextUtils.isEmpty(nickname) && !nickname.equals(mPresenter.getUserNick())) {
                                    // The server call, the PTT service update and the label change
                                    // run independently, and the label is set before the server
                                    // replies.
                                    mPresenter.setNickName(nickname);
                                    mPresenter.setNick(nickname);
                                    mTvName.setText(nickname);
                                }
                            }
                        }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog customDialog) {
                        customDialog.cancel();
                    }
                }).show();
            }
            break;
            default:
                break;
        }
    }

    public void checkPermission() {
        ArrayList<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "拍照权限", R.drawable.permission_ic_camera));
        HiPermission.create(this)
                .title("开启权限")
                .filterColor(getResources().getColor(R.color.permissionColorGreen))
                .permissions(permissionItems)
                .msg("为了保证程序正常运行，请开启如下权限！")
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        AndroidUtils.showToast(AccountInfoActivity.this, "请先开启相应权限!");
                    }

                    // Opens the chooser once the permission flow finishes, the same step MyOnclick
                    // takes when the permissions are already held.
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

    private void showHeadPopuWindow() {
        // A new popup is built on each call, and the field keeps only the latest one.
        puWindow = new HeadPoPuWindow(this, this, selectList.size());
        puWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        puWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        puWindow.setClippingEnabled(false);
        // Full-width and full-height with clipping off, so the popup covers the whole window
        // around the set_act_parent view.
        puWindow.showPopupWindow(findViewById(R.id.set_act_parent));
        puWindow.setOnGetTypeClckListener(new HeadPoPuWindow.onGetTypeClckListener() {
            @Override
            public void getType(Contants.Type type) {
                // The popup's choice chooses the source: CAMERA takes a new photo and PHONE picks
                // from the gallery, and both deliver the result under the same request code.
                if (type == Contants.Type.CAMERA) {
                    takePhoto();
                } else if (type == Contants.Type.PHONE) {
                    pickPhoto();
                }
            }

            @Override
            public void getImgUri(Uri mMuri, File uirFile) {

            }
        });

    }

    private void takePhoto() {
        // Camera capture with a 1:1 starting crop that the user may resize freely, followed by
        // compression; the result comes back to onActivityResult as CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PictureGlideEngine.getInstance())
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    private void pickPhoto() {
        // Single-image gallery pick in a three-column grid, with the in-gallery camera tile hidden
        // and the same crop and compression settings as takePhoto.
        PictureSelector.create(AccountInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureGlideEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .enableCrop(true)
                .isCamera(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        if (null != images && images.size() > 0) {
                            // Only the first selected item is used.
                            final LocalMedia media = images.get(0);
                            // The compressed output path is decoded, since compression is switched
                            // on in both takePhoto and pickPhoto.
                            Bitmap imgMap = BitmapFactory.decodeFile(media.getCompressPath());
                            // The bitmap is cut down to a centered 180×180 square; a source whose
                            // sides are both 180 or less comes back unchanged.
                            Bitmap bitmap = centerSquareScaleBitmap(imgMap, 180);
                            if (bitmap != null) {
                                mIvHead.setImageBitmap(bitmap);
                            }
                            // Only an item that was both cropped and compressed is written back to
                            // disk and uploaded.
                            if (media.isCut() && media.isCompressed()) {
                                saveBitmapFile(bitmap, media.getCompressPath());
                            }
                        }
                        break;
                }
            }
            // Checked separately from the RESULT_OK branch: a result code of 2 carries a new
            // nickname in the "nickname" extra, and that value replaces the label.
            if (resultCode == 2) {
                String nickname = data.getStringExtra("nickname");
                mTvName.setText(nickname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overwrites the file at path with a JPEG at quality 100, then uploads the same bitmap as a
     * Base64 data URI through the presenter.
     */
    public void saveBitmapFile(Bitmap bitmap, String path) {
        file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件
            bos.flush();
            bos.close();

            // The upload starts only after the write and close succeed, because an IOException
            // jumps straight to the catch block.
            mPresenter.setAvatar("data:image/png;base64," + Base64ImgUtil.bitmapToBase64(bitmap));

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the stream when the write fails part-way; the second close after a
            // successful write simply runs again here.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a null bitmap or a non-positive edge, or when scaling or cropping throws.
     * Example with 400×300 and edgeLength 180: longerEdge is 180*400/300 = 240, so the scaled size
     * is 240×180, the crop origin is (30, 0), and the result is 180×180.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // A source with either side at or below edgeLength skips both steps and is returned as the
        // same object.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The intermediate scaled copy is recycled only when createBitmap produced a
                // separate bitmap, so the returned result is never recycled.
                if (scaledBitmap != null && scaledBitmap != result && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
            } catch (Exception e) {
                return null;
            }
        }

        return result;
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        initTopBar();
        refreshUserInfo();
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.personal);
        mTopbar.setBackgroundDividerEnabled(false);
        // The back button on the left of the top bar behaves like the system back key.
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(v -> onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(this, this);
    }


    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }

    @Override
    public void onFailed(AccountManager.LoginFailedType failedType) {

    }

    @Override
    public void onSucceed() {

    }

    public void refreshUserInfo() {
        // Each value defaults to an empty string when its key is missing.
        String url = SharedPreferencesUtil.getString(this, "avatar", "");
        String nickname = SharedPreferencesUtil.getString(this, "nickname", "");
        String ID = SharedPreferencesUtil.getString(this, "id", "");
        String phone = SharedPreferencesUtil.getString(this, "phone", "");

        // Glide is only asked to load an avatar when a URL is stored; otherwise the view keeps
        // whatever the layout gives it.
        if (!url.isEmpty()) {
            GlideUtils.load(this, R.drawable.siginin_tx, url, mIvHead);
        }
        mTvName.setText(StringUtils.isEmpty(nickname) ? "" : nickname);
        mTvPhone.setText(StringUtils.isEmpty(phone) ? "" : phone);
        mTvId.setText(StringUtils.isEmpty(ID) ? "" : ID);
    }
}
