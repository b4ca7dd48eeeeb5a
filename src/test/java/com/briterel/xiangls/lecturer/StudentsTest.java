/*
 * Opens the students screen as a monitor (is_teacher "0", is_monitor "1") and checks the class
 * spinner, name search, binding a new student by code, moving a student to another class, and
 * handing vouchers out. Screens started along the way are followed with follow(), and their
 * results are handed back with result(), because Robolectric does not return activity results on
 * its own. pick() drives the class picker that both the bind dialog and the edit icon open. The
 * assertions read the screen texts and the stored users, and the voucher test also checks a stored
 * code's owner.
 */
package com.briterel.xiangls.lecturer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.mine.MineStudentActivity;
import com.briterel.xiangls.activity.mine.SelectCodeActivity;
import com.briterel.xiangls.activity.mine.SelectStudentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A class monitor's students, by class and name; binding one by code; moving one; handing them vouchers. */
public class StudentsTest extends LecturerBase {

    private MineStudentActivity students() {
        MainActivity main = mine("0", "1");
        // The monitor role swaps the Mine tab's entries: the course entry is hidden and the
        // student entry is visible.
        assertEquals(View.GONE, main.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_student).getVisibility());
        MineStudentActivity students = (MineStudentActivity) open(main, R.id.ll_student);
        waitUntil(() -> shown(students, "张同学(学员小张)"));
        return students;
    }

    private static void search(MineStudentActivity students, String name) {
        EditText search = students.findViewById(R.id.et_search);
        search.setText(name);
        students.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void aMonitorSeesTheStudentsAndFiltersThemByClassAndName() {
        MineStudentActivity students = students();
        View list = students.findViewById(R.id.rlv);
        // The first load lists two students, whose rows name both classes, one and two.
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("2", "个学员", "学员小李", "账号: 13800138002", "所属学期：一班", "所属学期：二班")));
        Spinner classes = students.findViewById(R.id.spinner_num);
        // The spinner starts on 一班.
        assertEquals("一班", ((TextView) classes.getSelectedView()).getText().toString());

        // 学员小李 is not found under the preselected 一班, so the empty view appears.
        search(students, "小李");
        waitUntil(() -> students.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Spinner position 0 is an entry other than the preselected 一班, and with it the same
        // search finds 学员小李.
        classes.setSelection(0);
        // The condition is already true, so this call only gives the selection change a pass
        // before searching again.
        waitUntil(() -> true);
        search(students, "小李");
        waitUntil(() -> shown(students, "学员小李"));
        assertFalse(shown(students, "张同学(学员小张)"));
        // The count shows the single match.
        assertEquals("1", ((TextView) students.findViewById(R.id.tv_modde)).getText().toString());
    }

    /** Opens the class picker from the screen, taps the class and confirms. */
    private static SelectCodeActivity pick(Activity from, String number) {
        // The picker is the screen most recently started from the given one, and its classes load
        // asynchronously, hence the wait before tapping.
        SelectCodeActivity picker = (SelectCodeActivity) follow(from);
        waitUntil(() -> shown(picker, number));
        tap(picker.findViewById(R.id.lfv), number);
        // The title bar's right text confirms the choice and sets the picker's result, which the
        // caller hands back with result().
        picker.findViewById(R.id.titlebar_tv_right).performClick();
        return picker;
    }

    @Test
    public void aMonitorBindsANewStudentByCodeIntoAClassWithARemark() {
        MineStudentActivity students = students();
        students.findViewById(R.id.iv_bangding).performClick();
        Dialog bind = dialog();
        ((EditText) bind.findViewById(R.id.et_code)).setText("T0006");
        // tv_check looks up the code and fills ll_info with the name and account found.
        bind.findViewById(R.id.tv_check).performClick();
        waitUntil(() -> bind.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        assertEquals("新用户小赵", ((TextView) bind.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("账号: 13800138006", ((TextView) bind.findViewById(R.id.tv_account)).getText().toString());

        // In the dialog, spinner_num is a text that opens the class picker, not a real Spinner.
        bind.findViewById(R.id.spinner_num).performClick();
        result(students, pick(students, "一班"));
        assertEquals("一班", ((TextView) bind.findViewById(R.id.spinner_num)).getText().toString());
        ((EditText) bind.findViewById(R.id.mark_name)).setText("赵同学");
        bind.findViewById(R.id.btn_sure).performClick();
        // The new row shows the remark first and the user's name in brackets.
        waitUntil(() -> shown(students, "赵同学(新用户小赵)"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isShowing());
        // The student is tied to the monitor (user 1) through first_student, and first_student_mid
        // stores "1".
        assertEquals("1", user("6").get("first_student").getAsString());
        assertEquals("1", user("6").get("first_student_mid").getAsString());
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndBindsNobody() {
        MineStudentActivity students = students();
        students.findViewById(R.id.iv_bangding).performClick();
        Dialog bind = dialog();
        ((EditText) bind.findViewById(R.id.et_code)).setText("A0006");
        bind.findViewById(R.id.tv_check).performClick();
        waitUntil(() -> "绑定码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, bind.findViewById(R.id.ll_info).getVisibility());
        // Confirming after a failed lookup only closes the dialog, and no bind request is sent.
        bind.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> true);
        assertFalse(bind.isShowing());
        assertFalse(api.state.requests.contains("user/user_bind_lower"));
    }

    @Test
    public void aMonitorMovesAStudentToAnotherClassWithANewRemark() {
        MineStudentActivity students = students();
        ((Spinner) students.findViewById(R.id.spinner_num)).setSelection(0);
        // The edit icon of 张同学's row opens the class picker, prefilled with the current remark.
        row(students.findViewById(R.id.rlv), "张同学(学员小张)").findViewById(R.id.iv_ed).performClick();
        SelectCodeActivity picker = (SelectCodeActivity) follow(students);
        EditText remark = picker.findViewById(R.id.mark_name);
        assertEquals("张同学", remark.getText().toString());
        waitUntil(() -> shown(picker, "二班"));
        tap(picker.findViewById(R.id.lfv), "二班");
        remark.setText("小张同学");
        picker.findViewById(R.id.titlebar_tv_right).performClick();
        // The picker finishes only after its confirm has been handled, so its result is read after
        // that.
        waitUntil(picker::isFinishing);
        result(students, picker);
        waitUntil(() -> shown(students, "小张同学(学员小张)"));
        // Index 3 of the row's texts is the class label, now 二班.
        assertEquals("所属学期：二班", texts(row(students.findViewById(R.id.rlv), "小张同学(学员小张)")).get(3));
        // Moving the student changes the stored first_student_mid from the old value to "2".
        assertEquals("2", user("2").get("first_student_mid").getAsString());
    }

    @Test
    public void aMonitorHandsVouchersToAsManyStudentsAsAreLeft() {
        // The test logs in directly and starts SelectStudentActivity with its extras, skipping the
        // Mine tab.
        user("1").addProperty("is_monitor", "1");
        login();
        // Batch 90, owned by user 1, holds a single code, so only one student can receive it.
        JsonObject batch = new JsonObject();
        batch.addProperty("id", "90");
        batch.addProperty("user_id", "1");
        JsonObject code = new JsonObject();
        code.addProperty("points_sn", "C9001");
        JsonArray codes = new JsonArray();
        codes.add(code);
        batch.add("codes", codes);
        api.state.list("points_batches").add(batch);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStudentActivity.class)
                .putExtra("subject_id", "2").putExtra("subject_type", "1").putExtra("select_enable", 1)
                .putExtra("subject_points_id", "90").putExtra("type", "1");
        SelectStudentActivity select = Robolectric.buildActivity(SelectStudentActivity.class, intent).setup().get();
        settle();
        ((Spinner) select.findViewById(R.id.spinner_num)).setSelection(0);
        settle();
        select.findViewById(R.id.tv_search).performClick();
        settle();

        tap(select.findViewById(R.id.lfv), "学员小李");
        waitUntil(() -> select.findViewById(R.id.lfv).findViewById(R.id.iv_select).isSelected());
        tap(select.findViewById(R.id.lfv), "张同学(学员小张)");
        // The second tap is refused with a toast, because the one code is already spoken for.
        assertEquals("已达到可分享的最大数量", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.titlebar_tv_right).performClick();
        waitUntil(select::isFinishing);
        // The screen finishes with result code 1003 after handing the code out.
        assertEquals(1003, shadowOf(select).getResultCode());
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());
        // The single code now belongs to user 3, the student picked first.
        assertEquals("3", code.get("user_id").getAsString());
    }
}
