/*
 * Holds a single int status, which reads 0 when it was never set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：易盾验证码校验结果; status 1 is passed.
 */
public class YiDunBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
