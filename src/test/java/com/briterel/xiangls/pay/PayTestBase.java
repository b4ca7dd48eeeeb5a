package com.briterel.xiangls.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Helpers of the payment tests: screens started for a result, and the payment SDK's answer. */
abstract class PayTestBase extends AppTestBase {

    /** Taps the view and runs what the tap posts (ButterKnife's click listeners take taps again only then). */
    static void tap(View view) {
        assertTrue(view.performClick());
        waitUntil(() -> true);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void returnTo(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitUntil(() -> true);
    }

    /** Waits until the payment screen has asked the server and opened the payment SDK's screen. */
    static void awaitSdk(Activity payment) {
        waitUntil(() -> payment.isFinishing() || shadowOf(payment).peekNextStartedActivity() != null);
    }

    /** The test's own stand-in for a payment SDK that reports the order paid (802). */
    static void paid(Activity payment) {
        awaitSdk(payment);
        Intent sdk = shadowOf(payment).getNextStartedActivity();
        shadowOf(payment).receiveResult(sdk, 802, null);
        waitUntil(() -> true);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    JsonObject user() {
        return api.state.find("users", "user_id", "1");
    }

    /** The last order of the named list in the stand-in's state. */
    JsonObject lastOrder(String list) {
        JsonArray orders = api.state.list(list);
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
