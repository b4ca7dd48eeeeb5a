/*
 * Holds one page of a paged course list: result pairs a PageBean with the CourseListBean entries
 * of that page, the same shape as HomeListBean.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：课程列表(分页)
 */
public class CourseComListBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * page tells whether more pages follow; like list, it is null until set.
         */
        private PageBean page;
        private List<CourseListBean> list;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<CourseListBean> getList() {
            return list;
        }

        public void setList(List<CourseListBean> list) {
            this.list = list;
        }
    }
}
