/*
 * Course-detail data holder: the course's identity, pricing, sale and enrolment windows, coupon
 * rules, the current user's purchase and order details, and validity and renewal terms. Every
 * field has a bare getter and setter that stores the value as given, with no parsing, range check
 * or link between related fields. It extends BaseBean, so instances are Serializable, and every
 * field type used here (String, int and Long) supports that.
 */
package com.briterel.xiangls.vo;

/**
 * @description：课程详情中的信息
 */
public class CourseInfoBean extends BaseBean {
    private String id;
    private String sid;//单节课时id
    /**
     * The buy type is a String even though its codes are numbers, so compare it against "1" to
     * "10" as text.
     */
    private String buy_type;//购买类型 1-课程购买，2-试听课程，3-专栏课程，4-专栏文章，5-专栏音频，6-专栏视频，7-专栏试卷，8-专栏地图 ，9-考试课程购买， 10-已购买重复

    /**
     * type and subject_type carry the same list of payment codes, but type is a String and
     * subject_type an int, so each must be read in its own type.
     */
    private String type;//支付类型：1余额支付，2一对多面授付款，3一对多直播付款，4一对多录播付款，  5一对一面授付款，6一对一直播付款，7语音问题付款，8图文问诊付款，9试卷付款，10视频付款
    private String add_time;//课程创建时间
    private String add_time_str;//课程创建时间 默认值

    /**
     * Unset int flags default to 0, which here means the record exists.
     */
    private int is_del;//0:存在      1：删除
    private int subject_type;//1-余额支付，2-一对多面授付款，3-一对多直播付款，4-一对多录播付款，  5-一对一面授付款，6-一对一直播付款，7-语音问题付款，8-图文问诊付款，9-试卷付款，10-视频付款
    private String series_id;//系列课程id
    private String subject_img;//缩略图
    /**
     * Can hold several of the lesson codes 1 to 4 in one String, unlike the single int class_type
     * in CourseClassInfoBean.
     */
    private String class_type;//课程类型(多选)1文章、2音频、3视频、4试卷
    private String subject_name;//课程名称
    private String cat_id;//自媒体课程分类id
    /**
     * The codes are 1 and 2, so an unset value of 0 matches neither free nor charged.
     */
    private int is_charge;//是否收费：1免费 、 2收费
    /**
     * Uses the same 1/2 coding as is_charge, applied to the VIP price.
     */
    private int is_charge_vip;//是否收费：1免费 、 2收费(vip价格)
    /**
     * Prices are decimal Strings; PayGiftPopupWindow, for example, takes its unit price as a
     * String and parses it with Double.valueOf.
     */
    private String price;//价格
    /**
     * The discount price is a separate String, and nothing here decides whether it or price
     * applies.
     */
    private String cheap_price;//优惠价
    private String teacher_id;//讲师id
    /**
     * The int default of 0 coincides with the preview status, so an unset field reads as a
     * preview.
     */
    private int status;//状态：1开课、0预告、 2结课3发布   默认0
    private String block_id;//板块id
    private String quick_id;//按钮id
    private String work;//所属城市
    /**
     * 1 and 2 are the coded values, so 0 means unset; the shipping flag below uses 0 for no
     * shipping instead.
     */
    private int is_spare;//是否自主学习 1是 2否
    private int is_shipping;//是否送货：1送货 、 0不送货
    private String content;//课程简介
    private String notes;//学习须知
    /**
     * Signup and class dates are plain Strings, stored without parsing or any ordering check.
     */
    private String signUp_time;//报名开始时间
    private String signEnd_time;//报名结束时间
    /**
     * These two field names are capitalised. The setters assign them without this because the
     * parameters are lower-case, and the getters expose them as getOpen_time and getClose_time.
     */
    private String Open_time;//开课时间
    private String Close_time;//结束时间
    private int is_encryption;//是否开启加密
    /**
     * The points used here and the points granted on purchase are Strings, so they need parsing
     * for arithmetic.
     */
    private String points;//使用积分
    private String password;//加密口令
    private String study_count;//学习人数
    /**
     * 0 means signup is still open and 1 means it is closed, so an unset value reads as open.
     */
    private int is_end;//面授用 是否结束报名0、否1、是
    /**
     * A 0/1 flag; when unset it reads as 0, the no case.
     */
    private int is_points;//是否获得积分：0、否1、是
    private int is_give_coupon;//是否派发优惠券
    /**
     * Each coupon window is two Strings, with no format check and no check that start comes before
     * end.
     */
    private String give_coupon_start;//派发优惠券 起时间
    private String give_coupon_end;//派发优惠券 止时间
    private int is_cheap_coupon;//是否享受优惠券折扣
    private String cheap_coupon_start;//享受优惠券折扣 起时间
    private String cheap_coupon_end;//享受优惠券折扣 止时间

