/*
 * Holds result as a list of coupons whose element type is a bare subclass. Each element may
 * therefore be passed where MineCouponBean.ResultBean is expected.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：优惠券列表
 */
public class couponBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A coupon: the same fields as MineCouponBean.ResultBean.
     */
    public static class ResultBean extends MineCouponBean.ResultBean {
    }
}
