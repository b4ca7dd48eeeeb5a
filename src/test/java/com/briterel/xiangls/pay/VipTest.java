/*
 * Covers the VIP screens against the api state: the plan list and its agreement gate, buying a
 * plan, and the purchase records. `vipPay()` logs in, opens `VipPayActivity` for plan "1" and
 * waits for the plan's name. Both buying tests start there. One keeps the default WeChat, which
 * leaves the order unpaid and every screen open. The other chooses Alipay and answers with
 * `paid()`, which leads to `PaySuccessActivity`.
 */
package com.briterel.xiangls.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.minevip.VipActivity;
import com.briterel.xiangls.activity.minevip.VipPayActivity;
import com.briterel.xiangls.activity.minevip.VipPurchaseActivity;
import com.briterel.xiangls.activity.pay.PaySuccessActivity;
import com.briterel.xiangls.activity.pay.PaymentActivity;
import com.briterel.xiangls.activity.webActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** VIP: the plans and the agreement, buying a plan (unpaid, or paid by the test), the purchase records. */
public class VipTest extends PayTestBase {

    @Test
    public void plansShowAndBuyingWaitsForTheAgreement() {
        login();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.rl_list);
        // The texts are read only once both plan rows are laid out.
        waitUntil(() -> plans.getChildCount() == 2);
        List<String> texts = visibleTexts(vip);
        assertTrue(texts.toString(), texts.containsAll(List.of("开通VIP享尊享会员特权", "年度会员", "¥298.00",
                "会员有效期内可免费学习全部标有VIP免费的课程。")));

        // Before the agreement box is ticked, a buy tap only toasts and starts nothing.
        tap(plans.getChildAt(1).findViewById(R.id.tv_buy));
        assertEquals("请同意相老师VIP会员协议后开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vip).peekNextStartedActivity());

        // The agreement link opens `webActivity` with a path built from `api.url()` plus the
        // agreement page's fragment.
        tap(vip.findViewById(R.id.tv_xiexi));
        Activity agreement = follow(vip);
        assertTrue(agreement instanceof webActivity);
        assertEquals("会员服务协议", text(agreement, R.id.titlebar_text_title));
        assertEquals(api.url() + "html/index.html#/serviceAgreement", agreement.getIntent().getStringExtra("path"));

        // Once the box is ticked, the same second-row button starts `VipPayActivity` with that
        // row's `member_id` "2".
        tap(vip.findViewById(R.id.box));
        tap(plans.getChildAt(1).findViewById(R.id.tv_buy));
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("member_id"));
    }

    private VipPayActivity vipPay() {
        login();
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class,
                new Intent().putExtra("member_id", "1")).setup().get();
        // Waiting for the plan name ensures the prices below come from the loaded plan and not
        // from the layout's defaults.
        waitUntil(() -> text(pay, R.id.tv_name).equals("月度会员"));
        return pay;
    }

    @Test
    public void aPlanPaidByWechatStaysUnpaid() {
        VipPayActivity pay = vipPay();
        // The order price "30.00" checked later is the current price shown here, not the original
        // ¥45.00.
        assertEquals("¥30.00", text(pay, R.id.tv_xianjia));
        assertEquals("¥45.00", text(pay, R.id.tv_yuanjia));
        // No method is chosen here, so the WeChat path is taken by default; the paid test taps
        // `cb_zfb` first.
        tap(pay.findViewById(R.id.bt_buy));
        Activity payment = follow(pay);
        assertTrue(payment instanceof PaymentActivity);
        awaitSdk(payment);
        Activity wechat = follow(payment);

        assertEquals("微信支付不可用，订单未支付：wx" + lastOrder("vip_orders").get("order_sn").getAsString(),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, lastOrder("vip_orders").get("status").getAsInt());
        assertEquals("30.00", lastOrder("vip_orders").get("price").getAsString());
        returnTo(payment, wechat);
        returnTo(pay, payment);
        // An unpaid result leaves the plan screen open and starting nothing.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void aPlanPaidShowsTheResultAndGoesBack() {
        VipPayActivity pay = vipPay();
        tap(pay.findViewById(R.id.cb_zfb));
        tap(pay.findViewById(R.id.bt_buy));
        Activity payment = follow(pay);
        paid(payment);
        // The list holds two VIP orders once this purchase is made.
        assertEquals(2, api.state.list("vip_orders").size());
        returnTo(pay, payment);
        // A paid result finishes the plan screen after it has started the success screen.
        assertTrue(pay.isFinishing());

        Activity success = follow(pay);
        assertTrue(success instanceof PaySuccessActivity);
        assertTrue(visibleTexts(success).containsAll(List.of("恭喜您，支付成功", "您成功购买月度会员", "返回查看")));
        // Here `tv_yigou` closes the success screen, whereas after a gift the same view leads to
        // sharing.
        tap(success.findViewById(R.id.tv_yigou));
        assertTrue(success.isFinishing());
    }

    @Test
    public void purchaseRecordsShowThePaidOrders() {
        login();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The title bar's right text opens the purchase records, which list one paid order with
        // its number, time, period and method.
        tap(vip.findViewById(R.id.titlebar_tv_right));
        Activity records = follow(vip);
        assertTrue(records instanceof VipPurchaseActivity);
        RecyclerView list = records.findViewById(R.id.rl_list);
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(visibleTexts(records).containsAll(List.of("VIP12", "年度会员", "¥298.00", "20230115102000901",
                "2023-01-15 10:20", "2023-01-15 至 2024-01-15", "微信支付")));
    }
}
