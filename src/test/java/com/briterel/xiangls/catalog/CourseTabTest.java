/*
 * Drives the course tab of MainActivity, where the server state is edited first and the
 * bought-course and learning-record pages are then read back. Two child fragments under the
 * CourseFragment are reached with the child helper. The bought page lists signed courses and
 * expired orders, tracks a delivery in a dialog, and renews an expired course for points. The
 * record page opens lessons or series, deletes one row or all rows, and keeps the counters in the
 * header in step. The tall qualifier lets long lists lay out enough rows for find to see them.
 */
package com.briterel.xiangls.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course tab: enrolled and expired courses with their delivery, and learning records. */
@Config(qualifiers = "w360dp-h1200dp")
public class CourseTabTest extends CatalogTestBase {

    /**
     * Both lookups take the first match, so this assumes one CourseFragment and one child of the
     * given type are attached.
     */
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
        // The user is signed to courses 1 and 2. An extra order then makes course 1 expired, since
        // 1700000000 seconds lies in the past, and is_shipping is 0.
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
        // tv_invalid heads the expired part of the list and shows only when some course has
        // expired.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_invalid).getVisibility());
        // With two signed courses, one of them expired here, the study count reads 1.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_count_study));

        click(find(mine, "查看物流"));
        // The dialog is built after the delivery data arrives, so the wait is for its express name
        // view and not only for a dialog to exist.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_express_name) != null);
        Dialog express = ShadowDialog.getLatestDialog();
        View content = express.getWindow().getDecorView();
        assertEquals("顺丰速运", text(content, R.id.tv_express_name));
        assertEquals("SF1029384756", text(content, R.id.tv_express_number));
        assertEquals("江苏省南京市玄武区中山路1号", text(content, R.id.tv_address));
        // Closing the dialog first lets the next clicks reach the list below it.
        content.findViewById(R.id.iv_close).performClick();

        click(find(mine, "好好说话"));
        assertOpensDetail(main, "2", 1);
        click(find(mine, "如何倾听孩子"));
        assertOpensDetail(main, "1", 1);
    }

    @Test
    public void anExpiredCourseIsRenewedByPointsAtItsRenewalPriceAndIsBackAmongMyCourses() {
        login();
        JsonObject user = api.state.find("users", "user_id", "1");
        user.getAsJsonArray("signed").add("2");
        user.addProperty("pay_points", "500");
        // The seed's gift voucher of course 2 would renew it for nothing: voided, the renewal is paid.
        api.state.find("points_batches", "id", "3").getAsJsonArray("codes").get(0).getAsJsonObject().addProperty("is_delete", 1);
        JsonObject order = api.state.find("catalog_orders", "order_sn", "XL2024050101");
        // Seconds, as the server stores them: one day ago, so order XL2024050101 of course 2 is
        // expired.
        order.addProperty("use_end_time", System.currentTimeMillis() / 1000 - 86400);
        MainActivity main = main();
        main.findViewById(R.id.rbtn_course).performClick();
        View courses = child(main, CourseBuyFragment.class);
        waitUntil(() -> find(courses, "好好说话") != null);
        assertEquals(View.VISIBLE, courses.findViewById(R.id.tv_invalid).getVisibility());

        click(find(courses, "好好说话"));
        Activity detail = follow(main);
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> "我要续费".equals(text(page, R.id.tv_action_btn)));
        // The button's price is the renewal price, ¥19.00, and the payment page later offers 190
        // points for the same sum.
        assertEquals("¥19.00", text(page, R.id.tv_action_price));
        click(page.findViewById(R.id.ll_action_btn));
        Activity pay = follow(detail);
        waitUntil(() -> visibleTexts(pay).containsAll(Arrays.asList("好好说话", "¥19.00", "190积分兑换")));
        // Choosing points switches the payable amount from yuan to 190 points.
        click(pay.findViewById(R.id.ll_point));
        assertEquals("190积分", text(pay.getWindow().getDecorView(), R.id.tv_payable));
        click(pay.findViewById(R.id.tv_pay_btn));
        Activity payment = follow(pay);
        waitUntil(payment::isFinishing);
        // 500 − 190 = 310, so exactly the renewal price was taken from the user's points.
        assertEquals("310", user.get("pay_points").getAsString());
        // The new end lies more than 364 days from now, so the renewal added about a year and did
        // not just clear the expiry.
        assertTrue(order.get("use_end_time").getAsLong() > System.currentTimeMillis() / 1000 + 364 * 86400L);

        // A fresh MainActivity reloads the list, so the renewed course must now appear under
        // R.id.mlv with no expired header.
        MainActivity again = main();
        again.findViewById(R.id.rbtn_course).performClick();
        View mine = child(again, CourseBuyFragment.class);
        waitUntil(() -> find(mine.findViewById(R.id.mlv), "好好说话") != null);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_invalid).getVisibility());
    }

    @Test
    public void learningRecordsOpenTheirCourseAndAreDeletedOneByOneOrAll() {
        login();
        api.state.find("users", "user_id", "1").getAsJsonArray("signed").add("3");
        MainActivity main = main();
        main.findViewById(R.id.rbtn_course).performClick();
        // rb_course switches the tab to learning records, after course 3 was signed so that its
        // lesson record shows.
        main.findViewById(R.id.rb_course).performClick();
        View records = child(main, CourseStudyFragment.class);
        waitUntil(() -> find(records, "第一课 汇报的结构") != null && find(records, "第一课 放下手机") != null);
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_count_yigou));
        click(find(records, "第一课 汇报的结构"));
        // A lesson record opens VideoDetailActivity with its course id and lesson id as strings.
        Intent lesson = started(main, VideoDetailActivity.class);
        assertEquals("3", lesson.getStringExtra("subject_id"));
        assertEquals("31", lesson.getStringExtra("class_id"));
        click(find(records, "第一课 放下手机"));
        // The "第一课 放下手机" record opens its series, id 1 with subject_type 2, and not the video
        // screen.
        assertOpensDetail(main, "1", 2);

        View row = find(records, "第一课 汇报的结构");
        // The text view is nested inside its row, so the loop climbs parents until it finds an
        // ancestor that holds the row's own delete button.
        while (row.findViewById(R.id.ll_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> find(records, "第一课 汇报的结构") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The header count follows the deletion, going from 2 to 1.
        waitUntil(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tv_count_yigou)));

        click(find(records, "清空学习记录"));
        // md_tv3 is the confirming button of the dialog; once confirmed the list shows its empty
        // view.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitUntil(() -> records.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "0".equals(text(main.getWindow().getDecorView(), R.id.tv_count_yigou)));
        // The server must hold no learning record of user "1" afterwards, not only an empty
        // screen.
        for (JsonElement record : api.state.list("catalog_learn")) {
            assertTrue(!record.getAsJsonObject().get("user_id").getAsString().equals("1"));
        }
    }

    @Test
    public void withoutALoginTheCourseTabOffersOne() {
        MainActivity main = main();
        main.findViewById(R.id.rbtn_course).performClick();
        // Without a login the tab shows its login panel in place of the lists.
        waitUntil(() -> main.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals("尚未登录，无法查看", text(main.findViewById(R.id.ll_login), R.id.tv_empty));
        main.findViewById(R.id.tv_login).performClick();
        started(main, LoginActivity.class);
    }
}
