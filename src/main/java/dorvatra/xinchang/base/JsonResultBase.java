/*
 * Plain data holder for a response envelope: a status code, a message and a payload of type T. It
 * checks nothing itself, so callers must test the code before using data.
 */
package dorvatra.xinchang.base;

/**
 * 接口返回的统一格式：code 为 200 时成功，data 是返回的数据，否则 message 是错误信息
 */
public class JsonResultBase<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
