/*
 * Models one lesson's content: a ResultBean with the class name and text, teacher details, several
 * flag fields and a list of ContentBean posts, each of which can carry its own TeacherInfoBean.
 * Every value starts at its Java default (null, 0 or false) until set. ContentBean also carries
 * isvoiceing, a boolean that starts false.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：课时的上课模式内容
 */
public class ClassModeBean {
    /**
     * Null until set; every read of result, content or teacher_info must allow for null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * class_content is the lesson text that the screens add as the first post; is_can_comment
     * "1" allows comments.
     */
    public static class ResultBean {
        /**
         * Posts in list order; the list may be null or empty.
         */
        private List<ContentBean> content;
        private String class_name;
        private String class_content;
        /**
         * open_class_content is a separate string from class_content, and neither is derived from
         * the other.
         */
        private String open_class_content;
        /**
         * is_spare is an int that reads 0 when unset, while is_addclass and is_can_comment are
         * strings. Compare the strings as text, for example "1".equals(getIs_can_comment()), so
         * that a null value is never dereferenced.
         */
        private int is_spare;
        private String is_addclass;
        private String is_can_comment;
        /**
         * These three teacher fields sit on the result; each post has its own teacher_id and
         * teacher_info, which are set independently.
         */
        private String teacher_id;
        private String teacher_name;
        private String teacher_img;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClass_content() {
            return class_content;
        }

        public void setClass_content(String class_content) {
            this.class_content = class_content;
        }

        public String getOpen_class_content() {
            return open_class_content;
        }

        public void setOpen_class_content(String open_class_content) {
            this.open_class_content = open_class_content;
        }

        public int getIs_spare() {
            return is_spare;
        }

        public void setIs_spare(int is_spare) {
            this.is_spare = is_spare;
        }

        public String getIs_addclass() {
            return is_addclass;
        }

        public void setIs_addclass(String is_addclass) {
            this.is_addclass = is_addclass;
        }

        public String getIs_can_comment() {
            return is_can_comment;
        }

        public void setIs_can_comment(String is_can_comment) {
            this.is_can_comment = is_can_comment;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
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
         * One post of the class feed: type 1 文字, 2 图片, 3 语音, 4 图片, 99 红包 (nickname, money).
         * is_read is the text "1" once the voice was played; isvoiceing is local play state.
         */
        public static class ContentBean {
            private String id;
            /**
             * type is an int that reads 0 when unset. content, video_time, nickname and money are
             * all strings, so an amount or a duration must be parsed before any arithmetic.
             */
            private int type;
            private String content;
            private String video_time;
            private String nickname;
            private String money;
            private String teacher_id;
            private TeacherInfoBean teacher_info;
            /**
             * is_read is a String whose getter is named isIs_read; it returns the text as stored,
             * not a boolean, so test it with equals.
             */
            private String is_read;
            /**
             * A plain boolean that starts false and changes only through setIsvoiceing.
             */
            private boolean isvoiceing;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getVideo_time() {
                return video_time;
            }

            public void setVideo_time(String video_time) {
                this.video_time = video_time;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(String teacher_id) {
                this.teacher_id = teacher_id;
            }

            public TeacherInfoBean getTeacher_info() {
                return teacher_info;
            }

            public void setTeacher_info(TeacherInfoBean teacher_info) {
                this.teacher_info = teacher_info;
            }

            public String isIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public boolean isIsvoiceing() {
                return isvoiceing;
            }

            public void setIsvoiceing(boolean isvoiceing) {
                this.isvoiceing = isvoiceing;
            }

            /**
             * Teacher name and image for a single post; teacher_info is null when a post has none
             * set.
             */
            public static class TeacherInfoBean {
                private String teacher_name;
                private String teacher_img;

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
            }
        }
    }
}
