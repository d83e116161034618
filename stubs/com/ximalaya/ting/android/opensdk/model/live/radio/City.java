// Stand-in for the audio-content SDK's City: a city of a province.
package com.ximalaya.ting.android.opensdk.model.live.radio;

public class City {
    private int cityCode;
    private String cityName;
    private long provinceCode;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }
}
