/*
 * Opens the detail screen for a course (subject_type 1) or a series (subject_type 2) and drives
 * its action button, lesson rows and enrolment panels. Each test checks the button text, toasts,
 * started intents and the server's stored records. Tests change the seeded course, series or
 * voucher state before login or before building a new screen. The voucher and lesson-lock tests
 * build a second screen after changing that state. Enrolment in a course shows in signed(), and
 * enrolment in a series shows in study_series_signed.
 */
package com.briterel.xiangls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.CoursePayActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.course.DetailCourseCopyActivity;
import com.briterel.xiangls.activity.course.ShippingAddressActivity;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.util.MMediaPlayer;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

/** Course and series detail: header, lessons, intro, enrolment (password, address, voucher), study. */
public class CourseDetailTest extends StudyBase {

    private DetailCourseActivity detail(String id, int type) {
        // Builds and starts the screen with the id and subject_type extras. It then waits until
        // the action button is visible and the lesson list has at least one row, so callers can
        // read both at once.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DetailCourseActivity.class)
                .putExtra("id", id).putExtra("subject_type", type);
        DetailCourseActivity a = Robolectric.buildActivity(DetailCourseActivity.class, intent).setup().get();
        waitUntil(() -> a.findViewById(R.id.ll_action_btn).getVisibility() == View.VISIBLE && rows(lessons(a)) > 0);
        return a;
    }

    private static RecyclerView lessons(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    private static void waitButton(Activity a, String text) {
        // Polls because the button text changes only after the enrolment request returns.
        waitUntil(() -> text.equals(text(a, R.id.tv_action_btn)));
    }

    @Test
    public void aFreeCourseShowsItsLessonsAndIntroEnrolsAndGoesOnToItsFirstLesson() {
        login();
        DetailCourseActivity a = detail("1", 1);
        List<String> texts = visibleTexts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("课程详情", "如何倾听孩子", "0次学习", "已开课2节", "共2节课",
                "课节列表", "课程介绍", "第一课 放下手机", "试看", "第二课 复述感受", "我要报名")));
        WebView intro = (WebView) a.findViewById(R.id.web_about);
        // The intro is loaded as HTML data into the WebView, so its text is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("学会倾听，读懂孩子的情绪。"));

        // Course 1 is free, so one tap enrols: the button text changes, signed holds the course id
        // and the study count goes from 0 to 1.
        tap(a, R.id.ll_action_btn);
        waitButton(a, "已报名,去学习");
        waitToast("报名成功");
        assertEquals("[\"1\"]", signed().toString());
        assertEquals("1次学习", text(a, R.id.tv_study_num));

        // Enrolled: the button opens the course's first lesson.
        tap(a, R.id.ll_action_btn);
        // The intent names the audio screen even though lesson 11 is a video.
        Intent study = started(a);
        assertEquals(MediaDetailActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("11", study.getStringExtra("class_id"));
        // The first lesson is a video: the audio screen hands it on to the video screen.
        Activity media = follow(a);
        // The hand-off happens after the audio screen loads, so the test waits for the intent it
        // starts.
        waitUntil(() -> started(media) != null);
        assertEquals(VideoDetailActivity.class.getName(), started(media).getComponent().getClassName());
        assertEquals("11", started(media).getStringExtra("class_id"));
    }

    @Test
    public void anEncryptedCourseEnrolsOnlyWithItsPassword() {
        login();
        DetailCourseActivity a = detail("3", 1);
        // Each round taps the button to reopen the password dialog. The wrong 1234 gives an error
        // toast and no enrolment, then 8866 enrols course 3.
        for (String password : new String[]{"1234", "8866"}) {
            tap(a, R.id.ll_action_btn);
            Dialog dialog = dialogWith(R.id.et_code);
            ((EditText) dialog.findViewById(R.id.et_code)).setText(password);
            tap(dialog.findViewById(R.id.btn_sure));
            if (password.equals("1234")) {
                waitToast("课程密码错误");
                assertEquals(0, signed().size());
            }
        }
        waitButton(a, "已报名,去学习");
        assertEquals("[\"3\"]", signed().toString());
    }

