/*
 * Holds one series entry as plain fields with getters and setters, on top of what BaseBean
 * declares. The fields from is_charge through buy_points carry the same names and types as those
 * in MineLecturerCourseBean.ResultBean.ListBean, so code that reads pricing from one can read the
 * other the same way. It has series_name and series_img where ListBean has subject fields, and
 * adds is_user_buy.
 */
package com.briterel.xiangls.vo;

/**
 * Inherits BaseBean's members; nothing in this class overrides or calls them.
 */
public class SeriesListBean extends BaseBean {

    private String id;
    private String series_name;
    private String series_img;
    /**
     * Int flags and codes read 0 when unset, so a missing value cannot be told from an explicit 0.
     */
    private int is_charge;
    private int is_charge_vip;
    /**
     * Prices and points are Strings: parse before comparing, and expect null when never set.
     */
    private String price;
    private String cheap_price;
    private String work;
    /**
     * study_count is text too, so sorting it as a String orders "100" before "20".
     */
    private String points;
    private String study_count;
    private int is_points;
    private int use_end_type;
    private String term_day;
    /**
     * is_renew is a String, so renew checks and the int charge checks need different comparisons.
     */
    private String is_renew;
    private String renew_price;
    private String buy_price;
    private String buy_points;
    /**
     * A String, unlike the int is_charge flag, so it needs a String comparison and can be null.
     */
    private String is_user_buy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeries_img() {
        return series_img;
    }

    public void setSeries_img(String series_img) {
        this.series_img = series_img;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public int getIs_charge_vip() {
        return is_charge_vip;
    }

    public void setIs_charge_vip(int is_charge_vip) {
        this.is_charge_vip = is_charge_vip;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCheap_price() {
        return cheap_price;
    }

    public void setCheap_price(String cheap_price) {
        this.cheap_price = cheap_price;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getStudy_count() {
        return study_count;
    }

    public void setStudy_count(String study_count) {
        this.study_count = study_count;
    }

    public int getIs_points() {
        return is_points;
    }

    public void setIs_points(int is_points) {
        this.is_points = is_points;
    }

    public int getUse_end_type() {
        return use_end_type;
    }

    public void setUse_end_type(int use_end_type) {
        this.use_end_type = use_end_type;
    }

    public String getTerm_day() {
        return term_day;
    }

    public void setTerm_day(String term_day) {
        this.term_day = term_day;
    }

    public String getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(String is_renew) {
        this.is_renew = is_renew;
    }

    public String getRenew_price() {
        return renew_price;
    }

    public void setRenew_price(String renew_price) {
        this.renew_price = renew_price;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getBuy_points() {
        return buy_points;
    }

    public void setBuy_points(String buy_points) {
        this.buy_points = buy_points;
    }

    public String getIs_user_buy() {
        return is_user_buy;
    }

    public void setIs_user_buy(String is_user_buy) {
        this.is_user_buy = is_user_buy;
    }
}
