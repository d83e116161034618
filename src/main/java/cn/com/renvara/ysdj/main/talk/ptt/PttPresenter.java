/*
 * Presenter for the push-to-talk screen, built on the shared service presenter and its
 * mPttService. It registers a service observer when constructed and removes it in detachView, so
 * each presenter must be detached once to stop the callbacks. The observer passes mic state
 * changes through unchanged and reduces connection states to connected and disconnected calls. The
 * touch listener it hands out turns button presses into service press-down and press-up calls.
 */
package cn.com.renvara.ysdj.main.talk.ptt;

import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.User;

public class PttPresenter extends PttServicePresenter<PttView> {
    /**
     * baseView is checked in each callback because service events can arrive after the view has
     * been detached.
     */
    private BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onMicStateChanged(InterpttService.MicState state) throws RemoteException {
            if (baseView != null) {
                baseView.micStateChanged(state);
            }
        }

        @Override
        public void onConnectionStateChanged(InterpttService.ConnState state) throws RemoteException {
            super.onConnectionStateChanged(state);
            // Connection states other than connected and disconnected are not forwarded to the
            // view.
            if (state.equals(InterpttService.ConnState.CONNECTION_STATE_DISCONNECTED)) {
                if (baseView != null) {
                    baseView.disconnected();
                }
            } else if (state.equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED)) {
                if (baseView != null) {
                    baseView.connected();
                }
            }
        }
    };

    public PttPresenter(PttView view) {
        super(view);
        // The observer field is already initialised here, since field initialisers run before the
        // constructor body.
        mPttService.registerObserver(mServiceObserver);
    }

    public View.OnTouchListener getPttButton() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mPttService != null) {
                            mPttService.userPressDown();
                        }
                        // Returning false lets the button's own touch handling run as well.
                        return false;
                    case MotionEvent.ACTION_UP:
                    // Cancel is treated as a release, so a press interrupted by the system still
                    // ends the talk request.
                    case MotionEvent.ACTION_CANCEL:
                        if (mPttService != null) {
                            mPttService.userPressUp();
                        }
                        return false;
                    default:
                        // Every other action, such as a move, is consumed here and does not reach
                        // the button's own touch handling.
                        return true;
                }
            }
        };
    }

    public boolean isCurrentUser(User user) {
        User currentUser = mPttService.getCurrentUser();
        // Matches on iId only. Example: users with iId 7 and 7 match. If either side is null the
        // result is also true.
        return user == null || currentUser == null || user.iId == currentUser.iId;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Without this the service keeps a reference to the observer and keeps calling a view that
        // is gone.
        mPttService.unregisterObserver(mServiceObserver);
    }
}
