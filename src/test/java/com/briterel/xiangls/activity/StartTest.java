/*
 * Follows the app's start: WelcomeActivity fetches the splash ad, then after its timers starts
 * SplashAdActivity or MainActivity and finishes. welcomeThenNext() moves time forward in 500 ms
 * steps until Welcome starts something, then follows into that screen. The splash tests also check
 * that the countdown thread starts nothing more once the splash is finished or skipped.
 */
package com.briterel.xiangls.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.browser.BrowserActivity;
import com.briterel.xiangls.activity.splashad.SplashAdActivity;
import com.briterel.xiangls.vo.AdvertiseStartBean;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: WelcomeActivity asks the server for the splash ad, then opens the ad or the main screen. */
public class StartTest extends AppTestBase {

    /** Runs WelcomeActivity until it opens the next screen, and opens that screen. */
    private Activity welcomeThenNext() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(() -> {
            // advance runs inside the condition, so each check moves the clock 500 ms and
            // Welcome's timers can fire while waiting.
            advance(500);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        assertTrue(welcome.isFinishing());
        return follow(welcome);
    }

    @Test
    public void theAdShowsCountsDownAndThenOpensMain() {
        Activity splash = welcomeThenNext();
        assertTrue(splash instanceof SplashAdActivity);
        // The ad reaches the splash as a serializable extra named advertising.
        AdvertiseStartBean.ResultBean.ListBean ad = (AdvertiseStartBean.ResultBean.ListBean) splash.getIntent().getSerializableExtra("advertising");
        assertEquals("新课上线", ad.getAd_name());
        // The first shown text is the countdown, which starts at 3 and falls to 2.
        assertEquals("3", visibleTexts(splash).get(0));
        waitUntil(() -> visibleTexts(splash).get(0).equals("2"));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Waiting out the countdown after Main was started proves its end does not start Main a
        // second time.
        countdownPasses();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    /** Lets the splash's three seconds pass in real time, as its countdown thread counts them. */
    private static void countdownPasses() {
        try {
            // Sleeping 3.5 s, more than the three counted seconds, lets that thread reach its end.
            Thread.sleep(3_500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> true);
    }

    @Test
    public void tappingTheAdOpensItsLinkAndTappingTheTimerSkipsToMain() {
        Activity splash = welcomeThenNext();
        splash.findViewById(R.id.iv).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(api.url() + "html/ad.html", browser.getStringExtra("url"));
        // The ad image opens its link in BrowserActivity with from set to 3.
        assertEquals(3, browser.getIntExtra("from", 0));

        Activity again = welcomeThenNext();
        again.findViewById(R.id.ll_time).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        countdownPasses();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void leavingWelcomeBeforeItsTimersOpensNothing() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Welcome is finished and destroyed before its timers fire, then the clock moves 3 s
        // ahead, and nothing may be started.
        welcome.get().finish();
        welcome.pause().stop().destroy();
        settle();
        advance(3_000);
        assertNull(shadowOf(welcome.get()).peekNextStartedActivity());
    }

    @Test
    public void withoutAnAdWelcomeOpensMain() {
        for (JsonElement ad : api.state.list("ads")) {
            // With every ad's aid set to 1, Welcome skips the splash and opens MainActivity
            // directly.
            ad.getAsJsonObject().addProperty("aid", 1);
        }
        assertTrue(welcomeThenNext() instanceof MainActivity);
    }
}
