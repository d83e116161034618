package cn.com.renvara.ysdj.data;

import java.util.List;

/**
 * 蓝牙信标位置
 * Reply of the patrol getBaseInfo call as AndroidUtils reads it: data.deviceList holds the
 * Bluetooth beacons, each a device id and the position it marks.
 */
public class BltPosition {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DeviceList> deviceList;

        public List<DeviceList> getDeviceList() {
            return deviceList;
        }
    }

    public static class DeviceList {
        private String device_id;
        private String position;

        public String getDevice_id() {
            return device_id;
        }

        public String getPosition() {
            return position;
        }
    }
}
