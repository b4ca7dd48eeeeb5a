/*
 * Describes purchased courses as result.list, where each row holds an order_sn, a shipping_type
 * int and a nested subject_info with the course image, name, work text and close_time. The classes
 * only store values. Reading a course name means going through
 * getResult().getList().get(i).getSubject_info(), and each step may return null. A null list and
 * an empty list are different states, and the code here never turns one into the other.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：已购买的课程
 */
public class buyCourseBean {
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

        /**
         * shipping_type 1 means the course ships goods.
         */
        public static class ListBean {
            private SubjectInfoBean subject_info;
            /**
             * An int that starts at 0 when unset, so it then matches neither the value 1 nor any
             * other value that was stored.
             */
            private int shipping_type;
            /**
             * Kept as a String, so long order numbers keep every digit with no int overflow.
             */
            private String order_sn;

            public SubjectInfoBean getSubject_info() {
                return subject_info;
            }

            public void setSubject_info(SubjectInfoBean subject_info) {
                this.subject_info = subject_info;
            }

            public int getShipping_type() {
                return shipping_type;
            }

            public void setShipping_type(int shipping_type) {
                this.shipping_type = shipping_type;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            /**
             * close_time is a Unix time in seconds, shown through timeUtil.str_timechuo.
             */
            public static class SubjectInfoBean {
                private String subject_img;
                private String subject_name;
                private String work;
                /**
                 * As an int count of seconds it tops out at 2147483647. Convert to milliseconds
                 * with close_time * 1000L, not * 1000; in int arithmetic 1600000000 * 1000
                 * overflows and wraps to a wrong value.
                 */
                private int close_time;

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

                public String getWork() {
                    return work;
                }

                public void setWork(String work) {
                    this.work = work;
                }

                public int getClose_time() {
                    return close_time;
                }

                public void setClose_time(int close_time) {
                    this.close_time = close_time;
                }
            }
        }
    }
}
