/*
 * Holds the home-screen recommendation response: result gathers four lists, namely banners,
 * shortcut entries, series and recommendation sections, each section a HomeRecommendInfoBean with
 * its own courses. AdBean and QuickListBean are nested here. AdBean adds nothing to the start-up
 * ad item it extends, so the two share one set of fields. Every list is null until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：首页推荐
 */
public class HomeRecommendBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<AdBean> ad;
        private List<QuickListBean> quick_list;
        private List<SeriesListBean> series_list;
        /**
         * Each entry holds its own course list, so these are nested lists.
         */
        private List<HomeRecommendInfoBean> list;

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<QuickListBean> getQuick_list() {
            return quick_list;
        }

        public void setQuick_list(List<QuickListBean> quick_list) {
            this.quick_list = quick_list;
        }

        public List<SeriesListBean> getSeries_list() {
            return series_list;
        }

        public void setSeries_list(List<SeriesListBean> series_list) {
            this.series_list = series_list;
        }

        public List<HomeRecommendInfoBean> getList() {
            return list;
        }

        public void setList(List<HomeRecommendInfoBean> list) {
            this.list = list;
        }

        /**
         * A banner: the same fields as the start-up ad (ad_name, ad_link, ad_code).
         */
        public static class AdBean extends AdvertiseStartBean.ResultBean.ListBean {
        }

        /**
         * A shortcut: is_type 1 opens a course list, otherwise quick_url or the sign-in screen.
         */
        public static class QuickListBean {
            private String id;
            private String quick_name;
            /**
             * quick_url is only a String; check it for null or empty before opening it.
             */
            private String quick_url;
            /**
             * An int, so an absent is_type reads as 0 and falls into the "otherwise" case of the
             * rule above.
             */
            private int is_type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuick_name() {
                return quick_name;
            }

            public void setQuick_name(String quick_name) {
                this.quick_name = quick_name;
            }

            public String getQuick_url() {
                return quick_url;
            }

            public void setQuick_url(String quick_url) {
                this.quick_url = quick_url;
            }

            public int getIs_type() {
                return is_type;
            }

            public void setIs_type(int is_type) {
                this.is_type = is_type;
            }
        }
    }
}
