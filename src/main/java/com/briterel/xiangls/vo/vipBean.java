/*
 * Models a list of membership plans behind an int status. The outer object holds the status and
 * one ResultBean, whose member list carries MemberBean entries with an id, a name and a price.
 * Only field accessors exist and nothing is validated, so an unset status reads 0 and an unset
 * object reads null.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：会员套餐
 */
public class vipBean {
    /**
     * A primitive int, so a missing value cannot be told apart from 0.
     */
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
        private List<MemberBean> member;

        public List<MemberBean> getMember() {
            return member;
        }

        public void setMember(List<MemberBean> member) {
            this.member = member;
        }

        public static class MemberBean {
            private String id;
            private String member_name;
            /**
             * The price is a String like the id, so any arithmetic has to parse it first.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
