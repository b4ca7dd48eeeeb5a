/*
 * Exercises the Message tab of MainActivity against the test API server. messageTab sets the
 * server's version record, opens MainActivity, hides rl_activity_item, switches to the message tab
 * and returns the MessageFragment's view. rows digs into its MineNewsFragment child and gathers
 * each swipe_ll row in layout order, and titles reads their tv_title texts. Tests log in and wait
 * for three rows before they check the order, open a message that must then be marked read on the
 * server, or delete one. Without a login the tab shows a prompt instead.
 */
package com.briterel.xiangls.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.message.MessageDetailActivity;
import com.briterel.xiangls.fragment.MessageFragment;
import com.briterel.xiangls.fragment.minemessage.MineNewsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Message tab: the user's notifications, reading one and deleting one. */
public class MessagesTest extends AppTestBase {

    private MainActivity main;

    private View messageTab() {
        // Changed on the server before MainActivity exists, so any version request made while the
        // activity starts sees 1.0.
        api.state.data.getAsJsonObject("version").addProperty("version", "1.0");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_activity_item).setVisibility(View.GONE);
        main.findViewById(R.id.rbtn_message).performClick();
        // The fragment is found through the manager after the click rather than kept, so the tab's
        // current instance is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no message tab");
    }

    /** The notification rows the list shows, in order. */
    private List<View> rows() {
        // Looked up afresh on every call, so each poll inside waitUntil sees the list as it is
        // now, after reloads or deletions.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MineNewsFragment) {
                        List<View> rows = new ArrayList<>();
                        collect(child.getView(), rows);
                        return rows;
                    }
                }
            }
        }
        throw new AssertionError("no notification list");
    }

    private static void collect(View view, List<View> rows) {
        // The walk stops at a row, so views inside a row are never searched. A view that is not a
        // group ends its branch.
        if (view.getId() == R.id.swipe_ll) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theListShowsTheUsersNotificationsNewestFirst() {
        login();
        messageTab();
        // Rows appear only after the list request is answered, so the test polls instead of
        // counting at once.
        waitUntil(() -> rows().size() == 3);
        assertEquals(Arrays.asList("报名成功", "系统通知", "积分到账"), titles());
        assertEquals("2024-05-02 10:00:00", ((TextView) rows().get(0).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void openingANotificationShowsItAndMarksItRead() {
        login();
        messageTab();
        waitUntil(() -> rows().size() == 3);
        // The first row is expected to be message 1; its click starts MessageDetailActivity, which
        // follow then opens.
        rows().get(0).findViewById(R.id.ll_item).performClick();
        MessageDetailActivity detail = (MessageDetailActivity) follow(main);
        assertEquals("报名成功", ((TextView) detail.findViewById(R.id.titlebar_text_title)).getText().toString());
        assertEquals("您已成功报名《如何倾听孩子》，现在就可以开始学习。",
                ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        // The read flag changes on the server after the detail opens, so it is polled rather than
        // checked once.
        waitUntil(() -> api.state.find("account_messages", "message_id", "1").get("is_read").getAsInt() == 1);
    }

    @Test
    public void deletingANotificationRemovesItOnTheServerAndFromTheList() {
        login();
        messageTab();
        waitUntil(() -> rows().size() == 3);
        // Deletes the middle row; the server record with message_id 2 has to be gone and the list
        // has to close up around it.
        rows().get(1).findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> rows().size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("报名成功", "积分到账"), titles());
        assertNull(api.state.find("account_messages", "message_id", "2"));
    }

    @Test
    public void withoutALoginTheTabAsksToLogIn() {
        // No login() is called here, so the app has no token; the tab has to show the prompt and
        // list no rows.
        View tab = messageTab();
        View prompt = tab.findViewById(R.id.ll_login);
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        assertEquals("尚未登录，无法查看", ((TextView) prompt.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals(0, rows().size());
    }
}
