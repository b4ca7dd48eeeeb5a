/*
 * Checks that a user with is_teacher "1" and is_monitor "0" sees the course entry on the Mine tab
 * but not the student entry, then opens the lecturer's course screen. That screen holds one
 * fragment per course status, and tab() picks a fragment's view by the status string in its
 * arguments. Before login, course 2 is moved to status 2, so status 1 lists a course, status 2
 * shows the finished text and status 0 shows the empty text. Clicking the listed item must start
 * DetailCourseCopyActivity with that course's id.
 */
package com.briterel.xiangls.lecturer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.course.DetailCourseCopyActivity;
import com.briterel.xiangls.activity.mine.MineLecturerCourseActivity;

import org.junit.Test;

/** A lecturer's courses in three tabs by status, each opening the lecturer's course page. */
public class LecturerCoursesTest extends LecturerBase {

    private static View tab(Activity courses, String status) {
        for (Fragment f : ((FragmentActivity) courses).getSupportFragmentManager().getFragments()) {
            // Fragments are told apart only by their string argument "id"; the first fragment
            // whose value equals the status wins.
            if (status.equals(f.getArguments().getString("id"))) {
                return f.getView();
            }
        }
        // The message names the status, so a missing tab is easy to spot among several lookups.
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void aLecturerSeesTheCoursesOfEachStatusAndOpensOne() {
        api.state.find("courses", "id", "2").addProperty("status", 2);
        MainActivity main = mine("1", "0");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_student).getVisibility());

        Activity courses = open(main, R.id.ll_course);
        assertTrue(courses instanceof MineLecturerCourseActivity);
        // Lets every tab's load finish before any tab's texts are read.
        settle();
        // subList(0, 3) compares only the first row's leading texts: title, lesson count and
        // lessons taught, in that order.
        assertEquals(java.util.Arrays.asList("如何倾听孩子", "2节课", "已上课2节"), texts(tab(courses, "1").findViewById(R.id.rlv)).subList(0, 3));
        assertTrue(texts(tab(courses, "2")).contains("课程已完结"));
        assertTrue(texts(tab(courses, "0")).contains("暂无课程~"));

        // ll_item is looked up inside the status-1 tab only, so it is that tab's first item that
        // gets clicked.
        tab(courses, "1").findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(courses).getNextStartedActivity();
        assertEquals(DetailCourseCopyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }
}
