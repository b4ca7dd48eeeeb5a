package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：我的赠课券
 */
public class MineGiveBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A gift voucher: the same fields as a coupon.
     */
    public static class ResultBean extends MineCouponBean.ResultBean {
    }
}
