/*
 * Holds a position as three strings, set once in the constructor and never changed. The
 * coordinates stay as text, so any numeric use needs the caller to parse them.
 */
package cn.com.renvara.ysdj.data;

/**
 * A position kept as JSON in a general message's content: latitude, longitude and address.
 */
public class LatLogResult {
    private String latitude;
    private String longitude;
    private String address;

    public LatLogResult(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Example: the values 1, 2 and x print as LatLogResult{latitude='1', longitude='2',
        // address='x'}.
        return "LatLogResult{" +
                "latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
