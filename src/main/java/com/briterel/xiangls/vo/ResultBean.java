package com.briterel.xiangls.vo;

/**
 * @description：接口返回的通用结构 {status, msg, result}
 */
public class ResultBean<T> extends BaseBean {
    /**
     * 1 is success for most calls, 0 for the comment service and JSON posts; -100 and -101 mean
     * the login has expired.
     */
    private int status;
    private String msg;
    /**
     * Parsed with the raw class, so Gson gives a String, a number, a map or a list as the JSON has.
     */
    private T result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
