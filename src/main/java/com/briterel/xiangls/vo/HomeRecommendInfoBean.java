/*
 * Holds one recommendation section: an id and name plus goods_list, the CourseListBean entries of
 * that section; a section with no courses may give an empty or null list.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：首页推荐板块及其课程
 */
public class HomeRecommendInfoBean {
    private String id;
    private String name;
    private List<CourseListBean> goods_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CourseListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CourseListBean> goods_list) {
        this.goods_list = goods_list;
    }
}
