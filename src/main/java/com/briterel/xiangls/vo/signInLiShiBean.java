/*
 * Carries a sign-in history: an outer status, then a result with user_points, the is_click flag
 * and a list of UserSignBean entries, each holding one create_date. Every value in result is a
 * string, and every nested type only stores values.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：签到记录
 */
public class signInLiShiBean {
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

    /**
     * is_click "1" while this user may still sign in today; user_sign lists the dates signed.
     */
    public static class ResultBean {
        private String user_points;
        /**
         * A String flag, so test it with "1".equals(getIs_click()), which also copes with null,
         * rather than with ==.
         */
        private String is_click;
        /**
         * Stays null until set. Each entry holds one create_date string, so checking whether a day
         * is signed means comparing strings written in the same format.
         */
        private List<UserSignBean> user_sign;

        public String getUser_points() {
            return user_points;
        }

        public void setUser_points(String user_points) {
            this.user_points = user_points;
        }

        public String getIs_click() {
            return is_click;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public List<UserSignBean> getUser_sign() {
            return user_sign;
        }

        public void setUser_sign(List<UserSignBean> user_sign) {
            this.user_sign = user_sign;
        }

        /**
         * A line of the sign-in rules.
         */
        public static class ContentBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class UserSignBean {
            /**
             * Kept as a String, so comparing it to another date needs both values in the same text
             * format.
             */
            private String create_date;

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }
        }
    }
}
