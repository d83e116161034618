package cn.com.renvara.ysdj.data;

/**
 * Reply of the token login service: code ("0000" on success), msg and the result object.
 */
public class ResponseDTO<T> {
    public String code;
    public String msg;
    public T result;

    @Override
    public String toString() {
        return "ResponseDTO{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
