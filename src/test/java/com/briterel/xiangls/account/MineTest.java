/*
 * Drives the Mine tab of MainActivity and the PersonalActivity profile screen against the test
 * server, whose user record (user_id 1) each test reads or edits through api.state. Tests edit
 * that record before opening a screen, so the screen's request returns the edited values. After an
 * action, they check both the stored record and LoginHelper's cached user. mineTab() must come
 * after such edits, since building MainActivity is what sends the request.
 */
package com.briterel.xiangls.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.mine.ChangeNickNameActivity;
import com.briterel.xiangls.activity.mine.PersonalActivity;
import com.briterel.xiangls.fragment.MineFragment;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab and the profile: the dashboard, the avatar, the nickname and copying the codes. */
public class MineTest extends AppTestBase {

    private MainActivity main;

    private JsonObject user() {
        return api.state.find("users", "user_id", "1");
    }

    /** Opens the Mine tab, which asks the server for the user's data. */
    private View mineTab() {
        // Version 1.0 keeps the update dialog away, and the activity pop-up is hidden before the
        // Mine button is tapped.
        api.state.data.getAsJsonObject("version").addProperty("version", "1.0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_activity_item).setVisibility(View.GONE);
        main.findViewById(R.id.rbtn_mine).performClick();
        // The tab's view comes from whichever MineFragment the fragment manager holds; with none,
        // the test fails at once rather than on a null view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theDashboardShowsTheUserAsTheServerHasIt() {
        login();
        user().addProperty("pay_points", "250");
        user().addProperty("is_teacher", "1");
        View tab = mineTab();
        // The name appears only once the server's answer is applied, so the asserts after it wait
        // on it; A0001 is not set here and comes from the stored record.
        waitUntil(() -> text(tab, R.id.tv_login_name).equals("学员小王"));
        assertEquals("250", text(tab, R.id.tv_point));
        assertEquals("A0001", text(tab, R.id.tv_referee));
        assertEquals("开通VIP享受特权", text(tab, R.id.tv_vip));
        // With is_teacher set to 1, the course entry shows and the student entry stays hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_student).getVisibility());
    }

    @Test
    public void loggedOutTheDashboardSendsEachEntryToLogin() {
        View tab = mineTab();
        // Without login(), the name field shows the login label, and the points entry starts
        // LoginActivity.
        waitUntil(() -> text(tab, R.id.tv_login_name).equals("登录"));
        tab.findViewById(R.id.ll_point).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReferralAndMonitorCodesAreCopied() {
        login();
        user().addProperty("user_code_teacher", "T0001");
        View tab = mineTab();
        waitUntil(() -> tab.findViewById(R.id.tv_copy_monitor).getVisibility() == View.VISIBLE
                && text(tab, R.id.tv_monitor).equals("T0001"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        tab.findViewById(R.id.tv_copy_referee).performClick();
        // Each tap replaces the clipboard's primary clip, so the second check sees only the
        // monitor code.
        assertEquals("A0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tab.findViewById(R.id.tv_copy_monitor).performClick();
        assertEquals("T0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        login();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.ll_head).performClick();
        // tv_xuanze in the dialog opened by the head row is the choice that starts the image
        // picker, which Pictures then answers with one picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xuanze).performClick();
        Pictures.answer(personal, Pictures.picker(personal));
        // The cached head picture starts out ending in head1.png; once it changes, the stored user
        // must hold the same uploaded file URL.
        waitUntil(() -> !LoginHelper.getUserInfo().getHead_pic().endsWith("head1.png"));
        String head = user().get("head_pic").getAsString();
        assertTrue(head.matches(api.url() + "files/upload\\d+\\.jpg"));
        assertEquals(head, LoginHelper.getUserInfo().getHead_pic());
    }

    @Test
    public void theNicknameIsChanged() {
        login();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("学员小王", text(personal.getWindow().getDecorView(), R.id.tv_name));
        personal.findViewById(R.id.ll_name).performClick();
        ChangeNickNameActivity change = (ChangeNickNameActivity) follow(personal);
        EditText name = change.findViewById(R.id.et_con);
        assertEquals("学员小王", name.getText().toString());
        // The spaces are typed on purpose, since the stored and cached nickname are expected
        // without them.
        name.setText("  小王同学 ");
        change.findViewById(R.id.titlebar_tv_right).performClick();
        // Finishing marks that the save returned; only then are the stored and cached names
        // compared.
        waitUntil(change::isFinishing);
        assertEquals("小王同学", user().get("nickname").getAsString());
        assertEquals("小王同学", LoginHelper.getUserInfo().getNickname());
    }
}
