/*
 * Carries reward amount options as a list of strings; getResult returns the stored list itself, or
 * null if none was set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：打赏金额选项
 */
public class TeacherRewardBean {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