    /**
     * This is an int flag, while is_user_buy below is a String, so each must be compared in its
     * own type.
     */
    private int is_sign;//是否报名 1 0
    private String class_count;//课时
    /**
     * Being a String, this must be tested against "0" and "1" as text, and null means it was not
     * set.
     */
    private String is_user_buy;//判断用户是否购买过此课程为否如果为否则 1如果是则为0
    private String buy_points;//购买时赠送的积分
    /**
     * A String like the list prices, so it needs parsing before it can be compared with them.
     */
    private String buy_price;//实际支付价格
    /**
     * The order fields are Strings; PayGiftPopupWindow.setGiftNum also takes an order number as a
     * String.
     */
    private String order_sn;//订单编号
    private String order_id;//id
    /**
     * 1 marks permanent access and 2 marks access until use_end_time; an unset 0 is neither.
     */
    private int use_end_type;//1 永久有效 2 有效期内
    /**
     * A boxed Long, so unlike the int fields it is null when unset, and unboxing it into a long
     * then throws NullPointerException.
     */
    private Long use_end_time;//结束使用权的时间（自媒体会员）

    /**
     * 1 allows renewal and 2 does not; renew_price and term_day are Strings that need parsing when
     * it is 1.
     */
    private int is_renew;//是否能续期1是2否
    private String renew_price;//续期价格
    private String term_day;//续期天
    /**
     * A display string kept beside the raw use_end_time; setting one does not update the other,
     * and the same holds for add_time and add_time_str.
     */
    private String use_end_time_str;//到期时间

    public Long getUse_end_time() {
        return use_end_time;
    }

    public void setUse_end_time(Long use_end_time) {
        this.use_end_time = use_end_time;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getClass_count() {
        return class_count;
    }

    public void setClass_count(String class_count) {
        this.class_count = class_count;
    }

    public String getIs_user_buy() {
        return is_user_buy;
    }

    public void setIs_user_buy(String is_user_buy) {
        this.is_user_buy = is_user_buy;
    }

    public String getBuy_points() {
        return buy_points;
    }

    public void setBuy_points(String buy_points) {
        this.buy_points = buy_points;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getUse_end_type() {
        return use_end_type;
    }

    public void setUse_end_type(int use_end_type) {
        this.use_end_type = use_end_type;
    }

    public int getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(int is_renew) {
        this.is_renew = is_renew;
    }

    public String getRenew_price() {
        return renew_price;
    }

    public void setRenew_price(String renew_price) {
        this.renew_price = renew_price;
    }

    public String getTerm_day() {
        return term_day;
    }

    public void setTerm_day(String term_day) {
        this.term_day = term_day;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public String getUse_end_time_str() {
        return use_end_time_str;
    }

    public void setUse_end_time_str(String use_end_time_str) {
        this.use_end_time_str = use_end_time_str;
    }

    /**
     * The accessors from here on only read or write their own field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSubject_img() {
        return subject_img;
    }

    public void setSubject_img(String subject_img) {
        this.subject_img = subject_img;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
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

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getQuick_id() {
        return quick_id;
    }

    public void setQuick_id(String quick_id) {
        this.quick_id = quick_id;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public int getIs_spare() {
        return is_spare;
    }

    public void setIs_spare(int is_spare) {
        this.is_spare = is_spare;
    }

    public int getIs_shipping() {
        return is_shipping;
    }

    public void setIs_shipping(int is_shipping) {
        this.is_shipping = is_shipping;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSignUp_time() {
        return signUp_time;
    }

    public void setSignUp_time(String signUp_time) {
        this.signUp_time = signUp_time;
    }

    public String getSignEnd_time() {
        return signEnd_time;
    }

    public void setSignEnd_time(String signEnd_time) {
        this.signEnd_time = signEnd_time;
    }

    public String getOpen_time() {
        return Open_time;
    }

    public void setOpen_time(String open_time) {
        Open_time = open_time;
    }

    public String getClose_time() {
        return Close_time;
    }

    public void setClose_time(String close_time) {
        Close_time = close_time;
    }

    public int getIs_encryption() {
        return is_encryption;
    }

    public void setIs_encryption(int is_encryption) {
        this.is_encryption = is_encryption;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStudy_count() {
        return study_count;
    }

    public void setStudy_count(String study_count) {
        this.study_count = study_count;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getIs_points() {
        return is_points;
    }

    public void setIs_points(int is_points) {
        this.is_points = is_points;
    }

    public int getIs_give_coupon() {
        return is_give_coupon;
    }

    public void setIs_give_coupon(int is_give_coupon) {
        this.is_give_coupon = is_give_coupon;
    }

    public String getGive_coupon_start() {
        return give_coupon_start;
    }

    public void setGive_coupon_start(String give_coupon_start) {
        this.give_coupon_start = give_coupon_start;
    }

    public String getGive_coupon_end() {
        return give_coupon_end;
    }

    public void setGive_coupon_end(String give_coupon_end) {
        this.give_coupon_end = give_coupon_end;
    }

    public int getIs_cheap_coupon() {
        return is_cheap_coupon;
    }

    public void setIs_cheap_coupon(int is_cheap_coupon) {
        this.is_cheap_coupon = is_cheap_coupon;
    }

    public String getCheap_coupon_start() {
        return cheap_coupon_start;
    }

    public void setCheap_coupon_start(String cheap_coupon_start) {
        this.cheap_coupon_start = cheap_coupon_start;
    }

    public String getCheap_coupon_end() {
        return cheap_coupon_end;
    }

    public void setCheap_coupon_end(String cheap_coupon_end) {
        this.cheap_coupon_end = cheap_coupon_end;
    }
}
