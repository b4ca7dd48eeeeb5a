/*
 * Carries lecturer course rows under result.list. ListBean only subclasses
 * MineLecturerCourseBean.ResultBean.ListBean, so each row can be passed wherever that type is
 * expected, and it stays null until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：讲师课程列表
 */
public class beginCourseBean {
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
         * A lecturer course row: the same fields as MineLecturerCourseBean.ResultBean.ListBean.
         */
        public static class ListBean extends MineLecturerCourseBean.ResultBean.ListBean {
        }
    }
}
