/*
 * Holds the payment parameters inside result: appid, partnerid, prepayid, the package value,
 * noncestr, timestamp and sign. When Gson parses it, each field is matched by its own name, except
 * packageX, which takes the key given in @SerializedName. Every value is a String, timestamp
 * included. Nothing here builds, checks or recomputes sign, so the fields are meant to be passed
 * on exactly as stored.
 */
package com.briterel.xiangls.vo;

import com.google.gson.annotations.SerializedName;

/**
 * @description：微信支付参数
 */
public class WechatBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The JSON key "package" is a Java keyword, so the field is packageX.
     */
    public static class ResultBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Gson uses the annotation's name, so renaming the Java field keeps parsing intact;
         * removing the annotation would make Gson look for a key named packageX instead.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, so it passes through unchanged with no number conversion.
         */
        private String timestamp;
        /**
         * sign is never derived from the other fields here, so changing any of them after parsing
         * leaves sign as it was.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
