/*
 * Holds the version-update response: result carries the version, version_url and two flags, all
 * Strings, so checks on the flags are text matches such as "1" and not int comparisons.
 */
package com.briterel.xiangls.vo;

/**
 * @description：版本更新
 */
public class NewVersionBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * is_open "1" turns the update check on.
     */
    public static class ResultBean {
        /**
         * version is a String; text order puts "1.10" before "1.9", so comparing versions needs
         * their parts parsed.
         */
        private String version;
        private String version_url;
        /**
         * May be null when absent, so a form like "1".equals(is_update) avoids a
         * NullPointerException.
         */
        private String is_update;
        private String is_open;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion_url() {
            return version_url;
        }

        public void setVersion_url(String version_url) {
            this.version_url = version_url;
        }

        public String getIs_update() {
            return is_update;
        }

        public void setIs_update(String is_update) {
            this.is_update = is_update;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }
    }
}
