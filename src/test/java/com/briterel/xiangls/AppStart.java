package com.briterel.xiangls;

import android.app.Activity;

import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the manifest's launcher, WelcomeActivity, against the API stand-in, follows the
 * screens it opens until MainActivity shows its four tabs, and prints what each screen shows.
 * Surefire's default names skip it; README names the command that runs it.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        while (!(screen instanceof MainActivity)) {
            Activity from = screen;
            waitUntil(() -> {
                advance(500);
                return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null;
            });
            screen = follow(from);
            waitUntil(() -> true);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", visibleTexts(screen)));
    }
}
