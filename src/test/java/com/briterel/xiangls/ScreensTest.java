/*
 * Opens every activity the app's manifest declares, each after a fresh login. Failures are
 * collected instead of thrown, so one run lists every screen that cannot start.
 */
package com.briterel.xiangls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens for a logged-in user: its layout inflates with the views its code finds. */
public class ScreensTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOpens() throws Exception {
        // GET_ACTIVITIES fills the activities array from the manifest, so newly declared screens
        // are covered without being listed here.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo screen : screens) {
            try {
                login();
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen.name)).setup();
                waitUntil(() -> true);
            } catch (RuntimeException | Error e) {
                failed.add(screen.name + ": " + e);
            }
        }
        // Comparing with an empty list puts every failed screen into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
