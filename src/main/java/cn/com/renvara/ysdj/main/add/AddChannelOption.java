/*
 * Row model for the add-channel list: an icon resource id plus the name and description texts that
 * the adapter binds into each row.
 */
package cn.com.renvara.ysdj.main.add;

public class AddChannelOption {
    private int resId;
    private String name;
    private String description;

    public AddChannelOption(int resId, String name, String description) {
        this.resId = resId;
        this.name = name;
        this.description = description;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * option.setName(a).setDescription(b).
     */
    public AddChannelOption setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getName() {
        return name;
    }

    public AddChannelOption setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AddChannelOption setDescription(String description) {
        this.description = description;
        return this;
    }
}
