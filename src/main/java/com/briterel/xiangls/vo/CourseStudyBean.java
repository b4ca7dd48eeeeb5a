/*
 * Holds one page of learning records: result carries two counts as Strings, a PageBean and a list
 * of StudyInfoBean entries. Each entry links a course id and a lesson id to the lesson's
 * CourseClassInfoBean and a time string. Fields are null until set except is_sign, which defaults
 * to 0.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：学习记录
 */
public class CourseStudyBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Both counts are Strings as received, so parse them before comparing or adding; either
         * may be null if absent.
         */
        private String subject_sign_count;
        private String subject_learn_count;
        private PageBean page;
        /**
         * getList returns the stored list itself; an empty page can be an empty list or null, so
         * guard against both.
         */
        private List<StudyInfoBean> list;

        public String getSubject_sign_count() {
            return subject_sign_count;
        }

        public void setSubject_sign_count(String subject_sign_count) {
            this.subject_sign_count = subject_sign_count;
        }

        public String getSubject_learn_count() {
            return subject_learn_count;
        }

        public void setSubject_learn_count(String subject_learn_count) {
            this.subject_learn_count = subject_learn_count;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<StudyInfoBean> getList() {
            return list;
        }

        public void setList(List<StudyInfoBean> list) {
            this.list = list;
        }

        /**
         * A learning record: sid the course, cid the lesson, class_info the lesson itself.
         */
        public static class StudyInfoBean {
            private String id;
            private String sid;
            private String cid;
            /**
             * An int, unlike the String ids around it, so an absent value reads as 0.
             */
            private int is_sign;
            /**
             * Kept as a String, so sorting or comparing records by time needs parsing first.
             */
            private String add_time_str;
            /**
             * May be null when a record carries no lesson object; check it before reading from it.
             */
            private CourseClassInfoBean class_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getAdd_time_str() {
                return add_time_str;
            }

            public void setAdd_time_str(String add_time_str) {
                this.add_time_str = add_time_str;
            }

            public CourseClassInfoBean getClass_info() {
                return class_info;
            }

            public void setClass_info(CourseClassInfoBean class_info) {
                this.class_info = class_info;
            }
        }
    }
}
