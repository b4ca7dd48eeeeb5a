/*
 * Models a course detail reply: an int status and msg text on the outer bean, plus a ResultBean
 * that carries the course's own fields and two nested records, teacher_info and user. Callers
 * reach a value through getResult() and then, for the nested records, getTeacher_info() or
 * getUser(). Each of these returns the stored reference, or null if it was never set. All
 * accessors are plain field reads and writes with no validation or conversion, and fields sit in
 * no fixed position relative to their accessors, which Java allows. Flag fields whose comments
 * give only 1 or 2 read 0 until set, a value none of those comments lists.
 */
package com.briterel.xiangls.vo;

import java.io.Serializable;

/**
 * Shares the status, msg and result layout of CoursePayBean, but extends BaseBean and carries more
 * fields in its result.
 */
public class DetailCourseBean extends BaseBean {

    /**
     * This outer status is separate from ResultBean.status; setting one never changes the other.
     */
    private int status;
    private String msg;
    /**
     * result is null until setResult runs, so getResult().getId() on a fresh bean throws
     * NullPointerException.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * This nested class and its own nested classes implement Serializable; the outer bean does not.
     */
    public static class ResultBean implements Serializable {

        /**
         * id and sid are independent strings; nothing here derives one from the other.
         */
        private String id;//详情id
        private String sid;
        /**
         * As an int this starts at 0, which lies outside the 1 to 4 range the comment lists.
         */
        private int subject_type;//1公开课 2系列课 3直播 4面授
        private String series_id;//系列课ID
        private String subject_img;
        private int class_type;//1系列课 2单独课
        private String subject_name;//标题
        /**
         * Stored as one string, so a value such as "3,12" holds two ids; no method here splits it,
         * and callers must do that themselves.
         */
        private String cat_id;//分类Id 多个用逗号隔开
        private int is_charge;//是否付费课  1是 2否
        private int is_charge_vip;//是否vip课 1是 2否(非vip课限制是否有效 后台勾选vip课时不判断)
        private String price;//原价
        /**
         * cheap_price and price are independent strings; nothing here checks that one is lower or
         * computes either from the other.
         */
        private String cheap_price;//优惠价 若有优惠券时在小票上显示优惠券后价格
        private String teacher_id;//老师id
        /**
         * Because an int starts at 0, a ResultBean whose status was never assigned falls into the
         * 0 case of the comment's list.
         */
        private int status;//是否开课标志位（0：未设置、1：未开通、2：已开通
        private String block_id;//区块ID
        private String quick_id;//立即学id
        private String work;//功能特点
        /**
         * class_count is text, so "12" stays a string; counting with it needs parsing first, and
         * compared as text "12" sorts before "9".
         */
        private String class_count;//课时
        private int is_spare;//是否支持备课 1是 2否
        private int is_shipping;//是否支持快递 1是 2否
        /**
         * buy_type is a String even though its comment gives numeric codes, so it compares as
         * text, for example "1" rather than 1.
         */
        private String buy_type;//购买类型 1零售 2批发
        private String content;//课程内容
        private String notes;//面授通知
        /**
         * signUp_time and signEnd_time are raw strings; no format or ordering check is made
         * between them.
         */
        private String signUp_time;//报名开始时间
        private String signEnd_time;//报名截止时间
        /**
         * Open_time and Close_time start with capital letters, yet their accessors are named
         * getOpen_time/setOpen_time and getClose_time/setClose_time.
         */
        private String Open_time;//考试开始时间
        private String Close_time;//考试结束时间
        private int is_encryption;//是否加密 1是 2否
        private String points;
        private String password;//课程密码
        private String study_count;//学习人数
        private int is_end;//是否结束看回放 1是 2否
        private int is_points;//是否积分课 1是 2否
        private int is_give_coupon;//规则可用 1是 2否
        /**
         * The start and end values are strings, so nothing checks that start precedes end, and
         * is_give_coupon is not derived from them.
         */
        private String give_coupon_start;//规则开始时间
        private String give_coupon_end;//规则结束时间
        private int is_cheap_coupon;//优惠劵可用 1是 2否
        private String cheap_coupon_start;//优惠劵开始时间
        private String cheap_coupon_end;//优惠劵结束时间
        private String add_time;//添加时间
        /**
         * add_time_str and use_end_time_str are held apart from add_time and use_end_time; nothing
         * here formats one into the other, so they can disagree.
         */
        private String add_time_str;
        private String use_end_time_str;

        /**
         * Returns a boxed Long that is null until set; assigning it straight to a long then
         * unboxes null and throws NullPointerException.
         */
        public Long getUse_end_time() {
            return use_end_time;
        }

        public void setUse_end_time(Long use_end_time) {
            this.use_end_time = use_end_time;
        }

        private Long use_end_time;

