/*
 * Carries one playback state as an immutable event: every field is set once in the constructor and
 * has only a getter, so a new state means posting a new object.
 */
package com.briterel.xiangls.vo;

/**
 * @description：EventBus 事件: 正在播放的课时, posted by the detail screens and MineFragment and
 * received by MainActivity for its floating player icon. is_open 0 restores the default icon.
 */
public class MessageEventMedia {
    private int mIs_admin;
    private String subject_id;
    private String class_id;
    private String class_img;
    private String class_name;
    private String class_url;
    private int is_open;
    private int type;

    /**
     * Arguments are positional and several share a type, five Strings and three ints, so swapping
     * two of the same type still compiles but carries wrong data.
     */
    public MessageEventMedia(int mIs_admin, String subject_id, String class_id, String class_img,
                             String class_name, String class_url, int is_open, int type) {
        this.mIs_admin = mIs_admin;
        this.subject_id = subject_id;
        this.class_id = class_id;
        this.class_img = class_img;
        this.class_name = class_name;
        this.class_url = class_url;
        this.is_open = is_open;
        this.type = type;
    }

    /**
     * The getter name keeps the field's m prefix, getmIs_admin rather than getMIs_admin.
     */
    public int getmIs_admin() {
        return mIs_admin;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_img() {
        return class_img;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_url() {
        return class_url;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getType() {
        return type;
    }
}
