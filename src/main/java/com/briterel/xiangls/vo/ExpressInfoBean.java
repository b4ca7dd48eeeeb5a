/*
 * Holds a shipment's tracking data: result carries the carrier name, shipping number, consignee,
 * mobile and shipping_str, all as Strings that stay null until set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：物流信息
 */
public class ExpressInfoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String shipping_name;
        /**
         * Kept as a String, so a number with leading zeros or letters survives intact.
         */
        private String shipping_sn;
        private String consignee;
        /**
         * Holds a phone number as a String; numeric parsing would drop leading zeros or a plus
         * sign.
         */
        private String mobile;
        /**
         * Any of these may be null, so guard before showing them.
         */
        private String shipping_str;

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_sn() {
            return shipping_sn;
        }

        public void setShipping_sn(String shipping_sn) {
            this.shipping_sn = shipping_sn;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShipping_str() {
            return shipping_str;
        }

        public void setShipping_str(String shipping_str) {
            this.shipping_str = shipping_str;
        }
    }
}