        /**
         * is_signEnd is a stored flag, not computed from signEnd_time; the two agree only if both
         * are set consistently.
         */
        private int is_signEnd;//是否报名结束1是2否
        public int getIs_signEnd() {
            return is_signEnd;
        }

        public void setIs_signEnd(int is_signEnd) {
            this.is_signEnd = is_signEnd;
        }

        /**
         * order_sn and order_id are independent strings, and no check ties either of them to id.
         */
        private String order_sn;
        private String order_id;
        /**
         * is_del has no listed codes and reads 0 until set.
         */
        private int is_del;//是否删除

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

        /**
         * Declared between accessors; type is text, unlike the int subject_type and class_type
         * above.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public int getClass_type() {
            return class_type;
        }

        public void setClass_type(int class_type) {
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

        public String getClass_count() {
            return class_count;
        }

        public void setClass_count(String class_count) {
            this.class_count = class_count;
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

        /**
         * The parameter is lowercase while the field is Open_time, so nothing is shadowed and the
         * plain assignment writes the field without this.
         */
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
         * is_renew is an int here but a String in CourseListBean and
         * CoursePayBean.ResultBean.SubjectInfoBean, so values moved between them need conversion,
         * for example "1" to 1.
         */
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

        /**
         * These four fields sit after their accessors; Java binds members by name, so their
         * position has no effect.
         */
        private int use_end_type;//1：表示单课程系列课公开课享有时间 2：无限制
        private String term_day;//享有时间总天数
        private int is_renew;//1可续费 2不可续费
        private String renew_price;//续费价格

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
         * is_user_buy is an int here and a String in CourseListBean, so an unset value reads 0
         * here but null there.
         */
        public int getIs_user_buy() {
            return is_user_buy;
        }

        public void setIs_user_buy(int is_user_buy) {
            this.is_user_buy = is_user_buy;
        }

        /**
         * Both are strings that this class never parses or relates to price or cheap_price.
         */
        private String buy_price;  //积分或原价
        private String buy_points;  //现金或积分
        private int is_user_buy;  //是否开通过

        /**
         * Returns the stored TeacherInfoBean itself, so edits made through it change this
         * ResultBean's data; it is null until setTeacher_info runs.
         */
        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }


        /**
         * Stores the reference as given, so passing null clears it.
         */
        public void setTeacher_info(TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }


        private TeacherInfoBean teacher_info;

        /**
         * Like teacher_info, this returns the stored UserBean reference, or null when unset.
         */
        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        private UserBean user;

        /**
         * Serializable like its enclosing ResultBean, so a non-null teacher_info can be written
         * along with the ResultBean. None of the three Serializable classes declares a
         * serialVersionUID, so the JVM derives one from each class's shape. Adding, removing or
         * retyping a field then makes previously serialized copies fail to load.
         */
        public  static class TeacherInfoBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
            public void setId(String id) {
                this.id = id;
            }
            public String getUid() {
                return uid;
            }
            public void setUid(String uid) {
                this.uid = uid;
            }
            public String getTeacher_name() {
                return teacher_name;
            }
            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }
            public String getTeacher_img() {
                return teacher_img;
            }
            public void setTeacher_img(String teacher_img) {
                this.teacher_img = teacher_img;
            }
            /**
             * This add_time belongs to the teacher record and is separate from ResultBean's own
             * add_time.
             */
            public String getAdd_time() {
                return add_time;
            }
            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
            public int getIs_show() {
                return is_show;
            }
            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }
            private String uid;
            private String teacher_name;
            private String teacher_img;
            private String add_time;
            private int is_show;
        }
        /**
         * Also static and Serializable. It mixes int flags (is_subject_sign, is_sign) with the
         * String is_collection, so unset values read 0 and null respectively.
         */
        public static class UserBean implements Serializable {
            public int getIs_subject_sign() {
                return is_subject_sign;
            }
            public void setIs_subject_sign(int is_subject_sign) {
                this.is_subject_sign = is_subject_sign;
            }
            private int is_subject_sign;  //是否签到
            public String getIs_collection() {
                return is_collection;
            }
            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }
            /**
             * Returns 0 until set; CourseListBean keeps its own is_sign, and nothing links the
             * two.
             */
            public int getIs_sign() {
                return is_sign;
            }
            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }
            /**
             * points_type_1 and points_type_2 are two independent strings; nothing here combines
             * them or relates them to ResultBean.points.
             */
            public String getPoints_type_1() {
                return points_type_1;
            }
            public void setPoints_type_1(String points_type_1) {
                this.points_type_1 = points_type_1;
            }
            public String getPoints_type_2() {
                return points_type_2;
            }
            public void setPoints_type_2(String points_type_2) {
                this.points_type_2 = points_type_2;
            }
            private int is_sign;
            private String points_type_1;
            private String points_type_2;
            private String is_collection;
        }
    }
}
