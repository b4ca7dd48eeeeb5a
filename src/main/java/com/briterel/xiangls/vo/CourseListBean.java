/*
 * Holds one course entry as plain mutable state. Every private field has a public getter that
 * returns it and a public setter that overwrites it, with no checks, conversions or links between
 * fields. No constructor is declared, so a new instance comes from the implicit no-argument one,
 * and its int fields read 0 and its String fields read null until set. Prices, points and counts
 * are held as text and never parsed here.
 */
package com.briterel.xiangls.vo;

public class CourseListBean extends BaseBean{

    /**
     * subject_id and id are separate strings; nothing here keeps them equal or related.
     */
    private String subject_id;
    private String type;
    /**
     * As an int this starts at 0, which lies outside the 1 to 4 codes that
     * DetailCourseBean.ResultBean lists for its own subject_type.
     */
    private int subject_type;
    private String id;
    private String subject_img;
    private String subject_name;
    /**
     * Both charge flags are int, and DetailCourseBean documents them as 1 or 2, so a bean whose
     * flags were never set reads 0, which matches neither code.
     */
    private int is_charge;
    private int is_charge_vip;
    /**
     * price, cheap_price, points and study_count are strings, so a value such as "9.90" is kept
     * verbatim and any arithmetic needs the caller to parse it first.
     */
    private String price;
    private String cheap_price;
    private String work;
    private String points;
    private String study_count;
    private int is_points;
    private int use_end_type;
    private String term_day;
    private String is_renew;
    private String renew_price;
    private String buy_price;
    private String buy_points;
    private String is_user_buy;
    /**
     * The class_id field this reads is declared a few lines below; Java resolves members
     * regardless of declaration order, so moving fields does not change behaviour.
     */
    public String getClass_id() {
        return class_id;
    }
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
    private String class_id;
    private String series_id;
    public String getSeries_id() {
        return series_id;
    }
    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }
    private int class_type;
    public int getClass_type() {
        return class_type;
    }
    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }
    private int is_sign;
    public int getIs_sign() {
        return is_sign;
    }
    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject_img() {
        return subject_img;
    }

    public void setSubject_img(String subject_img) {
        this.subject_img = subject_img;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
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

    /**
     * is_renew is a String here but an int in DetailCourseBean.ResultBean, so copying between the
     * two needs an explicit conversion, for example "1" to 1.
     */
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

    /**
     * is_user_buy is returned as raw text; DetailCourseBean.ResultBean declares it as int, so an
     * unset value reads null here but 0 there.
     */
    public String getIs_user_buy() {
        return is_user_buy;
    }

    public void setIs_user_buy(String is_user_buy) {
        this.is_user_buy = is_user_buy;
    }
}
