package com.core.location;

/**
 * 坐标转换: GCJ-02 (the server's positions) to and from BD-09 (the map's). Each method returns the
 * pair in the reverse order of its arguments: GCJ02_To_BD09(lat, lng) gives {lng, lat} and
 * BD09_To_GCJ02(lng, lat) gives {lat, lng}.
 */
public final class GPSTranslate {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private GPSTranslate() {
    }

    public static double[] Convert_GCJ02_To_BD09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    public static double[] Convert_BD09_To_GCJ02(double lng, double lat) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
