/*
 * Holds one course's detail record as a three-level tree of plain objects. An outer holder carries
 * an int status, a String msg and a single ResultBean. The ResultBean holds the course's own
 * fields plus one TeacherInfoBean, one UserBean and a list of ClassListBean entries. Every class
 * is a mutable set of private fields with a getter and a setter each, and no method checks,
 * converts or copies anything, so callers get back exactly what was set. All five classes
 * implement Serializable, so the whole tree can be written with Java object serialization as long
 * as every object placed into it can be serialized too.
 */
package com.briterel.xiangls.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Fields start as 0 or null until their setters run, so reading msg or result from a fresh
 * instance gives null. No serialVersionUID is declared, so Java computes one from the class
 * structure. Adding, removing or renaming any member changes that value, and instances serialized
 * before the change then fail to deserialize with InvalidClassException. The same holds for each
 * nested class.
 */
public class DetailCourseBeanOld implements Serializable {

    /**
     * Kept as an int here, while ResultBean has its own String field also named status. The two
     * are separate fields, and nothing in this code keeps their values consistent with each other.
     */
    private int status;
    private String msg;
    /**
     * The only link to the course data. It stays null unless setResult is called, so a chained
     * call such as getResult().getPrice() throws NullPointerException on an unpopulated holder.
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

    /**
     * Stores the reference it is given without copying it. Later changes made through that
     * ResultBean are therefore visible through this holder as well.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Almost every field is a String, including ones whose names suggest numbers, flags or times,
     * such as price, is_charge and add_time. Any arithmetic or ordering needs explicit parsing by
     * the caller. Compared as text, "9.5".compareTo("10.0") is positive because '9' sorts after
     * '1', even though 9.5 is less than 10.0. The exceptions are teacher_info, user and
     * class_list, which hold nested objects.
     */
    public static class ResultBean implements Serializable {

        /**
         * A String here, while the id fields of TeacherInfoBean and ClassListBean are ints.
         * Matching values across these classes needs a conversion such as Integer.parseInt, which
         * throws NumberFormatException on null, "" or non-numeric text.
         */
        private String id;
        private String subject_img;
        private String class_type;
        private String subject_name;
        private String cat_id;
        private String plan;
        private String is_charge;
        private String is_charge_vip;
        /**
         * price, cheap_price and buy_price are independent Strings. Nothing here relates them or
         * checks that they parse, so any comparison between them is left to the caller.
         */
        private String price;
        private String cheap_price;
        /**
         * A String, while TeacherInfoBean.id is an int. No code here keeps teacher_id consistent
         * with the teacher_info object, and each can be set without the other.
         */
        private String teacher_id;
        private String is_show;
        /**
         * A String status for the course record, separate from the outer int status. Setting one
         * never changes the other.
         */
        private String status;
        private String add_time;
        private String block_id;
        private String quick_id;
        private String work;
        private String is_spare;
        private String is_shipping;
        private String content;
        private String notes;
        private String signUp_time;
        private String signEnd_time;
        /**
         * The field name starts with a capital letter, but its accessors are getOpen_time and
         * setOpen_time. Under the java.beans naming rules the property derived from those
         * accessors is open_time. Code that looks the field up by name has to use the exact
         * spelling Open_time. Renaming the field also changes the computed serialVersionUID.
         */
        private String Open_time;
        /**
         * Has the same capitalised-field naming as Open_time. The accessors are getClose_time and
         * setClose_time.
         */
        private String Close_time;
        private String is_encryption;
        private String points;
        private String password;
        private String study_count;
        private String is_end;
        private String is_points;
        private String is_give_coupon;
        /**
         * The give_coupon and cheap_coupon start and end values are plain Strings. Nothing here
         * parses them or checks that a start comes before its end.
         */
        private String give_coupon_start;
        private String give_coupon_end;
        private String is_cheap_coupon;
        private String cheap_coupon_start;
        private String cheap_coupon_end;
        /**
         * Nested object that is null until setTeacher_info is called. Its numeric fields are ints,
         * unlike the String fields of this class.
         */
        private TeacherInfoBean teacher_info;
        private UserBean user;
        private String buy_points;
        private String is_user_buy;
        private String buy_price;
        private String class_count;
        /**
         * Holds whatever List reference was last set. It is null until setClass_list runs, so
         * loops over getClass_list() need a null check. For serialization to succeed, the List
         * instance itself must also be serializable, not just its ClassListBean elements.
         */
        private List<ClassListBean> class_list;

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

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getIs_charge() {
            return is_charge;
        }

        public void setIs_charge(String is_charge) {
            this.is_charge = is_charge;
        }

        public String getIs_charge_vip() {
            return is_charge_vip;
        }

