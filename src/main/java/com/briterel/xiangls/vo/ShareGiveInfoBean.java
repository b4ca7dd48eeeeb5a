/*
 * Holds the detail of one voucher batch: an int status, then a result that pairs one InfoBean
 * describing the batch with a list of ListBean rows, one per voucher, and each row may carry a
 * UserInfoBean. Values go in through setters and come out through getters, and no method computes,
 * checks or copies anything, so a getter returns exactly the object or list last stored. Every
 * reference field starts as null and every int field starts at 0 until it is set. Readers must
 * therefore treat a missing result, info, list or user_info as null rather than as empty.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：优惠券/赠课券批次详情
 */
public class ShareGiveInfoBean {
    /**
     * Starts at 0 when never set, so a reader cannot tell an unset status from a stored 0.
     */
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created on its own without an outer ShareGiveInfoBean
     * instance; the same holds for every nested bean in this file.
     */
    public static class ResultBean {
        private InfoBean info;
        /**
         * getList hands back this same List object, not a copy, so adding to or clearing it
         * changes the bean; it stays null until setList is called.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The batch; put_out_count is how many may still be handed out.
         */
        public static class InfoBean {
            private String id;
            private String subject_id;
            private String subject_type;
            private String subject_name;
            private String subject_img;
            /**
             * price is kept as text, so it must be parsed, for example into a BigDecimal, before
             * any amount arithmetic.
             */
            private String price;
            private String batch_num;
            /**
             * buy_count, send_count, receive_count, use_count and delete_count are all strings, so
             * any sum or difference needs a parse first; Integer.parseInt throws
             * NumberFormatException on non-integer text such as "1.5".
             */
            private String buy_count;
            private String send_count;
            private String receive_count;
            private String use_count;
            private String delete_count;
            /**
             * Unlike the string counts above, this is an int, so it reads 0 both when never set
             * and when 0 was stored.
             */
            private int put_out_count;
            /**
             * An int that starts at 0; this class fixes no meaning for its values.
             */
            private int is_monitor;
            private String add_time_str;
            /**
             * end_time and end_time_str are separate fields, and setting one never updates the
             * other.
             */
            private String end_time;
            private String end_time_str;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }

            public String getSubject_type() {
                return subject_type;
            }

            public void setSubject_type(String subject_type) {
                this.subject_type = subject_type;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public String getSubject_img() {
                return subject_img;
            }

            public void setSubject_img(String subject_img) {
                this.subject_img = subject_img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBatch_num() {
                return batch_num;
            }

            public void setBatch_num(String batch_num) {
                this.batch_num = batch_num;
            }

            public String getBuy_count() {
                return buy_count;
            }

            public void setBuy_count(String buy_count) {
                this.buy_count = buy_count;
            }

            public String getSend_count() {
                return send_count;
            }

            public void setSend_count(String send_count) {
                this.send_count = send_count;
            }

            public String getReceive_count() {
                return receive_count;
            }

            public void setReceive_count(String receive_count) {
                this.receive_count = receive_count;
            }

            public String getUse_count() {
                return use_count;
            }

            public void setUse_count(String use_count) {
                this.use_count = use_count;
            }

            public String getDelete_count() {
                return delete_count;
            }

            public void setDelete_count(String delete_count) {
                this.delete_count = delete_count;
            }

            public int getPut_out_count() {
                return put_out_count;
            }

            public void setPut_out_count(int put_out_count) {
                this.put_out_count = put_out_count;
            }

            public int getIs_monitor() {
                return is_monitor;
            }

            public void setIs_monitor(int is_monitor) {
                this.is_monitor = is_monitor;
            }

            public String getAdd_time_str() {
                return add_time_str;
            }

            public void setAdd_time_str(String add_time_str) {
                this.add_time_str = add_time_str;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getEnd_time_str() {
                return end_time_str;
            }

            public void setEnd_time_str(String end_time_str) {
                this.end_time_str = end_time_str;
            }
        }

        /**
         * One voucher of the batch and who received it (user_info is null if nobody).
         */
        public static class ListBean {
            /**
             * points_sn is held as a String, so any digits and leading zeros are kept exactly as
             * given.
             */
            private String points_sn;
            /**
             * A String flag, so compare it with equals, for example "1".equals(getIs_delete()),
             * which also copes with null, and not with ==.
             */
            private String is_delete;
            private String add_time_str;
            private String use_time;
            private String use_time_str;
            /**
             * Read user_info through getUser_info() and test it for null before calling
             * getNickname or getHead_pic.
             */
            private UserInfoBean user_info;

            public String getPoints_sn() {
                return points_sn;
            }

            public void setPoints_sn(String points_sn) {
                this.points_sn = points_sn;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getAdd_time_str() {
                return add_time_str;
            }

            public void setAdd_time_str(String add_time_str) {
                this.add_time_str = add_time_str;
            }

            public String getUse_time() {
                return use_time;
            }

            public void setUse_time(String use_time) {
                this.use_time = use_time;
            }

            public String getUse_time_str() {
                return use_time_str;
            }

            public void setUse_time_str(String use_time_str) {
                this.use_time_str = use_time_str;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(UserInfoBean user_info) {
                this.user_info = user_info;
            }

            /**
             * Nested inside ListBean, so code outside this file names it
             * ShareGiveInfoBean.ResultBean.ListBean.UserInfoBean.
             */
            public static class UserInfoBean {
                private String nickname;
                private String head_pic;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public void setHead_pic(String head_pic) {
                    this.head_pic = head_pic;
                }
            }
        }
    }
}
