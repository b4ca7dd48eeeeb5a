/*
 * Holds a category list nested as result, then category_arr, then items holding an id and a name.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：首页课程分类
 */
public class CategoryBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null when unset, which is not the same as an empty list, so check for both before
         * showing categories.
         */
        private List<CategoryArrBean> category_arr;

        public List<CategoryArrBean> getCategory_arr() {
            return category_arr;
        }

        public void setCategory_arr(List<CategoryArrBean> category_arr) {
            this.category_arr = category_arr;
        }

        public static class CategoryArrBean {
            /**
             * id is kept as a String, so compare it with equals rather than ==, and parse it only
             * where a number is needed.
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
