/*
 * Models a start-screen ad response nested as result, then list, then ListBean items holding name,
 * link and code strings. Only ListBean implements Serializable; the two outer classes don't, so
 * only single items can go through Java serialization such as Intent extras.
 */
package com.briterel.xiangls.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @description：启动页广告
 */
public class AdvertiseStartBean {
    /**
     * Null until set, so callers must check result and its list before reading any item.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One ad: ad_code is the image url, ad_link the page it opens. Serializable, as it is
         * handed to SplashAdActivity and BrowserActivity in an Intent.
         */
        public static class ListBean implements Serializable {
            /**
             * All three strings are written by default Java serialization and stay null when not
             * set.
             */
            private String ad_name;
            private String ad_link;
            private String ad_code;

            public String getAd_name() {
                return ad_name;
            }

            public void setAd_name(String ad_name) {
                this.ad_name = ad_name;
            }

            public String getAd_link() {
                return ad_link;
            }

            public void setAd_link(String ad_link) {
                this.ad_link = ad_link;
            }

            public String getAd_code() {
                return ad_code;
            }

            public void setAd_code(String ad_code) {
                this.ad_code = ad_code;
            }
        }
    }
}
