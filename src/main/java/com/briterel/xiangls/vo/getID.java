/*
 * Wraps an outer status and a result with three ints: subject_points_id, status and use_status.
 * The two status fields share a name at different levels, so getStatus() on getID and
 * getResult().getStatus() read different values.
 */
package com.briterel.xiangls.vo;

/**
 * @description：赠课券对应的赠送批次
 */
public class getID {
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
         * Starts at 0 when unset, so a stored id of 0 cannot be told apart from a missing one.
         */
        private int subject_points_id;
        private int status;
        private int use_status;

        public int getSubject_points_id() {
            return subject_points_id;
        }

        public void setSubject_points_id(int subject_points_id) {
            this.subject_points_id = subject_points_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUse_status() {
            return use_status;
        }

        public void setUse_status(int use_status) {
            this.use_status = use_status;
        }
    }
}
