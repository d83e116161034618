// Stand-in for the audio-content SDK's Radio: a live radio station (kind "radio"); type 1 national, 2 provincial, 3 network.
package com.ximalaya.ting.android.opensdk.model.live.radio;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Radio extends PlayableModel {
    private String radioName;
    private String radioDesc;
    private String programName;
    private String coverUrlSmall;
    private String coverUrlLarge;
    private long radioPlayCount;
    private int radioType;
    private long provinceCode;
    private int cityCode;
    private long radioCategoryId;

    public Radio() {
        setKind(KIND_RADIO);
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioDesc() {
        return radioDesc;
    }

    public void setRadioDesc(String radioDesc) {
        this.radioDesc = radioDesc;
    }

    /** The programme on air now. */
    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public long getRadioPlayCount() {
        return radioPlayCount;
    }

    public void setRadioPlayCount(long radioPlayCount) {
        this.radioPlayCount = radioPlayCount;
    }

    public int getRadioType() {
        return radioType;
    }

    public void setRadioType(int radioType) {
        this.radioType = radioType;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public long getRadioCategoryId() {
        return radioCategoryId;
    }

    public void setRadioCategoryId(long radioCategoryId) {
        this.radioCategoryId = radioCategoryId;
    }
}
