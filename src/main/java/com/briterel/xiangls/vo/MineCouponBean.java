/*
 * Holds the user's coupons: result is a bare list of ResultBean entries, each tying a subject id
 * and type to a name, a price, an end time and two int status codes. MineGiveBean reuses the same
 * entry for gift vouchers.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：我的优惠券
 */
public class MineCouponBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * use_status 0 未使用, 1 已使用, 2 已过期; is_delete 1 marks a voided one.
     */
    public static class ResultBean {
        /**
         * These fields are shared with gift vouchers through MineGiveBean, so a field change here
         * changes both.
         */
        private String subject_id;
        private int subject_type;
        private String subject_name;
        /**
         * price and end_time_str are Strings as received; parse them before arithmetic or date
         * checks.
         */
        private String price;
        private String end_time_str;
        /**
         * Both codes are ints, so absent ones read as 0: use_status then counts as 未使用 and
         * is_delete as not voided.
         */
        private int use_status;
        private int is_delete;

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public int getSubject_type() {
            return subject_type;
        }

        public void setSubject_type(int subject_type) {
            this.subject_type = subject_type;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getEnd_time_str() {
            return end_time_str;
        }

        public void setEnd_time_str(String end_time_str) {
            this.end_time_str = end_time_str;
        }

        public int getUse_status() {
            return use_status;
        }

        public void setUse_status(int use_status) {
            this.use_status = use_status;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }
    }
}
