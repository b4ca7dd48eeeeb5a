package com.briterel.xiangls.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.fragment.CourseFragment;
import com.briterel.xiangls.fragment.course.CourseBuyFragment;
import com.briterel.xiangls.fragment.course.CourseStudyFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course tab: enrolled and expired courses with their delivery, and learning records. */
@Config(qualifiers = "w360dp-h1200dp")
public class CourseTabTest extends CatalogTestBase {

    private static View child(MainActivity main, Class<? extends Fragment> type) {
        CourseFragment course = fragments(main.getSupportFragmentManager(), CourseFragment.class).get(0);
        return fragments(course.getChildFragmentManager(), type).get(0).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void enrolledAndExpiredCoursesShowAndADeliveryIsTracked() {
        login();
        api.state.find("users", "user_id", "1").getAsJsonArray("signed").add("1");
        api.state.find("users", "user_id", "1").getAsJsonArray("signed").add("2");
        JsonObject expired = new JsonObject();
        expired.addProperty("order_sn", "XL2023010101");
        expired.addProperty("user_id", "1");
        expired.addProperty("subject_id", "1");
        expired.addProperty("use_end_time", 1700000000L);
        expired.addProperty("is_shipping", 0);
        api.state.list("catalog_orders").add(expired);
        MainActivity main = main();
        main.findViewById(R.id.rbtn_course).performClick();
        View mine = child(main, CourseBuyFragment.class);
        waitUntil(() -> find(mine, "如何倾听孩子") != null);
        assertTrue(find(mine, "好好说话") != null && find(mine, "有效期至：永久有效") != null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_invalid).getVisibility());
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_count_study));

        click(find(mine, "查看物流"));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_express_name) != null);
        Dialog express = ShadowDialog.getLatestDialog();
        View content = express.getWindow().getDecorView();
        assertEquals("顺丰速运", text(content, R.id.tv_express_name));
        assertEquals("SF1029384756", text(content, R.id.tv_express_number));
        assertEquals("江苏省南京市玄武区中山路1号", text(content, R.id.tv_address));
        content.findViewById(R.id.iv_close).performClick();

        click(find(mine, "好好说话"));
        assertOpensDetail(main, "2", 1);
        click(find(mine, "如何倾听孩子"));
        assertOpensDetail(main, "1", 1);
    }

    @Test
    public void learningRecordsOpenTheirCourseAndAreDeletedOneByOneOrAll() {
        login();
        api.state.find("users", "user_id", "1").getAsJsonArray("signed").add("3");
        MainActivity main = main();
        main.findViewById(R.id.rbtn_course).performClick();
        main.findViewById(R.id.rb_course).performClick();
        View records = child(main, CourseStudyFragment.class);
        waitUntil(() -> find(records, "第一课 汇报的结构") != null && find(records, "第一课 放下手机") != null);
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_count_yigou));
        click(find(records, "第一课 汇报的结构"));
        Intent lesson = started(main, VideoDetailActivity.class);
        assertEquals("3", lesson.getStringExtra("subject_id"));
        assertEquals("31", lesson.getStringExtra("class_id"));
        click(find(records, "第一课 放下手机"));
        assertOpensDetail(main, "1", 2);

        View row = find(records, "第一课 汇报的结构");
        while (row.findViewById(R.id.ll_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> find(records, "第一课 汇报的结构") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tv_count_yigou)));

        click(find(records, "清空学习记录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitUntil(() -> records.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "0".equals(text(main.getWindow().getDecorView(), R.id.tv_count_yigou)));
        for (JsonElement record : api.state.list("catalog_learn")) {
            assertTrue(!record.getAsJsonObject().get("user_id").getAsString().equals("1"));
        }
    }

    @Test
    public void withoutALoginTheCourseTabOffersOne() {
        MainActivity main = main();
        main.findViewById(R.id.rbtn_course).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals("尚未登录，无法查看", text(main.findViewById(R.id.ll_login), R.id.tv_empty));
        main.findViewById(R.id.tv_login).performClick();
        started(main, LoginActivity.class);
    }
}