    @Test
    public void aCourseThatShipsGoodsEnrolsWithTheChosenAddress() {
        course("1").addProperty("is_shipping", 1);
        login();
        DetailCourseActivity a = detail("1", 1);
        tap(a, R.id.ll_action_btn);
        // With is_shipping set, the tap opens the confirm panel instead of enrolling; confirming
        // before any address is chosen only shows a toast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_coupon_bg_out).getVisibility());
        tap(a, R.id.btn_sure);
        assertEquals("请设置地址后确认", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        tap(a, R.id.ll_address_chose);
        // Keeps the request intent so the address form's result can be returned to the detail
        // screen against it.
        Intent asked = started(a);
        ShippingAddressActivity form = (ShippingAddressActivity) follow(a);
        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) form.findViewById(R.id.et_address)).setText("中山路1号");
        tap(form, R.id.tv_address);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepts the region picker's current choice; that region forms the start of the address
        // line shown and the district code stored.
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        tap(form.mTvRight);
        // Tapping the title bar's right button finishes the form with its result.
        assertTrue(form.isFinishing());
        shadowOf(a).receiveResult(asked, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("江苏省南京市玄武区 中山路1号", text(a, R.id.tv_address));

        tap(a, R.id.btn_sure);
        waitButton(a, "已报名,去学习");
        // The first stored shipping record carries the name, district and street entered in the
        // form.
        JsonObject shipping = api.state.list("study_shipping").get(0).getAsJsonObject();
        assertEquals("王小明", shipping.get("consignee").getAsString());
        assertEquals("320102", shipping.get("district").getAsString());
        assertEquals("中山路1号", shipping.get("address").getAsString());
    }

