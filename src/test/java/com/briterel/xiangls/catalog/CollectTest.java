/*
 * Checks collecting and uncollecting against the test server's "catalog_collections" list, as seen
 * from both the detail page's collect label and the stored rows. The detail helper opens
 * DetailCourseActivity with an id and a subject_type, then waits for the name the server holds for
 * that id. The collected helper reads the server state directly, so each click's effect is
 * confirmed on the stored rows and not only in the label. Without a login the click starts
 * LoginActivity and the label is unchanged. The favourites list opens a series with subject_type 2
 * and a course with subject_type 1.
 */
package com.briterel.xiangls.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.acc.LoginActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.minecollect.CollectActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Favourites: the collect button of a course or series, and the list of my favourites. */
public class CollectTest extends CatalogTestBase {

    /** Opens the detail page and waits until it shows the course or series that the server sent. */
    private Activity detail(String id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCourseActivity.class)
                .putExtra("id", id).putExtra("subject_type", type);
        Activity detail = Robolectric.buildActivity(DetailCourseActivity.class, intent).setup().get();
        // Type 2 takes the name from the "series" table's series_name and any other type from the
        // "courses" table's subject_name. An id missing from the table fails here, before the
        // screen is checked.
        String name = type == 2 ? api.state.find("series", "id", id).get("series_name").getAsString()
                : api.state.find("courses", "id", id).get("subject_name").getAsString();
        // Waiting for the server's name, and not just for the activity, means the label checks
        // below run after the detail response has been applied.
        waitUntil(() -> visibleTexts(detail).contains(name));
        return detail;
    }

    /**
     * Only rows of user "1" count, compared as strings on user_id, type and target. A course is
     * stored with type "1", as the first test shows.
     */
    private boolean collected(String type, String id) {
        for (JsonElement e : api.state.list("catalog_collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_id").getAsString().equals("1") && c.get("type").getAsString().equals(type)
                    && c.get("target").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCollectButtonAddsAndRemovesACourseOrASeries() {
        login();
        Activity course = detail("2", 1);
        TextView collect = course.findViewById(R.id.tv_collect);
        // With an always-true condition this gives waitUntil only its one pass before the initial
        // label is read.
        waitUntil(() -> true);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitUntil(() -> collect.getText().toString().equals("已收藏"));
        assertTrue(collected("1", "2"));
        collect.performClick();
        waitUntil(() -> collect.getText().toString().equals("收藏"));
        assertTrue(!collected("1", "2"));

        // Series 1 already reads "已收藏" before any click here, so a single click takes it out of
        // the favourites.
        Activity series = detail("1", 2);
        TextView seriesCollect = series.findViewById(R.id.tv_collect);
        assertEquals("已收藏", seriesCollect.getText().toString());
        seriesCollect.performClick();
        waitUntil(() -> seriesCollect.getText().toString().equals("收藏"));
        // Neither type "3" nor type "1" may keep a row targeting "1", so no favourite of that id
        // is left behind.
        assertTrue(!collected("3", "1") && !collected("1", "1"));
    }

    @Test
    public void withoutALoginCollectingAsksForOne() {
        Activity course = detail("2", 1);
        course.findViewById(R.id.tv_collect).performClick();
        // The click starts an activity later, so the test waits for it before asserting that it is
        // the login screen.
        waitUntil(() -> shadowOf(course).peekNextStartedActivity() != null);
        started(course, LoginActivity.class);
        assertEquals("收藏", ((TextView) course.findViewById(R.id.tv_collect)).getText().toString());
    }

    @Test
    public void myFavouritesListAndOpenTheirSeriesOrCourse() {
        login();
        MainActivity main = main();
        main.findViewById(R.id.rbtn_mine).performClick();
        waitUntil(() -> shows(main, "学员小王"));
        // The favourites entry sits on the mine tab, which is reached only after the user's name
        // "学员小王" has loaded.
        main.findViewById(R.id.ll_mine_collect).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof CollectActivity);
        tap(list, "亲子沟通系列");
        assertOpensDetail(list, "1", 2);
        tap(list, "职场沟通入门");
        assertOpensDetail(list, "3", 1);
    }
}
