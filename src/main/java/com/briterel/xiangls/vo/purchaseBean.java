/*
 * Lists membership purchase records directly under result, not inside a nested info object. Each
 * ResultBean is flat, with eight String fields and no nested objects, so every value must be
 * parsed before any arithmetic or date handling.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：会员购买记录
 */
public class purchaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * order_sn_wkf is a String, so long order numbers keep every digit.
         */
        private String order_sn_wkf;
        private String order_member_name;
        private String account;
        /**
         * Stored as text, so parse it before doing arithmetic with it.
         */
        private String time_num;
        private String pay_name;
        /**
         * ctime, status_time and end_time are independent strings. Nothing here orders them or
         * derives one from another, so their stored values need not be in time order.
         */
        private String ctime;
        private String status_time;
        private String end_time;

        public String getOrder_sn_wkf() {
            return order_sn_wkf;
        }

        public void setOrder_sn_wkf(String order_sn_wkf) {
            this.order_sn_wkf = order_sn_wkf;
        }

        public String getOrder_member_name() {
            return order_member_name;
        }

        public void setOrder_member_name(String order_member_name) {
            this.order_member_name = order_member_name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getTime_num() {
            return time_num;
        }

        public void setTime_num(String time_num) {
            this.time_num = time_num;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getStatus_time() {
            return status_time;
        }

        public void setStatus_time(String status_time) {
            this.status_time = status_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
