package cn.com.renvara.ysdj.utils;

/**
 * 登录请求体
 * Body of the token login (UserService.login): the user's code and the names and phones of the
 * two contacts on the account, as stored in UserBean.
 */
public class LoginDTO {

    private String code;
    private String descer_name;
    private String descer_phone;
    private String graer_name;
    private String graer_phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescer_name(String descer_name) {
        this.descer_name = descer_name;
    }

    public void setDescer_phone(String descer_phone) {
        this.descer_phone = descer_phone;
    }

    public void setGraer_name(String graer_name) {
        this.graer_name = graer_name;
    }

    public void setGraer_phone(String graer_phone) {
        this.graer_phone = graer_phone;
    }
}
