/*
 * Holds a points statement in which result.count gives totals by source and result.account_log
 * lists individual changes. CountBean and AccountLogBean are independent siblings. Nothing links
 * the totals to the log rows or recomputes one from the other, so summing pay_points over
 * account_log need not equal all_count. Every value is kept as text, and each nested object may be
 * null until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：积分明细
 */
public class jifenxiangqingBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * count is null until set, so check getCount() before reading any total.
         */
        private CountBean count;
        private List<AccountLogBean> account_log;

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public List<AccountLogBean> getAccount_log() {
            return account_log;
        }

        public void setAccount_log(List<AccountLogBean> account_log) {
            this.account_log = account_log;
        }

        public static class CountBean {
            /**
             * all_count, sign_count, buy_count and recommend_count are strings, so adding them
             * requires parsing; Integer.parseInt throws NumberFormatException on non-integer text
             * such as "1.5".
             */
            private String all_count;
            private String sign_count;
            private String buy_count;
            private String recommend_count;

            public String getAll_count() {
                return all_count;
            }

            public void setAll_count(String all_count) {
                this.all_count = all_count;
            }

            public String getSign_count() {
                return sign_count;
            }

            public void setSign_count(String sign_count) {
                this.sign_count = sign_count;
            }

            public String getBuy_count() {
                return buy_count;
            }

            public void setBuy_count(String buy_count) {
                this.buy_count = buy_count;
            }

            public String getRecommend_count() {
                return recommend_count;
            }

            public void setRecommend_count(String recommend_count) {
                this.recommend_count = recommend_count;
            }
        }

        public static class AccountLogBean {
            private String desc;
            /**
             * Kept as text, so parse it before summing entries.
             */
            private String pay_points;
            /**
             * A String shown as given; reformatting it requires knowing its format, which this
             * class does not fix.
             */
            private String change_time;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPay_points() {
                return pay_points;
            }

            public void setPay_points(String pay_points) {
                this.pay_points = pay_points;
            }

            public String getChange_time() {
                return change_time;
            }

            public void setChange_time(String change_time) {
                this.change_time = change_time;
            }
        }
    }
}
