/*
 * Holds the home-screen pop-up settings: result carries an int show flag, an image, and the course
 * id and type it points to.
 */
package com.briterel.xiangls.vo;

/**
 * @description：首页活动弹窗; is_show 1 shows img, which opens the course subject_id.
 */
public class MainActivityBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An int, so an absent flag reads as 0 and, by the rule above, shows nothing.
         */
        private int is_show;
        private String img;
        private String subject_id;
        /**
         * Unlike subject_id, this is an int, so a missing type reads as 0 rather than null.
         */
        private int subject_type;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public int getSubject_type() {
            return subject_type;
        }

        public void setSubject_type(int subject_type) {
            this.subject_type = subject_type;
        }
    }
}
