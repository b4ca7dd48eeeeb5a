/*
 * Carries a sign-in outcome as an outer status plus result.user_day_integral. Callers read it
 * through getResult().getUser_day_integral(), and result is null until it is set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：签到结果; user_day_integral is the points earned today.
 */
public class gigninBean {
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
        /**
         * Reads 0 when unset, the same as a stored 0.
         */
        private int user_day_integral;

        public int getUser_day_integral() {
            return user_day_integral;
        }

        public void setUser_day_integral(int user_day_integral) {
            this.user_day_integral = user_day_integral;
        }
    }
}
