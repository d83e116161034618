package cn.com.renvara.ysdj.main.location;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 位置信息
 * A position with its address. toString() gives the JSON that an SOS message carries as its
 * content; the same JSON (or a LatLogResult's, which has the same keys with the numbers as text)
 * parses back into this class. Passed to BDMapActivity as the "alarm" extra.
 */
public class LocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private double longitude;
    private double latitude;
    private String address;

    public LocationInfo(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
