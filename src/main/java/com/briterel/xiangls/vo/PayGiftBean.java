/*
 * Holds a created gift-voucher order: result carries the order number and price as Strings, both
 * null until set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：购买赠课券的订单
 */
public class PayGiftBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String order_sn;
        /**
         * price stays a String as received; parse it before any arithmetic.
         */
        private String price;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
