/*
 * Plain data holder for one lesson inside a course list: identifiers, title, thumbnail, media
 * links, counts and flags. Each field has a bare getter and setter that does no checking or
 * conversion. Unlike CourseInfoBean it does not extend BaseBean, so it is not Serializable.
 */
package com.briterel.xiangls.vo;

/**
 * @description：课程列表内的节点
 */
public class CourseClassInfoBean {
    private String id;
    private String series_id;
    private String class_name;
    private String class_img;//课程缩略图
    /**
     * Stored as a single int here, whereas CourseInfoBean keeps its class_type as a String that
     * can hold several types.
     */
    private int class_type;//1文章、2音频、3视频、4试卷
    /**
     * No list of values is given for this int, and when unset it reads as 0.
     */
    private int is_test;//是否试题
    private String add_time;//添加时间
    private String subject_id;//所属课程id
    private String teacher_name;
    /**
     * This flag is kept as a String, so compare it against "1" or "0" as text; when unset it is
     * null.
     */
    private String is_collection;//否收藏 1是 0否
    /**
     * The unit is not stated, and when unset it defaults to 0.
     */
    private int test_time;//试题考试时间
    private String class_content;//课时描述/内容
    /**
     * Media links for the video and audio types; nothing here ties them to class_type.
     */
    private String mp4_url;//视频链接
    private String mp3_url;//音频链接
    /**
     * The count and the duration below are Strings, so any arithmetic needs parsing, and a missing
     * value is null rather than 0.
     */
    private String study_count;//学习人数
    private String video_time;//视频时长

    /**
     * The accessors from here on only read or write their own field.
     */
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
