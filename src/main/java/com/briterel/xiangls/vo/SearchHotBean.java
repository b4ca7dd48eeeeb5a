/*
 * Holds hot search terms: result is a bare list of entries, each with one keywords String that may
 * be null.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：热门搜索
 */
public class SearchHotBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String keywords;

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }
    }
}
