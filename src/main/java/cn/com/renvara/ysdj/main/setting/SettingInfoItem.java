/*
 * Holds one settings row's icon resource id, key text and value text; each setter returns the same
 * item, so a row can be built in one chained expression.
 */
package cn.com.renvara.ysdj.main.setting;

public class SettingInfoItem {
    private int    iconResId;
    private String key;
    private String value;

    public int getIconResId() {
        return iconResId;
    }

    public SettingInfoItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public String getKey() {
        return key;
    }

    public SettingInfoItem setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public SettingInfoItem setValue(String value) {
        this.value = value;
        return this;
    }
}
