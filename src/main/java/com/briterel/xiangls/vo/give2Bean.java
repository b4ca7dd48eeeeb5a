/*
 * Holds a list of vouchers, each with points_sn, price and end_time. The list is stored and
 * returned as the same reference, not a copy.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：赠课券列表
 */
public class give2Bean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * end_time is a Unix time in seconds.
     */
    public static class ResultBean {
        private String points_sn;
        private String price;
        /**
         * To build a java.util.Date, multiply by 1000L first; end_time 1600000000 becomes
         * 1600000000000 ms, while multiplying by the int 1000 would overflow.
         */
        private int end_time;

        public String getPoints_sn() {
            return points_sn;
        }

        public void setPoints_sn(String points_sn) {
            this.points_sn = points_sn;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }
    }
}
