/*
 * View contract for the Bluetooth screen, adding nothing beyond PttServiceView.
 */
package cn.com.renvara.ysdj.main.bluetooth;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface BluetoothView extends PttServiceView {

}
