/*
 * Shows a push-to-talk button and keeps its look in step with the talk service. The presenter
 * supplies the touch listener that sends press and release to the service, and it forwards mic and
 * connection changes to micStateChanged, connected and disconnected. A bus subscription on talk
 * events marks the button as "another user talking" or idle, but only for events about a different
 * user. Each handler maps one service state onto one BigPttButton state constant.
 */
package cn.com.renvara.ysdj.main.talk.ptt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;

import com.core.XFragment;
import com.core.XRxBus;
import com.core.net.callback.BusCallback;
import com.kylindev.pttlib.service.InterpttService;

@SuppressLint("ValidFragment")
public class PttFragment extends XFragment<PttPresenter> implements PttView {

    @BindView(R.id.ptt_fm_ptt_button)
    BigPttButton pttFmPttButton;

    @Override
    protected Object setLayout() {
        return R.layout.fragment_ptt;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View view) {
        super.onBindView(savedInstanceState, view);
    }

    @Override
    protected void initData() {
        // Runs after the presenter exists, so the touch listener can be taken from it.
        initPttButtonStatus();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPttButtonStatus() {
        if (mPresenter != null) {
            // The presenter's listener turns press and release into service calls; the button
            // itself does not start talking.
            pttFmPttButton.setOnTouchListener(mPresenter.getPttButton());
        }
        // The bus subscription is set up even if the presenter is null.
        receiveAudio();
    }

    private void receiveAudio() {
        XRxBus.subEvent(new BusCallback<UserTalkEvent>(this) {
            @Override
            public void accept(UserTalkEvent value) {
                // isCurrentUser also returns true when either user is null, so such events leave
                // the button as it is; the button's own talking state comes from micStateChanged
                // instead.
                if (!mPresenter.isCurrentUser(value.user)) {
                    if (value.talk) {
                        pttFmPttButton.onStateChanged(BigPttButton.STATE_R_TALKING);
                    } else {
                        pttFmPttButton.onStateChanged(BigPttButton.STATE_IDLE);
                    }
                }
            }
        });
    }

    @Override
    protected PttPresenter createPresenter() {
        return new PttPresenter(this);
    }

    @Override
    public void micStateChanged(InterpttService.MicState state) {
        // The view field may be unset when service callbacks arrive, so every handler checks it
        // first.
        if (pttFmPttButton != null) {
            // Mic states not listed here leave the button unchanged.
            switch (state) {
                case MIC_READY:
                    pttFmPttButton.onStateChanged(BigPttButton.STATE_IDLE);
                    break;
                case MIC_APPLYING:
                    pttFmPttButton.onStateChanged(BigPttButton.STATE_REQUEST);
                    break;
                case MIC_TALKING:
                    pttFmPttButton.onStateChanged(BigPttButton.STATE_I_TALKING);
                    break;
            }
        }
    }

    @Override
    public void connected() {
        if (pttFmPttButton != null) {
            pttFmPttButton.onStateChanged(BigPttButton.STATE_IDLE);
        }
    }

    @Override
    public void disconnected() {
        if (pttFmPttButton != null) {
            // A lost connection shows the button as disabled until connected() sets it back to
            // idle.
            pttFmPttButton.onStateChanged(BigPttButton.STATE_DISABLE);
        }
    }
}
