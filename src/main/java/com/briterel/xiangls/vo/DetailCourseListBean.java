/*
 * Holds the courses of a series as a bare CourseInfoBean list in result, with no paging; null
 * until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：系列课下的课程列表
 */
public class DetailCourseListBean {
    private List<CourseInfoBean> result;

    public List<CourseInfoBean> getResult() {
        return result;
    }

    public void setResult(List<CourseInfoBean> result) {
        this.result = result;
    }
}