        public void setIs_charge_vip(String is_charge_vip) {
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

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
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

        public String getIs_spare() {
            return is_spare;
        }

        public void setIs_spare(String is_spare) {
            this.is_spare = is_spare;
        }

        public String getIs_shipping() {
            return is_shipping;
        }

        public void setIs_shipping(String is_shipping) {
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

        public void setOpen_time(String Open_time) {
            this.Open_time = Open_time;
        }

        public String getClose_time() {
            return Close_time;
        }

        public void setClose_time(String Close_time) {
            this.Close_time = Close_time;
        }

        public String getIs_encryption() {
            return is_encryption;
        }

        public void setIs_encryption(String is_encryption) {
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

        public String getIs_end() {
            return is_end;
        }

        public void setIs_end(String is_end) {
            this.is_end = is_end;
        }

        public String getIs_points() {
            return is_points;
        }

        public void setIs_points(String is_points) {
            this.is_points = is_points;
        }

        public String getIs_give_coupon() {
            return is_give_coupon;
        }

        public void setIs_give_coupon(String is_give_coupon) {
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

        public String getIs_cheap_coupon() {
            return is_cheap_coupon;
        }

        public void setIs_cheap_coupon(String is_cheap_coupon) {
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

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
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

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getClass_count() {
            return class_count;
        }

        public void setClass_count(String class_count) {
            this.class_count = class_count;
        }

        /**
         * Returns the live list, not a copy. Adding or removing entries through the result changes
         * this object's contents.
         */
        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        /**
         * Stores the caller's list directly. Changes the caller makes to that list afterwards show
         * up here too.
         */
        public void setClass_list(List<ClassListBean> class_list) {
            this.class_list = class_list;
        }

        /**
         * Uses int for id, uid, orderby, add_time and is_show, whereas ResultBean keeps its
         * add_time and is_show as Strings. An int field defaults to 0, so a value that was never
         * set cannot be told apart from an explicit 0.
         */
        public static class TeacherInfoBean implements Serializable{

            private int id;
            private int uid;
            private String teacher_name;
            private String teacher_img;
            private int orderby;
            /**
             * As an int, this field holds at most 2,147,483,647. A larger value cannot be stored
             * here without overflowing.
             */
            private int add_time;
            private int is_show;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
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

            public int getOrderby() {
                return orderby;
            }

            public void setOrderby(int orderby) {
                this.orderby = orderby;
            }

            public int getAdd_time() {
                return add_time;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }
        }

        /**
         * Mixes types within one small holder: is_collection and is_user_points are Strings, while
         * is_sign is an int. ClassListBean stores its own is_collection as an int. Code that moves
         * these values between classes has to convert them explicitly.
         */
        public static class UserBean implements Serializable{

            private String is_collection;
            /**
             * Defaults to 0 until setIs_sign runs, so 0 also means "not set".
             */
            private int is_sign;
            private String is_user_points;

            public String getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getIs_user_points() {
                return is_user_points;
            }

            public void setIs_user_points(String is_user_points) {
                this.is_user_points = is_user_points;
            }
        }

        /**
         * One entry of ResultBean.class_list. Numeric-looking fields are ints here, whereas
         * ResultBean holds its own study_count and class_type as Strings. The same field name can
         * therefore need parsing in one class and not in the other.
         */
        public static class ClassListBean implements Serializable{

            private int id;
            private String class_name;
            private String class_img;
            private int class_type;
            private int is_test;
            /**
             * orderby is stored as given, and nothing here sorts class_list by it. Any ordering of
             * the entries is whatever the list already holds.
             */
            private int orderby;
            private int add_time;
            private int subject_id;
            private int test_time;
            private String class_content;
            /**
             * mp4_url, mp3_url and ppt_url are unchecked Strings that may be null. Callers must
             * handle null before using them, because no format is enforced.
             */
            private String mp4_url;
            private String mp3_url;
            private String ppt_url;
            private int study_count;
            /**
             * An int here, but a String in DetailCourseClassMediaBean.CourseClassInfoBean. Copying
             * between the two types needs Integer.parseInt in one direction and String.valueOf in
             * the other.
             */
            private int video_time;
            /**
             * An int here, but a String in UserBean and in CourseClassInfoBean. Defaults to 0
             * until set.
             */
            private int is_collection;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_img() {
                return class_img;
            }

            public void setClass_img(String class_img) {
                this.class_img = class_img;
            }

            public int getClass_type() {
                return class_type;
            }

            public void setClass_type(int class_type) {
                this.class_type = class_type;
            }

            public int getIs_test() {
                return is_test;
            }

            public void setIs_test(int is_test) {
                this.is_test = is_test;
            }

            public int getOrderby() {
                return orderby;
            }

            public void setOrderby(int orderby) {
                this.orderby = orderby;
            }

            public int getAdd_time() {
                return add_time;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public int getTest_time() {
                return test_time;
            }

            public void setTest_time(int test_time) {
                this.test_time = test_time;
            }

            public String getClass_content() {
                return class_content;
            }

            public void setClass_content(String class_content) {
                this.class_content = class_content;
            }

            public String getMp4_url() {
                return mp4_url;
            }

            public void setMp4_url(String mp4_url) {
                this.mp4_url = mp4_url;
            }

            public String getMp3_url() {
                return mp3_url;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public String getPpt_url() {
                return ppt_url;
            }

            public void setPpt_url(String ppt_url) {
                this.ppt_url = ppt_url;
            }

            public int getStudy_count() {
                return study_count;
            }

            public void setStudy_count(int study_count) {
                this.study_count = study_count;
            }

            public int getVideo_time() {
                return video_time;
            }

            public void setVideo_time(int video_time) {
                this.video_time = video_time;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }
        }
    }
}
