/*
 * Presenter for the home screen. It keeps an observer with no overridden callbacks registered with
 * the push-to-talk service while it is attached, and wraps the service's floating-window setting.
 * Registration and removal both check the service for null. While disconnected, the float-window
 * calls return false or do nothing.
 */
package cn.com.renvara.ysdj.main.home;

import android.content.Context;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;

public class HomePresenter extends PttServicePresenter<HomeView> {

    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
    };

    public HomePresenter(HomeView view, Context context) {
        super(view);
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }

    public void setFloatWindow(boolean visible){
        if(isConnected()){
            mPttService.setFloatWindow(visible);
        }
    }
    public boolean getFloatWindow(){
        if(isConnected()){
            return mPttService.getFloatWindow();
        }
        return false;
    }
}
