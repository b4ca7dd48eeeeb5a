/*
 * Wraps an upload result whose only content is result.url, read through getResult().getUrl(). That
 * call throws NullPointerException when result was never set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：上传文件的结果; result.url is the address of the stored file.
 */
public class UpFileBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
