/*
 * Holds a paged list of person records as plain mutable fields. The outer object carries one
 * ResultBean, which pairs a PageBean with a list of ListBean entries. Each entry holds a nickname,
 * a mark name, a head picture, a mobile number and a time. Every method only reads or writes one
 * field, so an unset member reads as null and nothing is checked or copied.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：我的下级
 */
public class subordinateBean {
    /**
     * Null until it is set, so code that reads getResult().getList() has to check both levels for
     * null.
     */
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
         * The setter stores the given list reference itself, so later changes to that list show
         * through getList.
         */
        private List<ListBean> list;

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

        /**
         * Every field is a String, first_lower_time included, so any date or number is kept as
         * text and never parsed here.
         */
        public static class ListBean {
            private String nickname;
            private String mark_name;
            private String head_pic;
            private String mobile;
            private String first_lower_time;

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

            public String getFirst_lower_time() {
                return first_lower_time;
            }

            public void setFirst_lower_time(String first_lower_time) {
                this.first_lower_time = first_lower_time;
            }
        }
    }
}
