/*
 * Runs a camera QR scan screen and hands the decoded text back to its caller. The camera starts in
 * onStart and stops in onStop. The ZXing view reports scans, camera errors and brightness changes
 * to this activity, which is registered as its delegate in initView. A non-empty result is put in
 * the result intent under the CODED_CONTENT key, and the activity then finishes with RESULT_OK. A
 * picture picked from the gallery is decoded synchronously and goes through the same success path.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.F4BaseActivity;
import cn.com.renvara.ysdj.utils.CommonUtils;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.DialogUtils;

public class ScannerActivity extends F4BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = ScannerActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult so gallery picks are told apart from other returning results.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.flashLightTv)
    TextView mflashLightTv;
    @BindView(R.id.flashLightIv)
    AppCompatImageView mFlashLightIv;
    /**
     * Mirrors the flashlight state as set by the toggle button; only MyOnclick changes it.
     */
    boolean isOpen = false;

    @OnClick({R.id.flashLightLayout, R.id.backIv, R.id.albumLayout})
    public void MyOnclick(View view) {
        // Returns early when CommonUtils.isFastDoubleClick reports a quick repeat tap.
        if (CommonUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.flashLightLayout:
                // Each branch switches the flashlight, swaps the icon and label to offer the
                // opposite action, and flips isOpen so the next tap reverses it.
                if (!isOpen) {
                    mZXingView.openFlashlight();
                    mFlashLightIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                    mflashLightTv.setText("关闭闪光灯");
                    isOpen = true;
                } else {
                    mZXingView.closeFlashlight();
                    mFlashLightIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_open_light));
                    mflashLightTv.setText("打开闪光灯");
                    isOpen = false;
                }
                break;
            case R.id.albumLayout:
                // Opens the photo picker; its result comes back to onActivityResult under this
                // request code.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null, false),
                        REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                break;
        }
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_scanner);
    }

    @Override
    protected void initView() {
        // Registers this activity to receive scan results, camera errors and ambient brightness
        // changes.
        mZXingView.setDelegate(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The preview starts before spotting begins, and both restart each time the activity
        // becomes visible again.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }


    @Override
    protected void onStop() {
        // Stops the camera whenever the activity leaves the screen; onStart restarts it.
        mZXingView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Frees the scanner and dismisses any retry dialog that onScanQRCodeSuccess may have
        // shown.
        mZXingView.onDestroy();
        DialogUtils.dismissDialog();
        super.onDestroy();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Gives a 200 millisecond vibration as feedback for each result, including a null one.
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("result", "result:" + result);
        setTitle("扫描结果为：" + result);
        vibrate();
        // A null result shows a retry dialog and restarts spotting. A non-null result closes the
        // screen only when it has at least one character.
        if (result != null) {
            if (result.length() > 0) {
                Intent intent = new Intent();
                intent.putExtra(Contants.CODED_CONTENT, result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else {
            DialogUtils.showDialog(this,"调整姿势，重新扫描");
            mZXingView.startSpot();
        }


    }


    /**
     * Appends the low-light hint to the scan box tip when it is dark, and cuts it off again when
     * the light returns. The contains checks keep the hint from being added twice or removed when
     * it is absent.
     */
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Keeps only the text before the hint, so a tip of "Scan" plus the hint becomes
                // "Scan" again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts spotting for every returning result, whatever its request code or outcome.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // Only the first selected image is decoded, on the calling thread. The decoded value
            // goes through onScanQRCodeSuccess, so a null decode takes the retry path there.
            final String picturePath = BGAPhotoPickerActivity.getSelectedImages(data).get(0);
            onScanQRCodeSuccess(QRCodeDecoder.syncDecodeQRCode(picturePath));
        }

    }
}
