/*
 * Opens the points history from the Mine tab and checks the total, the three per-kind sums and
 * each tab's log. `tab()` finds a fragment by class among the activity's fragments, failing with
 * the class name if none matches. Clicking a header entry shows that kind's fragment and hides the
 * one shown before. Each wait therefore checks both that the fragment is not hidden and how many
 * texts it holds.
 */
package com.briterel.xiangls.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.mine.MinePointActivity;
import com.briterel.xiangls.fragment.integral.PointAllFragment;
import com.briterel.xiangls.fragment.integral.PointBuyFragment;
import com.briterel.xiangls.fragment.integral.PointQiandaoFragment;
import com.briterel.xiangls.fragment.integral.PointTuijianFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The points history, its sums per kind and each tab's log. */
public class PointsHistoryTest extends PointsScreens {

    private static Fragment tab(Activity activity, Class<?> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void theMinePointEntryShowsEarnedPointsPerKindAndEachKindsLog() {
        Activity points = mine(R.id.ll_point);
        assertTrue(points instanceof MinePointActivity);
        // The total 99 equals the kind sums 10 + 39 + 50.
        await(() -> text(points, R.id.tv_all).equals("99"));
        assertEquals(Arrays.asList("10", "39", "50"),
                Arrays.asList(text(points, R.id.tv_piandao), text(points, R.id.tv_buy), text(points, R.id.tv_tuijian)));

        Fragment all = tab(points, PointAllFragment.class);
        // Each log row has three texts, title at 0 and points at 2. Twelve texts make four rows,
        // so index 9 is the last row's title and 11 its points.
        await(() -> texts(all.getView()).size() == 12);
        List<String> rows = texts(all.getView());
        assertEquals(Arrays.asList("每日签到", "+5", "推荐好友注册", "+50"), Arrays.asList(rows.get(0), rows.get(2), rows.get(9), rows.get(11)));

        points.findViewById(R.id.ll_buy).performClick();
        Fragment buy = tab(points, PointBuyFragment.class);
        // Three texts make one purchase row, and the all tab is hidden once this tab shows.
        await(() -> !buy.isHidden() && texts(buy.getView()).size() == 3);
        assertTrue(all.isHidden());
        List<String> row = texts(buy.getView());
        assertEquals("购买课程《好好说话》", row.get(0));
        assertEquals("+39", row.get(2));

        points.findViewById(R.id.ll_piandao).performClick();
        Fragment signs = tab(points, PointQiandaoFragment.class);
        // Six texts make two sign-in rows; the referral tab then has one row.
        await(() -> !signs.isHidden() && texts(signs.getView()).size() == 6);
        points.findViewById(R.id.ll_tuijian).performClick();
        Fragment referrals = tab(points, PointTuijianFragment.class);
        await(() -> !referrals.isHidden() && texts(referrals.getView()).size() == 3);
        assertEquals("+50", texts(referrals.getView()).get(2));
    }
}
