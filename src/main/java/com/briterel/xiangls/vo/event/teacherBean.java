/*
 * Immutable holder of one TeacherInfoBean reference, stored as passed without a copy, so later
 * changes to that object show through getData().
 */
package com.briterel.xiangls.vo.event;

import com.briterel.xiangls.vo.DetailCourseBeanOld;

public class teacherBean {
    private DetailCourseBeanOld.ResultBean.TeacherInfoBean data;
    public teacherBean(DetailCourseBeanOld.ResultBean.TeacherInfoBean data){
        this.data=data;
    }
    public DetailCourseBeanOld.ResultBean.TeacherInfoBean getData(){
        return data;
    }
}
