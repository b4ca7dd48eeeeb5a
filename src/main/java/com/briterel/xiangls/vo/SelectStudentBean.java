/*
 * Holds one page of the user's students: result pairs a PageBean with a list of student entries
 * and a number_list of classes, each class with an id and name. ResultBean and both nested entry
 * types implement Serializable, while the outer SelectStudentBean does not. Each student entry
 * also carries an isselect flag beside the fields it receives.
 */
package com.briterel.xiangls.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @description：我的学员
 */
public class SelectStudentBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Serializable: handed to SelectCodeActivity in an Intent.
     */
    public static class ResultBean implements Serializable {
        private PageBean page;
        private List<ListBean> list;
        /**
         * number_list is a separate list beside list, not nested inside each student entry.
         */
        private List<NumberListBean> number_list;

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

        public List<NumberListBean> getNumber_list() {
            return number_list;
        }

        public void setNumber_list(List<NumberListBean> number_list) {
            this.number_list = number_list;
        }

        /**
         * A student; isselect is the local choice on the select screen.
         */
        public static class ListBean implements Serializable {
            /**
             * user_id is a String id and may be null; compare it with equals, never ==.
             */
            private String user_id;
            private String nickname;
            private String mark_name;
            private String head_pic;
            private String mobile;
            /**
             * monitor_number_id is a String id as well; compare it with equals and guard against
             * null.
             */
            private String monitor_number_id;
            private String monitor_number_name;
            /**
             * Kept as a String, so ordering students by this time needs parsing first.
             */
            private String first_student_time_str;
            /**
             * A primitive boolean, so it is false until set and false for any entry without the
             * key.
             */
            private boolean isselect;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMark_name() {
                return mark_name;
            }

            public void setMark_name(String mark_name) {
                this.mark_name = mark_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMonitor_number_id() {
                return monitor_number_id;
            }

            public void setMonitor_number_id(String monitor_number_id) {
                this.monitor_number_id = monitor_number_id;
            }

            public String getMonitor_number_name() {
                return monitor_number_name;
            }

            public void setMonitor_number_name(String monitor_number_name) {
                this.monitor_number_name = monitor_number_name;
            }

            public String getFirst_student_time_str() {
                return first_student_time_str;
            }

            public void setFirst_student_time_str(String first_student_time_str) {
                this.first_student_time_str = first_student_time_str;
            }

            public boolean isIsselect() {
                return isselect;
            }

            /**
             * Changes only this object; once the bean has been serialized into an Intent, the
             * receiver works on its own copy, so a flag set after sending is not seen there.
             */
            public void setIsselect(boolean isselect) {
                this.isselect = isselect;
            }
        }

        /**
         * A class (group) of students.
         */
        public static class NumberListBean implements Serializable {
            /**
             * Serializable as well, so it can travel with ResultBean; its id and name are Strings,
             * null until set.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
