package cn.com.renvara.ysdj.data;

/**
 * 省份
 * One row of the province list; ProvinceAdapter shows province_name.
 */
public class ProvinceBean {

    private String province_name;

    public String getProvince_name() {
        return province_name;
    }
}
