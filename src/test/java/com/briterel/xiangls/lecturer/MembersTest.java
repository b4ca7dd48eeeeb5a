/*
 * Opens the members screen from the Mine tab as a user with neither role, then checks paging,
 * phone search, the period and date-range filters, and binding a member by code. rows() counts
 * member rows by their "账号: " prefix, and most assertions wait on that count because each filter
 * change reloads the list. search() and filter() work the screen as a user would: the keyboard
 * action key for search, and the popup opened by the filter text for periods and dates. The
 * binding test also reads the stored users and the list of requests sent.
 */
package com.briterel.xiangls.lecturer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.mine.MineSubordinateActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A user's members (下级) by page, phone and binding period; binding one by code. */
public class MembersTest extends LecturerBase {

    private MineSubordinateActivity members() {
        // Both role flags are "0", so this checks that the members entry is reached without the
        // teacher or monitor roles.
        MineSubordinateActivity members = (MineSubordinateActivity) open(mine("0", "0"), R.id.ll_mine_lower);
        waitUntil(() -> shown(members, "会员小刘"));
        return members;
    }

    private static int rows(MineSubordinateActivity members) {
        int n = 0;
        for (String text : texts(members.findViewById(R.id.rlv))) {
            // Each member row shows exactly one text starting with "账号: ", so the sum equals the
            // number of rows on screen.
            n += text.startsWith("账号: ") ? 1 : 0;
        }
        return n;
    }

    /** Types into the search field and presses the keyboard's action key. */
    private static void search(MineSubordinateActivity members, String phone) {
        EditText search = members.findViewById(R.id.et_search);
        // Focus goes to the field first, so the editor action reaches it as if it came from the
        // keyboard.
        shadowOf(members).setCurrentFocus(search);
        search.setText(phone);
        // Masking imeOptions with IME_MASK_ACTION sends whatever action the field is configured
        // with, not a fixed one.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    private static PopupWindow filter(MineSubordinateActivity members) {
        members.findViewById(R.id.tv_shaixuan).performClick();
        // The condition is already true, so this call is used only for what waitUntil does besides
        // checking, letting the click's popup appear before getLatestPopupWindow is read.
        waitUntil(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The 2000dp-tall screen gives the list room to lay out every loaded row, so rows() can count
     * up to ten at once.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void membersComeByPageAndBySearchedPhone() {
        JsonArray users = api.state.list("users");
        // Adds ten copies of user 4 with ids 90 to 99, phones 13900000000 to 13900000009 and
        // binding times one second apart, making twelve members in all.
        for (int i = 0; i < 10; i++) {
            JsonObject member = user("4").deepCopy();
            member.addProperty("user_id", "9" + i);
            member.addProperty("mobile", "1390000000" + i);
            member.addProperty("first_lower_at", 1700000000 + i);
            users.add(member);
        }
        MineSubordinateActivity members = members();
        // The total is 12, the ten copies plus the two seeded members, even though only the first
        // page of 10 is shown.
        assertEquals("12", ((TextView) members.findViewById(R.id.tv_modde)).getText().toString());
        assertEquals(10, rows(members));
        // Tapping the footer text loads the next page, which holds the remaining 2 rows.
        tap(members.findViewById(R.id.rlv), "上拉加载更多");
        waitUntil(() -> rows(members) == 12);

        // Only 13800138005 contains "138005", so one row must be left.
        search(members, "138005");
        waitUntil(() -> rows(members) == 1);
        assertTrue(texts(members.findViewById(R.id.rlv)).contains("账号: 13800138005"));
    }

    @Test
    public void thePeriodAndTheDateRangeFilterMembersByBindingTime() {
        // Setting user 4's binding time to now puts exactly one member inside "今日".
        user("4").addProperty("first_lower_at", System.currentTimeMillis() / 1000);
        MineSubordinateActivity members = members();
        assertEquals(2, rows(members));

        PopupWindow popup = filter(members);
        tap(popup.getContentView(), "今日");
        waitUntil(() -> rows(members) == 1);
        assertTrue(shown(members, "会员小陈"));
        // Choosing a period closes the popup by itself.
        assertFalse(popup.isShowing());

        // Moving user 5 to one day earlier checks that a range of today alone still leaves only
        // one row.
        user("5").addProperty("first_lower_at", System.currentTimeMillis() / 1000 - 86400);
        PopupWindow calendar = filter(members);
        RecyclerView months = calendar.getContentView().findViewById(R.id.calendarView);
        // findViewHolderForAdapterPosition returns null until that position is laid out, so the
        // wait comes before reading itemView.
        waitUntil(() -> months.findViewHolderForAdapterPosition(11) != null);
        View month = months.findViewHolderForAdapterPosition(11).itemView;
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The same day is tapped twice to make it both the start and the end of the range, and the
        // calendar closes after the second tap.
        tap(month, today);
        tap(month, today);
        waitUntil(() -> !calendar.isShowing());
        waitUntil(() -> rows(members) == 1);
        assertTrue(shown(members, "会员小陈"));
    }

    @Test
    public void aMemberIsBoundByTheirCode() {
        MineSubordinateActivity members = members();
        members.findViewById(R.id.iv_bangding).performClick();
        Dialog bind = dialog();
        EditText code = bind.findViewById(R.id.et_code);
        code.setText("A0006");
        // IME_ACTION_SEND on the code field starts the lookup that fills ll_info.
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> bind.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        assertEquals("新用户小赵", ((TextView) bind.findViewById(R.id.tv_name)).getText().toString());
        bind.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> shown(members, "新用户小赵"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound user's first_lower is set to "1", the id of the logged-in user.
        assertEquals("1", user("6").get("first_lower").getAsString());
        // The count rises from 2 to 3 once the new member is bound.
        assertEquals("3", ((TextView) members.findViewById(R.id.tv_modde)).getText().toString());

        members.findViewById(R.id.iv_bangding).performClick();
        // Confirming a fresh dialog with no looked-up code must not send a second bind, so
        // user/user_bind_lower appears exactly once.
        dialog().findViewById(R.id.btn_sure).performClick();
        settle();
        assertEquals(1, java.util.Collections.frequency(api.state.requests, "user/user_bind_lower"));
    }
}
