/*
 * Holds a course's lessons as a bare list in result, with no paging; the list is null until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：课程的课时列表
 */
public class DetailCourseClassBean {
    private List<CourseClassInfoBean> result;

    public List<CourseClassInfoBean> getResult() {
        return result;
    }

    public void setResult(List<CourseClassInfoBean> result) {
        this.result = result;
    }
}
