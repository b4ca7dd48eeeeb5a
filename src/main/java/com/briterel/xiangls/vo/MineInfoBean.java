/*
 * Holds a user profile envelope: an int status, a String msg and one ResultBean of profile fields.
 * The ResultBean stores every field as a String, including counts, flags and times. Each of its
 * methods only reads or writes a single field. Neither class implements Serializable.
 */
package com.briterel.xiangls.vo;

public class MineInfoBean {

    private int status;
    private String msg;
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
     * Every field is a String and null until set. Numeric-looking values such as pay_points or
     * points_coupon_count must be parsed before any arithmetic. For example, Integer.parseInt("3")
     * gives 3, while null or "" throws NumberFormatException. The accessors are not in field
     * order, which changes nothing at runtime.
     */
    public static class ResultBean {

        private String user_id;
        private String head_pic;
        private String nickname;
        private String level;
        private String city_name;
        private String sex;
        private String token;
        private String mobile;
        private String wx_openid;
        private String qq_openid;
        private String user_code;
        /**
         * A flag held as text. Compare it with equals rather than ==, because == on Strings
         * compares references, not contents.
         */
        private String is_member;
        /**
         * status_time and end_time are plain text. Nothing here parses or orders them, so working
         * out which comes first is up to the caller.
         */
        private String status_time;
        private String end_time;
        /**
         * The first_* fields are set independently of one another. Updating first_student does not
         * touch first_student_mid or first_student_nickname, so these values can disagree unless
         * the caller sets them together.
         */
        private String first_student;
        private String first_student_mid;
        private String first_lower;
        private String pay_points;
        private String first_leader_nickname;
        private String first_student_nickname;
        private String wx_name;
        private String user_code_teacher;
        /**
         * is_teacher and is_monitor are separate Strings. Nothing here stops both, or neither,
         * from being set.
         */
        private String is_teacher;//是否是老师
        private String is_monitor;
        private String play_num;
        private String level_name;
        private String points_coupon_count;
        private String points_give_count;
        /**
         * Parse this value before using it as a number, and guard against null or "" first, since
         * both make Integer.parseInt throw.
         */
        private String not_read_count;//未读通知数量

        public String getUser_code_teacher() {
            return user_code_teacher;
        }

        public void setUser_code_teacher(String user_code_teacher) {
            this.user_code_teacher = user_code_teacher;
        }

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public String getFirst_student_mid() {
            return first_student_mid;
        }

        public void setFirst_student_mid(String first_student_mid) {
            this.first_student_mid = first_student_mid;
        }

        public String getFirst_leader_nickname() {
            return first_leader_nickname;
        }

        public void setFirst_leader_nickname(String first_leader_nickname) {
            this.first_leader_nickname = first_leader_nickname;
        }

        public String getFirst_student_nickname() {
            return first_student_nickname;
        }

        public void setFirst_student_nickname(String first_student_nickname) {
            this.first_student_nickname = first_student_nickname;
        }

        public String getFirst_lower() {
            return first_lower;
        }

        public void setFirst_lower(String first_lower) {
            this.first_lower = first_lower;
        }

        public String getFirst_student() {
            return first_student;
        }

        public void setFirst_student(String first_student) {
            this.first_student = first_student;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWx_openid() {
            return wx_openid;
        }

        public void setWx_openid(String wx_openid) {
            this.wx_openid = wx_openid;
        }

        public String getQq_openid() {
            return qq_openid;
        }

        public void setQq_openid(String qq_openid) {
            this.qq_openid = qq_openid;
        }

        public String getIs_member() {
            return is_member;
        }

        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }

        public String getStatus_time() {
            return status_time;
        }

        public void setStatus_time(String status_time) {
            this.status_time = status_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getIs_teacher() {
            return is_teacher;
        }

        public void setIs_teacher(String is_teacher) {
            this.is_teacher = is_teacher;
        }

        public String getIs_monitor() {
            return is_monitor;
        }

        public void setIs_monitor(String is_monitor) {
            this.is_monitor = is_monitor;
        }

        public String getPlay_num() {
            return play_num;
        }

        public void setPlay_num(String play_num) {
            this.play_num = play_num;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getPoints_coupon_count() {
            return points_coupon_count;
        }

        public void setPoints_coupon_count(String points_coupon_count) {
            this.points_coupon_count = points_coupon_count;
        }

        public String getPoints_give_count() {
            return points_give_count;
        }

        public void setPoints_give_count(String points_give_count) {
            this.points_give_count = points_give_count;
        }

        public String getNot_read_count() {
            return not_read_count;
        }

        public void setNot_read_count(String not_read_count) {
            this.not_read_count = not_read_count;
        }
    }
}
