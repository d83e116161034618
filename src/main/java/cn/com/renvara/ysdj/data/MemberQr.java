package cn.com.renvara.ysdj.data;

/**
 * 个人二维码内容
 * Written as JSON after the "scanner_member" marker in a member's QR code and read back by the
 * scan handlers. id is the account id as text; the readers parse it with Integer.parseInt.
 */
public class MemberQr {

    private String id;
    private String name;
    private String phone;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
