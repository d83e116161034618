/*
 * Screen that inflates the Bluetooth layout and builds a BluetoothPresenter bound to itself. It
 * implements BluetoothView so the presenter can report connection changes through connected and
 * disconnected.
 */
package cn.com.renvara.ysdj.main.bluetooth;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.renvara.ysdj.R;

import com.core.XActivity;

public class BluetoothActivity extends XActivity<BluetoothPresenter> implements BluetoothView {
    @Override
    protected Object setLayout() {
        return R.layout.activity_bluetooth;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
    }

    @Override
    protected BluetoothPresenter createPresenter() {
        return new BluetoothPresenter(this);
    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }
}
