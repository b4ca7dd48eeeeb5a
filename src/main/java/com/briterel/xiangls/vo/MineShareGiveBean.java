/*
 * Holds one page of the coupon and gift-voucher batches the user bought: a top-level int status,
 * and a result pairing a PageBean with ListBean batch entries. Each entry carries int type and
 * status codes, plus name, price, batch fields, counts and a close time as Strings. Reference
 * fields are null and ints 0 until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：我购买的优惠券/赠课券批次
 */
public class MineShareGiveBean {
    /**
     * This outer status belongs to the whole response, while each ListBean has its own status
     * code; the two are separate fields.
     */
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
        private PageBean page;
        private List<ListBean> list;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A bought batch: type 1 分享礼, 2 赠礼, 3 助力券; status 2 作废.
         */
        public static class ListBean {
            private String id;
            /**
             * type is an int; an absent type reads as 0, which matches none of the three listed
             * kinds.
             */
            private int type;
            /**
             * An int, so an absent status reads as 0, not the 作废 value 2.
             */
            private int status;
            private String subject_name;
            private String price;
            /**
             * batch and batch_num are both Strings; neither is parsed here.
             */
            private String batch;
            private String batch_num;
            /**
             * buy_count and leftover_count are Strings; parse both before subtracting, for example
             * buy_count "10" and leftover_count "3" give a difference of 7.
             */
            private String buy_count;
            private String leftover_count;
            /**
             * close_time is a String as received, so comparing it with the current time needs
             * parsing.
             */
            private String close_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }

            public String getBatch_num() {
                return batch_num;
            }

            public void setBatch_num(String batch_num) {
                this.batch_num = batch_num;
            }

            public String getBuy_count() {
                return buy_count;
            }

            public void setBuy_count(String buy_count) {
                this.buy_count = buy_count;
            }

            public String getLeftover_count() {
                return leftover_count;
            }

            public void setLeftover_count(String leftover_count) {
                this.leftover_count = leftover_count;
            }

            public String getClose_time() {
                return close_time;
            }

            public void setClose_time(String close_time) {
                this.close_time = close_time;
            }
        }
    }
}
