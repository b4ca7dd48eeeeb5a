package com.briterel.xiangls.base;

/**
 * @description：发送短信验证码的结果; msg is "发送成功" on success.
 */
public class sendBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
