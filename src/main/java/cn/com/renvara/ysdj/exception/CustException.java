package cn.com.renvara.ysdj.exception;

/**
 * 自定义异常
 * A server reply that is not a success: the server's code (e.g. "1001") and its message.
 */
public class CustException extends Exception {

    private final String code;

    public CustException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
