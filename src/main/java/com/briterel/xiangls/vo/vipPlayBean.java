/*
 * Models one membership plan's details behind an int status. Its ResultBean carries the plan name,
 * a price and an original price, all as Strings. Only field accessors exist, so nothing is parsed
 * or checked.
 */
package com.briterel.xiangls.vo;

/**
 * @description：会员套餐详情
 */
public class vipPlayBean {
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
        private String member_name;
        private String price;
        /**
         * Kept as separate text beside price, and no relation between the two is enforced here.
         */
        private String original_price;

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

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }
    }
}
