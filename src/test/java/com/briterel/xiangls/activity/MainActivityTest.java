/*
 * Exercises MainActivity as the user meets it: switching among its four tab fragments, the back
 * key, the activity pop-up that opens a course, the update dialog and the permission request at
 * start. open() sets the server's version to 1.0 so no update is offered. The one test that wants
 * an update builds the activity itself. Whether a tab is on screen is judged by its fragment being
 * present and not hidden.
 */
package com.briterel.xiangls.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.fragment.CourseFragment;
import com.briterel.xiangls.fragment.HomeFragment;
import com.briterel.xiangls.fragment.MessageFragment;
import com.briterel.xiangls.fragment.MineFragment;
import com.briterel.xiangls.util.CheckPermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: its four tabs, the back key, the activity pop-up, the update check and permissions. */
public class MainActivityTest extends AppTestBase {

    private MainActivity open() {
        api.state.data.getAsJsonObject("version").addProperty("version", "1.0");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Uses the hidden state of the first fragment of that type; a type never added counts as not
     * shown.
     */
    private static boolean shown(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }

    private static void back(MainActivity main) {
        // The key goes straight to onKeyDown, so only the activity's own back handling is
        // exercised.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> true);
    }

    @Test
    public void tabsSwitchBackGoesHomeAndASecondBackExits() {
        MainActivity main = open();
        // The pop-up is hidden first; only tab switching is under test here.
        main.findViewById(R.id.rl_activity_item).setVisibility(View.GONE);
        assertTrue(shown(main, HomeFragment.class));
        main.findViewById(R.id.rbtn_course).performClick();
        waitUntil(() -> true);
        assertTrue(shown(main, CourseFragment.class));
        assertFalse(shown(main, HomeFragment.class));
        main.findViewById(R.id.rbtn_message).performClick();
        waitUntil(() -> true);
        assertTrue(shown(main, MessageFragment.class));
        main.findViewById(R.id.rbtn_mine).performClick();
        waitUntil(() -> true);
        assertTrue(shown(main, MineFragment.class));

        // From Mine, the first back returns to Home, the second only shows the exit toast, and the
        // third finishes the activity.
        back(main);
        assertTrue(shown(main, HomeFragment.class));
        assertFalse(main.isFinishing());
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theActivityPopUpOpensItsCourse() {
        MainActivity main = open();
        View popUp = main.findViewById(R.id.rl_activity_item);
        // The pop-up shows once its data arrives; its image opens course 2 with subject_type 1,
        // and the default of 0 keeps a missing extra from passing.
        waitUntil(() -> popUp.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_activity).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailCourseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("subject_type", 0));
    }

    private static Dialog updateDialog() {
        // Only a showing dialog that holds tv_prompt counts, so with none the method returns null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_prompt) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // Every permission the utility lists is granted so that none is requested; the version is
        // left unchanged, so the server offers 9.9.0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CheckPermissionUtils.checkPermission(RuntimeEnvironment.getApplication()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString().contains("9.9.0"));
        dialog.findViewById(R.id.tv_call).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        // Tapping tv_call downloads the package and then starts a VIEW intent with the Android
        // package MIME type, the form handed to the installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theSameVersionOffersNothing() {
        MainActivity main = open();
        // Waiting for both the update request and the pop-up, then one more second, gives a late
        // dialog time to appear before its absence is checked.
        waitUntil(() -> api.state.requests.contains("index/update")
                && main.findViewById(R.id.rl_activity_item).getVisibility() == View.VISIBLE);
        advance(1000);
        assertNull(updateDialog());
    }

    @Test
    public void missingPermissionsAreRequestedAtStart() {
        MainActivity main = open();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request at start uses code 100 and includes CAMERA; once these permissions are
        // granted, a second MainActivity requests nothing.
        assertEquals(100, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