    @Test
    public void aPaidCourseGoesToPurchaseAndAGiftVoucherHeldEnrolsInItForNothing() {
        // The seed user holds the gift voucher G000301 of course 2; voided, it is not offered.
        JsonObject gift = api.state.find("points_batches", "id", "3").getAsJsonArray("codes").get(0).getAsJsonObject();
        gift.addProperty("is_delete", 1);
        login();
        DetailCourseActivity a = detail("2", 1);
        // With the voucher voided, course 2 stays at full price, so the button reads buy now and
        // starts the payment screen with the course id.
        assertEquals("立即购买", text(a, R.id.tv_action_btn));
        assertEquals("¥49.00", text(a, R.id.tv_action_price));
        tap(a, R.id.ll_action_btn);
        assertEquals(CoursePayActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("2", started(a).getStringExtra("id"));

        gift.remove("is_delete");
        // A new screen is built after the voucher is restored; it shows a price of 0 beside the
        // old price of 49.00.
        DetailCourseActivity b = detail("2", 1);
        assertEquals("券后价", text(b, R.id.tv_action_btn));
        assertEquals("¥0", text(b, R.id.tv_action_price));
        assertEquals("¥49.00", text(b, R.id.tv_action_price_old));
        tap(b, R.id.ll_action_btn);
        assertEquals(View.VISIBLE, b.findViewById(R.id.rl_coupon_bg_out).getVisibility());
        assertEquals("使用赠礼券报名课程", text(b, R.id.tv_txt));
        // Confirming in the voucher panel enrols for free, stamps use_time on the voucher code and
        // adds course 2 to signed.
        tap(b, R.id.btn_sure);
        waitButton(b, "已报名,去学习");
        assertTrue(gift.has("use_time"));
        assertEquals("[\"2\"]", signed().toString());
    }

    @Test
    public void lessonsOpenForTrialOrEnrolmentAndAreLockedOtherwise() {
        login();
        DetailCourseActivity a = detail("1", 1);
        // Row 1 is lesson 12, locked before enrolment: tapping it shows a toast and starts
        // nothing.
        View locked = row(lessons(a), 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_class_lock).getVisibility());
        tap(locked.findViewById(R.id.product_cell_layout1));
        assertEquals("请先报名后学习", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        // Row 0, a trial lesson, opens the video screen directly with mIs_admin 0.
        tap(row(lessons(a), 0).findViewById(R.id.product_cell_layout1));
        Intent trial = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals("11", trial.getStringExtra("class_id"));
        assertEquals(0, trial.getIntExtra("mIs_admin", -1));

        signed().add("1");
        // After enrolling, a new screen shows row 1 unlocked, and it now opens the audio screen
        // for lesson 12.
        DetailCourseActivity b = detail("1", 1);
        View open = row(lessons(b), 1);
        assertEquals(View.GONE, open.findViewById(R.id.iv_class_lock).getVisibility());
        tap(open.findViewById(R.id.product_cell_layout1));
        assertEquals(MediaDetailActivity.class.getName(), started(b).getComponent().getClassName());
        assertEquals("12", started(b).getStringExtra("class_id"));
    }

    @Test
    public void aClosedSignUpBlocksTheButtonAndEveryLesson() {
        // With is_signEnd set, sign-up is closed: the button shows a closed label and is not
        // clickable, and even the trial lesson at row 0 only shows a toast.
        course("1").addProperty("is_signEnd", 1);
        login();
        DetailCourseActivity a = detail("1", 1);
        assertEquals("报名已截止", text(a, R.id.tv_action_btn));
        assertFalse(a.findViewById(R.id.ll_action_btn).isClickable());
        tap(row(lessons(a), 0).findViewById(R.id.product_cell_layout1));
        assertEquals("报名已截止，无法学习", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
    }

    @Test
    public void aSeriesListsItsCoursesEnrolsAndOpensTheirLessonsAsEnrolled() {
        api.state.find("series", "id", "1").addProperty("is_charge", 1);
        // The seed user's coupon of the series, voided: enrolment is free.
        api.state.find("points_batches", "id", "1").getAsJsonArray("codes").get(0).getAsJsonObject().addProperty("is_delete", 1);
        login();
        DetailCourseActivity a = detail("1", 2);
        List<String> texts = visibleTexts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("系列详情", "亲子沟通系列", "已上线2套", "共2套课程",
                "课程列表", "系列介绍", "如何倾听孩子", "好好说话")));
        // Before enrolment, a course row of the series is blocked with the same toast as a locked
        // lesson.
        tap(row(lessons(a), 0).findViewById(R.id.product_cell_layout1));
        assertEquals("请先报名后学习", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        tap(a, R.id.ll_action_btn);
        waitButton(a, "已报名,去学习");
        // Series enrolment is stored in study_series_signed and leaves signed empty, yet the
        // series' courses then open as enrolled.
        assertEquals(1, api.state.list("study_series_signed").size());
        assertEquals(0, signed().size());

        tap(row(lessons(a), 0).findViewById(R.id.product_cell_layout1));
        // The course row opens a separate course screen, where lesson 12 starts with mIs_admin 1.
        DetailCourseCopyActivity copy = (DetailCourseCopyActivity) follow(a);
        waitUntil(() -> rows(lessons(copy)) == 2);
        tap(row(lessons(copy), 1).findViewById(R.id.product_cell_layout1));
        Intent lesson = started(copy);
        assertEquals("12", lesson.getStringExtra("class_id"));
        assertEquals(1, lesson.getIntExtra("mIs_admin", 0));
        // The series opens the course's locked lesson: its audio plays without a trial limit.
        follow(copy);
        // Waits for the static player to exist, then compares its data source through
        // Robolectric's DataSource.
        waitUntil(() -> MMediaPlayer.mediaPlayer != null);
        assertEquals(DataSource.toDataSource(api.url() + "files/lesson12.mp3"),
                shadowOf(MMediaPlayer.mediaPlayer).getDataSource());
    }
}
