/*
 * Covers my shares from the Mine tab: the coupon and gift batch tabs, a batch's detail with its
 * filters, WeChat sharing, and handing gifts to students. `tab()` picks a kind's fragment and
 * waits for a text; `row()` and `tap()` then act on one batch's row. `fromRow` rebuilds the whole
 * path on each call, logging in again through `mine()`. The monitor test relies on that to reopen
 * after changing the user. `batch()` and `sent()` read the api state's `points_batches` to count
 * codes marked sent.
 */
package com.briterel.xiangls.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.mine.SelectStudentActivity;
import com.briterel.xiangls.activity.mine.ShareDetailActivity;
import com.briterel.xiangls.activity.mine.SharePresentedActivity;
import com.briterel.xiangls.api.Api;
import com.briterel.xiangls.fragment.ticket.MineShareGiveFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupon and gift batches, a batch's detail, sharing one to WeChat, handing them to students. */
public class SharesTest extends PointsScreens {

    /** The tab of my shares of the kind ("1" coupons, "2" gift vouchers), once it shows the text. */
    private static View tab(Activity shares, String kind, String text) {
        // Both tabs use the same fragment class, so only the "id" argument tells the coupon tab
        // from the gift tab.
        for (Fragment f : ((FragmentActivity) shares).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineShareGiveFragment && kind.equals(f.getArguments().getString("id"))) {
                await(() -> withText(f.getView(), text) != null);
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + kind);
    }

    /** Opens the screen that a row's button starts, from my shares. */
    private Activity fromRow(String kind, String rowText, String button) {
        Activity shares = mine(R.id.ll_share);
        // Narrowing to the batch's row first means the button is looked for only within that
        // batch.
        tap(row(tab(shares, kind, rowText), rowText), button);
        return follow(shares);
    }

    private static List<String> listed(Activity activity) {
        return texts(activity.findViewById(R.id.rl_list));
    }

    private static void choose(String item) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    private JsonObject batch(String id) {
        return api.state.find("points_batches", "id", id);
    }

    private int sent(String batchId) {
        int n = 0;
        // A code counts as sent as soon as it has a "sent" key, whatever its value.
        for (JsonElement code : batch(batchId).getAsJsonArray("codes")) {
            n += code.getAsJsonObject().has("sent") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void myBatchesListEachKindAndADetailFiltersItsCodes() {
        Activity shares = mine(R.id.ll_share);
        View coupons = tab(shares, "1", "批次号: P0005");
        assertTrue(texts(row(coupons, "批次号: P0005")).containsAll(List.of("好好说话", "数量: 2/4", "分享", "明细")));
        // Batch P0006's row has no share button, unlike P0005's.
        assertFalse(texts(row(coupons, "批次号: P0006")).contains("分享"));
        View gifts = tab(shares, "2", "数量: 2/3");
        assertTrue(texts(row(gifts, "数量: 2/3")).contains("赠礼"));

        tap(row(coupons, "批次号: P0005"), "明细");
        Activity detail = follow(shares);
        assertTrue(detail instanceof ShareDetailActivity);
        // The total 4 is loaded first; the issued, claimed and used counts below are 2, 1 and 1.
        await(() -> text(detail, R.id.tv_count).equals("4张"));
        assertEquals("优惠券明细", text(detail, R.id.titlebar_text_title));
        assertEquals(List.of("2张", "1张", "1张"), List.of(text(detail, R.id.tv_fafang), text(detail, R.id.tv_yilingqu), text(detail, R.id.tv_yishiyong)));
        // The code list loads after the counts, so the test waits for its last code before reading
        // the rest.
        await(() -> listed(detail).contains("C000504"));
        assertTrue(listed(detail).containsAll(List.of("C000501", "好友小李", "C000502", "C000503")));

        // Each filter opens a pop-up; `choose` taps an item in the latest pop-up, and the chosen
        // label replaces the filter's text.
        detail.findViewById(R.id.tv_screen1).performClick();
        choose("已领取");
        // With the claimed filter, C000504 and C000502 leave the list and only the claimed code
        // C000501 remains.
        await(() -> !listed(detail).contains("C000504"));
        assertTrue(listed(detail).containsAll(List.of("1", "好友小李", "C000501")));
        assertFalse(listed(detail).contains("C000502"));
        assertEquals("已领取", text(detail, R.id.tv_screen1));

        detail.findViewById(R.id.tv_screen2).performClick();
        choose("未使用");
        // The second filter removes C000501 as well.
        await(() -> !listed(detail).contains("C000501"));
        assertEquals("未使用", text(detail, R.id.tv_screen2));
    }

    @Test
    public void sharingACouponToWeChatSendsOneCodeAShareUntilNoneAreLeft() {
        Activity presented = fromRow("1", "批次号: P0005", "分享");
        assertTrue(presented instanceof SharePresentedActivity);
        await(() -> text(presented, R.id.tv_count).equals("4张"));
        assertEquals("分享优惠券", text(presented, R.id.titlebar_text_title));

        for (int shared = 1; shared <= 2; shared++) {
            // `done` is a per-pass copy of the counter because lambdas can only capture
            // effectively final locals.
            int done = shared;
            presented.findViewById(R.id.ll_wechat).performClick();
            await(() -> requests("user/share_points_ok") == done);
            Intent chooser = shadowOf(presented).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String shareId = api.state.list("points_shares").get(done - 1).getAsJsonObject().get("id").getAsString();
            String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            // The shared text ends with the coupon page link plus "id=" and the id of the share
            // just recorded in `points_shares`.
            assertTrue(text, text.contains("好友分享您一张课程优惠券") && text.endsWith(Api.h5_getCoupons + "id=" + shareId));
            // Batch 5 starts with two codes sent, so the first share makes 3 and the second makes
            // 4, which uses up all four.
            await(() -> sent("5") == 2 + done);
        }

        // With every code sent, a third tap only toasts: it starts no chooser and sends no new
        // confirm request.
        presented.findViewById(R.id.ll_wechat).performClick();
        await(() -> "该券已经发完了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(presented).getNextStartedActivity());
        assertEquals(2, requests("user/share_points_ok"));
    }

    @Test
    public void onlyAMonitorMayHandGiftVouchersToStudents() {
        Activity presented = fromRow("2", "数量: 2/3", "赠礼");
        await(() -> text(presented, R.id.tv_count).equals("3张"));
        assertEquals("赠送给学员", text(presented, R.id.tv_share_student));
        // A user who is not a monitor only gets the permission toast and nothing is started.
        presented.findViewById(R.id.ll_student).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_coupon_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(presented).getNextStartedActivity());

        api.state.find("users", "user_id", "1").addProperty("is_monitor", "1");
        // The screens are rebuilt after `is_monitor` is set, so the new value is loaded on the way
        // in.
        Activity again = fromRow("2", "数量: 2/3", "赠礼");
        await(() -> text(again, R.id.tv_count).equals("3张"));
        again.findViewById(R.id.ll_student).performClick();
        Intent select = shadowOf(again).getNextStartedActivity();
        assertEquals(SelectStudentActivity.class.getName(), select.getComponent().getClassName());
        // The student picker gets `select_enable` 2 together with the batch's points id, its
        // course id and type "2" for gift vouchers.
        assertEquals(2, select.getIntExtra("select_enable", 0));
        assertEquals("7", select.getStringExtra("subject_points_id"));
        assertEquals("2", select.getStringExtra("subject_id"));
        assertEquals("2", select.getStringExtra("type"));
    }
}
