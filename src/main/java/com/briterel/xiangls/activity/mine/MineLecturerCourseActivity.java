/*
 * Fills MineTabsActivity with three instances of MineLecturerCourseFragment, one per course
 * status.
 */
package com.briterel.xiangls.activity.mine;

import android.support.v4.app.Fragment;

import com.briterel.xiangls.fragment.jiangshicoures.MineLecturerCourseFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 我的讲师课程：按课程状态（0 未开课、1 进行中、2 已完结）分三个标签页
 */
public class MineLecturerCourseActivity extends MineTabsActivity {

    @Override
    protected String title() {
        return "我的讲师课程";
    }

    @Override
    protected String[] titles() {
        return new String[]{"未开课", "进行中", "已完结"};
    }

    @Override
    protected List<Fragment> fragments() {
        // Each status code goes to the tab at the same index in titles(), so "0" sits under 未开课.
        return Arrays.<Fragment>asList(MineLecturerCourseFragment.newInstance("0"), MineLecturerCourseFragment.newInstance("1"), MineLecturerCourseFragment.newInstance("2"));
    }
}
