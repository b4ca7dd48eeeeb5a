/*
 * Holds one paged list response as plain getters and setters with no logic: a top-level status
 * code and message, and a result that pairs page data with a list of course entries. Callers read
 * getResult().getList() and walk the entries, and any level can be null if it was never set, so
 * check result and list before iterating. Values that look numeric, such as prices and counts, are
 * kept as Strings, while flags and type codes are ints that read 0 when unset.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * Outer envelope; its status is separate from the per-entry status in ListBean, so reading one
 * tells nothing about the other.
 */
public class MineLecturerCourseBean {
    private int status;
    private String msg;
    /**
     * Null until setResult is called, so getResult().getList() needs a null check at both steps.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer instance and filled on its own.
     */
    public static class ResultBean {
        /**
         * Kept alongside list but not checked against it: nothing here ties the list size to the
         * page values.
         */
        private PageBean page;
        /**
         * Stored and returned by reference, so a caller that edits the returned list changes this
         * bean's contents; both an empty and a null list are possible.
         */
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
         * One course entry; every field is an independent value with no checks, so combinations
         * such as a zero is_charge with a non-empty price are kept as given.
         */
        public static class ListBean {
            private String id;
            private String subject_id;
            private String subject_img;
            private String class_id;
            /**
             * These int fields default to 0 when never set, so an absent value and an explicit 0
             * read the same.
             */
            private int class_type;
            private int subject_type;
            private String subject_name;
            private int is_charge;
            private int is_charge_vip;
            /**
             * Money values are Strings: to compare or add them, parse first, and expect null when
             * unset, for example from a never-set cheap_price.
             */
            private String price;
            private String cheap_price;
            private String work;
            /**
             * Counts are Strings too, unlike class_type and subject_type, so sorting them as text
             * puts "10" before "9".
             */
            private String class_count;
            private String points;
            private String study_count;
            private int is_points;
            private int use_end_type;
            private String term_day;
            /**
             * is_renew is a String while is_charge and is_points are ints, so each kind of flag
             * needs a different comparison.
             */
            private String is_renew;
            private String renew_price;
            private String buy_price;
            private String buy_points;
            /**
             * Kept as a String, unlike the int class_type and subject_type codes.
             */
            private String type;

            /**
             * Separate from work; neither field is derived from the other here, so setting one
             * leaves the other unchanged.
             */
            private String work_str;
            /**
             * Per-entry status, distinct from the outer status of the response.
             */
            private int status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }

            public String getSubject_img() {
                return subject_img;
            }

            public void setSubject_img(String subject_img) {
                this.subject_img = subject_img;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public int getClass_type() {
                return class_type;
            }

            public void setClass_type(int class_type) {
                this.class_type = class_type;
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

            public int getIs_charge() {
                return is_charge;
            }

            public void setIs_charge(int is_charge) {
                this.is_charge = is_charge;
            }

            public int getIs_charge_vip() {
                return is_charge_vip;
            }

            public void setIs_charge_vip(int is_charge_vip) {
                this.is_charge_vip = is_charge_vip;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCheap_price() {
                return cheap_price;
            }

            public void setCheap_price(String cheap_price) {
                this.cheap_price = cheap_price;
            }

            public String getWork() {
                return work;
            }

            public void setWork(String work) {
                this.work = work;
            }

            public String getClass_count() {
                return class_count;
            }

            public void setClass_count(String class_count) {
                this.class_count = class_count;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getStudy_count() {
                return study_count;
            }

            public void setStudy_count(String study_count) {
                this.study_count = study_count;
            }

            public int getIs_points() {
                return is_points;
            }

            public void setIs_points(int is_points) {
                this.is_points = is_points;
            }

            public int getUse_end_type() {
                return use_end_type;
            }

            public void setUse_end_type(int use_end_type) {
                this.use_end_type = use_end_type;
            }

            public String getTerm_day() {
                return term_day;
            }

            public void setTerm_day(String term_day) {
                this.term_day = term_day;
            }

            public String getIs_renew() {
                return is_renew;
            }

            public void setIs_renew(String is_renew) {
                this.is_renew = is_renew;
            }

            public String getRenew_price() {
                return renew_price;
            }

            public void setRenew_price(String renew_price) {
                this.renew_price = renew_price;
            }

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getBuy_points() {
                return buy_points;
            }

            public void setBuy_points(String buy_points) {
                this.buy_points = buy_points;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWork_str() {
                return work_str;
            }

            public void setWork_str(String work_str) {
                this.work_str = work_str;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
