/*
 * Provides a presenter base that takes the shared PTT service from PttServiceManager at
 * construction. When a service is present, it registers an observer that forwards connected and
 * disconnected states to the view. detachView unregisters that observer. If no service was bound
 * at construction time, nothing is registered and isConnected stays false for this presenter's
 * lifetime.
 */
package cn.com.renvara.ysdj.service;

import android.os.RemoteException;

import com.core.mvp.presenters.BasePresenter;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;

public class PttServicePresenter<V extends PttServiceView> extends BasePresenter<V> {
    protected InterpttService mPttService = null;
    public PttServicePresenter(V baseView) {
        super(baseView);
        // This is a one-time snapshot; a service bound after construction is not picked up.
        mPttService = PttServiceManager.getInstance().getPttService();
        if (null != mPttService) {
            mPttService.registerObserver(mObserver);
        }
    }
    /**
     * Instance field initializers run before the constructor body, so mObserver is already set
     * when the constructor registers it.
     */
    private BaseServiceObserver mObserver = new BaseServiceObserver() {
        @Override
        public void onConnectionStateChanged(final InterpttService.ConnState state) throws RemoteException {
            // States other than connected and disconnected are ignored.
            if (state == InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED) {
                if (baseView != null) {
                    baseView.disconnected();
                }
            } else if (state == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                if (baseView != null) {
                    baseView.connected();
                }
            }
        }
    };

    public boolean isConnected() {
        return null != mPttService
                && mPttService.getConnectionState()
                .equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED);
    }
    @Override
    public void detachView() {
        super.detachView();
        if (null != mPttService) {
            mPttService.unregisterObserver(mObserver);
        }
    }
}
