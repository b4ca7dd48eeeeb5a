/*
 * Holds a status and message envelope whose result is a list of CourseClassInfoBean entries. Each
 * entry is a flat set of per-class fields with plain getters and setters and no other logic.
 * Neither class implements Serializable, unlike the classes in DetailCourseBeanOld, so
 * ObjectOutputStream rejects them with NotSerializableException.
 */
package com.briterel.xiangls.vo;

import java.util.List;

public class DetailCourseClassMediaBean {

    private int status;
    private String msg;
    /**
     * Null until setResult is called. Once set, it is the same List object the caller passed in,
     * so outside changes to that list show up here.
     */
    private List<CourseClassInfoBean> result;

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

    public List<CourseClassInfoBean> getResult() {
        return result;
    }

    public void setResult(List<CourseClassInfoBean> result) {
        this.result = result;
    }

    /**
     * Field types differ from ClassListBean in DetailCourseBeanOld: id, add_time, subject_id,
     * study_count, video_time and is_collection are Strings here but ints there. class_type,
     * is_test and test_time are ints in both. Converting "120" with Integer.parseInt gives 120,
     * while null or non-numeric text throws NumberFormatException.
     */
    public static class CourseClassInfoBean {

        private String id;
        private String class_name;
        private String class_img;
        private int class_type;
        private int is_test;
        private String add_time;
        private String subject_id;
        private String teacher_name;
        private String series_id;
        private String video_time;
        private String class_content;
        private String mp4_url;
        private String mp3_url;
        private String study_count;
        private String is_collection;
        /**
         * Null until set. The getter and setter pass the list reference through unchanged, so
         * callers share one mutable list with this object.
         */
        private List<String> goods_images;

        public List<String> getGoods_images() {
            return goods_images;
        }

        public void setGoods_images(List<String> goods_images) {
            this.goods_images = goods_images;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(String is_collection) {
            this.is_collection = is_collection;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public int getTest_time() {
            return test_time;
        }

        public void setTest_time(int test_time) {
            this.test_time = test_time;
        }

        /**
         * Declared after its getter and setter, which Java allows because field order in a class
         * body does not affect access. As an int, it reads 0 until setTest_time runs.
         */
        private int test_time;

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

        public String getStudy_count() {
            return study_count;
        }

        public void setStudy_count(String study_count) {
            this.study_count = study_count;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }
    }
}
