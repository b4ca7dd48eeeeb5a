/*
 * Holds one user record in result, with user_id, nickname, head_pic and mobile, all as strings.
 * Callers must test getResult() for null before reading any field.
 */
package com.briterel.xiangls.vo;

/**
 * @description：按手机号查询到的用户; result is null when no user has that number.
 */
public class chaxunBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A String id, so compare it with equals; it needs no parsing to be passed on.
         */
        private String user_id;
        private String nickname;
        private String head_pic;
        /**
         * Stored as a String, so leading digits and any formatting stay exactly as given.
         */
        private String mobile;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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
    }
}
