/*
 * Holds one page of the favourites response: result carries a PageBean for paging and a list of
 * CollectInfoBean entries. Each entry pairs a type code and purchase figures with the collected
 * course as a CourseListBean. Reference fields are null until set, and the int is_sign is 0 by
 * default.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：收藏列表
 */
public class CourseCollectBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private PageBean page;
        /**
         * getList hands back the stored list itself, so edits made by a caller change this bean.
         */
        private List<CollectInfoBean> list;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<CollectInfoBean> getList() {
            return list;
        }

        public void setList(List<CollectInfoBean> list) {
            this.list = list;
        }

        /**
         * type: "1" course, "2" lesson, "3" series; info is the collected course.
         */
        public static class CollectInfoBean {
            private String type;
            /**
             * Kept as an int while the other codes here are Strings, so a missing value reads as 0
             * rather than null.
             */
            private int is_sign;
            /**
             * Price and points are kept as Strings exactly as received; parse them before any
             * arithmetic.
             */
            private String buy_price;
            private String buy_points;
            private CourseListBean info;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getBuy_points() {
                return buy_points;
            }

            public void setBuy_points(String buy_points) {
                this.buy_points = buy_points;
            }

            public CourseListBean getInfo() {
                return info;
            }

            public void setInfo(CourseListBean info) {
                this.info = info;
            }
        }
    }
}
