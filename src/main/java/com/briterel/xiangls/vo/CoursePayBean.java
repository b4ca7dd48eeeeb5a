/*
 * Models a reply envelope with an int status, a msg text and a nested result, where the result
 * holds one subject_info record of flags, prices, points and term fields. Callers read a record
 * through getResult() and then getSubject_info(). Each step returns whatever was last set and may
 * be null, so a chained call throws NullPointerException at the first missing level. Every
 * accessor stores or returns its field directly with no validation. Unlike CourseListBean and
 * DetailCourseBean, this class neither extends BaseBean nor implements Serializable.
 */
package com.briterel.xiangls.vo;

/**
 * Declares no constructor, so a new instance has status 0 and a null msg and result until the
 * setters run.
 */
public class CoursePayBean {

    private int status;
    private String msg;
    /**
     * getResult returns the stored reference itself rather than a copy, so changes made through it
     * show up in this bean.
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
     * Static nested, so a ResultBean can be created on its own without an enclosing CoursePayBean
     * instance.
     */
    public static class ResultBean {
        private SubjectInfoBean subject_info;
        public SubjectInfoBean getSubject_info() {
            return subject_info;
        }
        public void setSubject_info(SubjectInfoBean subject_info) {
            this.subject_info = subject_info;
        }
        /**
         * Also static, so it can be built as new CoursePayBean.ResultBean.SubjectInfoBean()
         * without any outer object. Its fields overlap CourseListBean's but add is_shipping,
         * user_points and is_pay_points, and leave out subject_id, series_id, class_id,
         * class_type, is_sign and is_user_buy.
         */
        public static class SubjectInfoBean {
            private String id;
            private String subject_img;
            private int subject_type;
            private String subject_name;
            private int is_charge;
            /**
             * CourseListBean has no is_shipping, so a record filled only from CourseListBean
             * values has no source for it and keeps 0.
             */
            private int is_shipping;
            private int is_charge_vip;
            private String price;
            private String cheap_price;
            private String work;
            private String points;
            private int is_points;
            private String study_count;
            private int use_end_type;
            private String term_day;
            private String type;
            /**
             * is_renew is text here, matching CourseListBean but not DetailCourseBean.ResultBean,
             * where it is an int.
             */
            private String is_renew;
            private String renew_price;
            /**
             * user_points is a String while is_pay_points below is an int, so when unset the first
             * reads null and the second reads 0.
             */
            private String user_points;
            private int is_pay_points;
            /**
             * buy_points and buy_price are plain strings alongside price and cheap_price; nothing
             * here relates them or picks which one applies.
             */
            private String buy_points;
            private String buy_price;

            public int getIs_shipping() {
                return is_shipping;
            }

            public void setIs_shipping(int is_shipping) {
                this.is_shipping = is_shipping;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubject_img() {
                return subject_img;
            }

            public void setSubject_img(String subject_img) {
                this.subject_img = subject_img;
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

            /**
             * Returns 0 when setIs_pay_points was never called, since the field is a primitive
             * int.
             */
            public int getIs_pay_points() {
                return is_pay_points;
            }

            public void setIs_pay_points(int is_pay_points) {
                this.is_pay_points = is_pay_points;
            }

            public String getUser_points() {
                return user_points;
            }

            public void setUser_points(String user_points) {
                this.user_points = user_points;
            }

            /**
             * type stays a String here, as in CourseListBean and DetailCourseBean.ResultBean,
             * while subject_type beside it is an int.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
