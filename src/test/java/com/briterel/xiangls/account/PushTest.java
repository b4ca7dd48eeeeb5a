/*
 * Sends NotificationClickReceiver the broadcast a tapped notification produces and checks which
 * screen it starts for each url_type, with param1 and param2 carried into the started screen's
 * extras.
 */
package com.briterel.xiangls.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.jpush.NotificationClickReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification reaches NotificationClickReceiver as a broadcast and opens its screen. */
public class PushTest extends AppTestBase {

    private static Intent tap(String urlType, String param1, String param2) {
        Application app = RuntimeEnvironment.getApplication();
        // The explicit intent goes straight to the receiver; the started activity is then read
        // from the application's shadow, waiting until one appears.
        app.sendBroadcast(new Intent(app, NotificationClickReceiver.class)
                .putExtra("url_type", urlType).putExtra("param1", param1).putExtra("param2", param2));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachKindOfNotificationOpensItsScreen() {
        Intent home = tap("1", null, null);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // url_type 1 opens MainActivity at index 0 and url_type 3 at index 3; the default of -1
        // keeps a missing extra from passing.
        assertEquals(0, home.getIntExtra("currentIndex", -1));

        Intent series = tap("2", "1", "2");
        assertEquals(DetailCourseActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("1", series.getStringExtra("id"));
        // The default of 1 differs from the expected 2, so this proves param2 arrived as an int
        // subject_type.
        assertEquals(2, series.getIntExtra("subject_type", 1));

        Intent mine = tap("3", null, null);
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(3, mine.getIntExtra("currentIndex", -1));
    }
}
