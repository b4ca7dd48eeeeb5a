package com.briterel.xiangls.vo;

/**
 * @description：评论点赞的结果; data is the message to show.
 */
public class CommentFabulousBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
