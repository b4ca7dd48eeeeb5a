/*
 * Holds a post reply with only a status code and message, like ResultBean without result; status
 * is 0 and msg null until set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：提交类接口的返回 {status, msg}
 */
public class ResultPostBean extends BaseBean {
    private int status;
    private String msg;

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
}
