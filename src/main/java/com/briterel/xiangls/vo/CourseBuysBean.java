/*
 * Holds the bought-courses response: a result wrapper whose list holds CourseInfoBean entries.
 * Both result and list stay null until set, so a reader checks both before using them.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：已购买的课程列表
 */
public class CourseBuysBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<CourseInfoBean> list;

        public List<CourseInfoBean> getList() {
            return list;
        }

        public void setList(List<CourseInfoBean> list) {
            this.list = list;
        }
    }
}
