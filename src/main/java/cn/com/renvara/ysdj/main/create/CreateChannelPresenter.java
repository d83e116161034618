/*
 * Sends channel-creation requests to the PTT service and reports success to CreateChannelView. An
 * observer registered in the constructor watches for added channels and treats one whose creator
 * is the current user as the result of this screen's request. detachView removes that observer
 * again.
 */
package cn.com.renvara.ysdj.main.create;

import android.os.RemoteException;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;

public class CreateChannelPresenter extends PttServicePresenter<CreateChannelView> {

    private BaseServiceObserver mServiceObserver;

    public CreateChannelPresenter(CreateChannelView view) {
        super(view);
        this.mServiceObserver = new BaseServiceObserver() {

            // Channel created by the current user means creation succeeded
            @Override
            public void onChannelAdded(Channel mChannel) throws RemoteException {
                // Guards against a callback arriving when no view is attached.
                if (baseView != null) {
                    // Matching on creator id means channels added by other users do not close the
                    // screen.
                    if (mChannel.creatorId == mPttService.getCurrentUser().iId) {
                        baseView.channelSucceed();
                    }
                }
            }
        };
        mPttService.registerObserver(mServiceObserver);
    }

    // Create a channel
    public void createChannel(String name, String password, boolean isPublic) {
        // When not connected the request is dropped without notifying the view.
        if(isConnected()){
            mPttService.createChannel(name, password, "", isPublic, false);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        mPttService.unregisterObserver(mServiceObserver);
    }


}
