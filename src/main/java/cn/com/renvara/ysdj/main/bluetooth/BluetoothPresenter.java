/*
 * Presenter for the Bluetooth screen. It registers an observer with the PTT service in its
 * constructor and removes it again in detachView, so the observer stays registered from
 * construction until detach.
 */
package cn.com.renvara.ysdj.main.bluetooth;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;

public class BluetoothPresenter extends PttServicePresenter<BluetoothView> {
    private BaseServiceObserver mServiceObserver;

    public BluetoothPresenter(BluetoothView view) {
        super(view);
        this.mServiceObserver = new BaseServiceObserver() {

        };
        mPttService.registerObserver(mServiceObserver);
    }


    @Override
    public void detachView() {
        super.detachView();
        mPttService.unregisterObserver(mServiceObserver);
    }
}
