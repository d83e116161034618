/*
 * Keeps one process-wide manager, created lazily through the holder class, that binds to and
 * starts InterpttService and caches the service instance once the binder arrives. init must run
 * first because bind and unBind use the context it stores. Until onServiceConnected fires,
 * getPttService returns null and isBind and isLoginOk return false, so callers must check them. On
 * connect the notification icons are configured. unBind releases the binding and clears the cached
 * service.
 */
package cn.com.renvara.ysdj.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import cn.com.renvara.ysdj.R;

import com.blankj.utilcode.util.ServiceUtils;
import com.core.util.log.Logger;
import com.kylindev.pttlib.service.InterpttService;

/**
 * Ptt服务
 */
public class PttServiceManager {

    private InterpttService mPttService = null;
    private Context mContext = null;
    private boolean mBound = false;
    // 连接服务
    ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast only succeeds because the service runs in the same process and hands back
            // its LocalBinder.
            mPttService = ((InterpttService.LocalBinder) service).getService();
            iniNotifyImage();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mPttService keeps its reference here; only unBind sets it to null.
            Logger.e("ptt service 连接断开");
        }
    };

    public static PttServiceManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        bind();
    }

    public void bind() {
        Intent intent = new Intent(mContext,
                InterpttService.class);
        // With flags 0, binding does not create the service by itself; the startService call below
        // creates it, and the connection callback fires once it runs.
        mBound = mContext.bindService(intent, mConnection, 0);
        mContext.startService(intent);
    }

    // 通知栏显示图标
    private void iniNotifyImage() {
        // 连接到服务器后显示图标
        mPttService.setBitmapNotifConnected(BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.app_icon));
        // 断开服务器后显示图标
        mPttService.setBitmapNotifDisconnected(BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.app_icon));
        // 自己按下push和speak显示图标
        mPttService.setBitmapNotifITalking(BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.ic_ptt_down));
        // 别人说话显示图标
        mPttService.setBitmapNotifOtherTalking(BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.ic_ptt_down));
    }

    /**
     * Unbinds only when bound, but always stops the service.
     */
    public void unBind() {
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
            mPttService = null;
        }
        ServiceUtils.stopService(InterpttService.class);

    }

    /**
     * This tests whether a service instance was received, not whether bindService returned true.
     */
    public boolean isBind() {
        return null != mPttService;
    }

    public InterpttService getPttService() {
        return mPttService;
    }

    public boolean isLoginOk() {
        return null != mPttService && mPttService.isLoginOnceOK();
    }

    /**
     * The holder class is loaded, and the single instance built, on the first getInstance call.
     */
    private static final class Holder {
        @SuppressLint("StaticFieldLeak")
        static final PttServiceManager INSTANCE = new PttServiceManager();
    }
}
