// Stand-in for the audio-content SDK's CityList: the cities of one province.
package com.ximalaya.ting.android.opensdk.model.live.radio;

import java.util.ArrayList;
import java.util.List;

public class CityList {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
