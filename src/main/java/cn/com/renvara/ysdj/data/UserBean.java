package cn.com.renvara.ysdj.data;

/**
 * The user returned by the token login service and kept as JSON under "user".
 */
public class UserBean {
    private String code;
    private String descer_name;
    private String descer_phone;
    private String graer_name;
    private String graer_phone;
    private String token;

    public String getCode() {
        return code;
    }

    public String getDescer_name() {
        return descer_name;
    }

    public String getDescer_phone() {
        return descer_phone;
    }

    public String getGraer_name() {
        return graer_name;
    }

    public String getGraer_phone() {
        return graer_phone;
    }

    public String getToken() {
        return token;
    }
}
