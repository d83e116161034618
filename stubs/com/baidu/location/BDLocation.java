// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient builds it from an
// android.location.Location (WGS84 values passed through) and, when asked for, a Geocoder address.
package com.baidu.location;

public class BDLocation {
    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network (or any other non-GPS) provider. */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private String addrStr;
    private String province;
    private String city;
    private String locationDescribe;

    public BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    void setAddress(String addrStr, String province, String city) {
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
    }

    void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    /** Full address line, or null when none was asked for or none was found. */
    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
