/*
 * Lists favourited courses as result.list, where each row wraps one subject_info. SubjectInfoBean
 * carries display data, three amounts kept as strings (price, cheap_price and points) and two
 * charge flags, is_charge and is_charge_vip. Nothing here decides which amount applies or whether
 * a course is charged; that choice is left to whoever reads the flags. Every nested level may be
 * null until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：收藏的课程
 */
public class collectBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * May be null for a row, so check getSubject_info() before reading course fields.
             */
            private SubjectInfoBean subject_info;

            public SubjectInfoBean getSubject_info() {
                return subject_info;
            }

            public void setSubject_info(SubjectInfoBean subject_info) {
                this.subject_info = subject_info;
            }

            /**
             * is_charge and is_charge_vip: 1 free, 2 charged.
             */
            public static class SubjectInfoBean {
                private String subject_img;
                private String subject_name;
                /**
                 * Held as text, so it can be shown directly but needs parsing before any count
                 * arithmetic.
                 */
                private String study_count;
                private String work;
                /**
                 * An unset flag reads 0, which matches neither 1 nor 2. A test written as == 2 and
                 * one written as != 1 therefore disagree on it; is_charge_vip behaves the same
                 * way.
                 */
                private int is_charge;
                private int is_charge_vip;
                /**
                 * price, cheap_price and points are strings. Compared as text, "10.00" sorts
                 * before "9.00", so parse them into BigDecimal or double before comparing amounts.
                 */
                private String price;
                private String cheap_price;
                private String points;

                public String getSubject_img() {
                    return subject_img;
                }

                public void setSubject_img(String subject_img) {
                    this.subject_img = subject_img;
                }

                public String getSubject_name() {
                    return subject_name;
                }

                public void setSubject_name(String subject_name) {
                    this.subject_name = subject_name;
                }

                public String getStudy_count() {
                    return study_count;
                }

                public void setStudy_count(String study_count) {
                    this.study_count = study_count;
                }

                public String getWork() {
                    return work;
                }

                public void setWork(String work) {
                    this.work = work;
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

                public String getPoints() {
                    return points;
                }

                public void setPoints(String points) {
                    this.points = points;
                }
            }
        }
    }
}
