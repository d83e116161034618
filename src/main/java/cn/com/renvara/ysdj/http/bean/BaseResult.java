/*
 * Generic response envelope holding a status code, message, time string and a payload of type B.
 * Fields are package-private so subclasses in this package read them directly. The setters return
 * this as a raw BaseResult, so chained calls lose both B and the subclass type.
 */
package cn.com.renvara.ysdj.http.bean;

public class BaseResult<B> {

    /**
     * Defaults to 0 when never set.
     */
    int code;
    String msg;
    String time;
    B data;

    public int getCode() {
        return code;
    }

    public BaseResult setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BaseResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getTime() {
        return time;
    }

    public BaseResult setTime(String time) {
        this.time = time;
        return this;
    }

    public B getData() {
        return data;
    }

    public BaseResult setData(B data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", data=" + data +
                '}';
    }
}
