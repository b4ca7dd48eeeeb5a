/*
 * Opens `SignInActivity` from the home shortcut and checks the points, the rules text, the month
 * heading and the calendar marks. It then signs in twice. `day()` builds keys in the form that
 * `CalendarView` keeps in its private `mSelectDates`, and `marked()` reads that set by reflection.
 * `shown()` returns the latest dialog only if it is showing and has `bt_ok`, so any other dialog
 * does not count.
 */
package com.briterel.xiangls.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.home.SignInActivity;
import com.briterel.xiangls.view.CalendarView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in from the home shortcut, with its calendar, points and rules. */
public class SignInTest extends PointsScreens {

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // The month is Calendar's zero-based value without adding 1, unlike the heading: a day in
        // March gives month 2.
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> marked(Activity signIn) throws Exception {
        Field dates = CalendarView.class.getDeclaredField("mSelectDates");
        // The field is private, so access must be opened before it can be read.
        dates.setAccessible(true);
        return (Set<String>) dates.get(signIn.findViewById(R.id.calendarView));
    }

    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.bt_ok) != null ? dialog : null;
    }

    @Test
    public void theShortcutOpensSignInWhichAddsTodayOnceWithItsPoints() throws Exception {
        MainActivity main = main();
        await(() -> withText(main.getWindow().getDecorView(), "每日签到") != null);
        tap(main.getWindow().getDecorView(), "每日签到");
        Activity signIn = follow(main);
        assertTrue(signIn instanceof SignInActivity);

        // Both the points and the rules text are waited for, since either may arrive later than
        // the other.
        await(() -> text(signIn, R.id.tv_jifen).equals("当前积分:  100") && text(signIn, R.id.tv_content).length() > 0);
        assertEquals("签到", text(signIn, R.id.tv_signin));
        assertTrue(text(signIn, R.id.tv_content).contains("每次获得5积分"));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(signIn, R.id.sign_now_data));
        // The seeded sign-ins for yesterday and the day before are marked, and today is not.
        assertTrue(marked(signIn).contains(day(1)) && marked(signIn).contains(day(2)));
        assertFalse(marked(signIn).contains(day(0)));

        signIn.findViewById(R.id.tv_signin).performClick();
        await(() -> shown() != null);
        Dialog dialog = shown();
        assertEquals("+5", ((TextView) dialog.findViewById(R.id.tv_jifen)).getText().toString());
        dialog.findViewById(R.id.bt_ok).performClick();
        // Confirming the dialog brings the points to 100 + 5 = 105 and adds today, which makes
        // three marks.
        await(() -> text(signIn, R.id.tv_jifen).equals("当前积分:  105"));
        assertEquals("已签到", text(signIn, R.id.tv_signin));
        assertTrue(marked(signIn).contains(day(0)));
        assertEquals(3, marked(signIn).size());

        // A second sign-in the same day is refused: no points, no dialog.
        signIn.findViewById(R.id.tv_signin).performClick();
        // The second tap still sends a sign-in request, so there are two in all. Advancing 200 ms
        // gives any dialog time to appear before the test checks that none did.
        await(() -> requests("user/user_sign") == 2);
        advance(200);
        assertFalse(dialog.isShowing());
        assertEquals(null, shown());
        // The user's stored points also stay at 105.
        assertEquals("105", api.state.find("users", "user_id", "1").get("pay_points").getAsString());
    }
}
