/*
 * Reaches a course list nested three levels down: result, then info, then goods_list. Each level
 * is a separate object that may be null, so getting to the courses means checking getResult() and
 * getInfo() before calling getGoods_list(). Because GoodsListBean adds nothing to CourseListBean,
 * any code that accepts a CourseListBean also accepts these rows.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：板块下的课程列表
 */
public class bankuaiBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            /**
             * Stays null until set; getGoods_list returns the stored list, not a copy, so changes
             * made through it change the bean.
             */
            private List<GoodsListBean> goods_list;

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * A course of the block: the same fields as CourseListBean.
             */
            public static class GoodsListBean extends CourseListBean {
            }
        }
    }
}
