package com.briterel.xiangls.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Helpers of the catalogue tests: the main screen, finding and tapping what a screen shows. */
abstract class CatalogTestBase extends AppTestBase {

    /** The main screen with no update offered and the activity pop-up closed. */
    MainActivity main() {
        api.state.data.getAsJsonObject("version").addProperty("version", "1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.rl_activity_item).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rl_activity_item).setVisibility(View.GONE);
        return main;
    }

    /** The first shown TextView under root with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Waits for the text to show, then taps it (or the nearest ancestor that takes taps). */
    static void tap(Activity activity, String text) {
        waitUntil(() -> shows(activity, text));
        click(find(activity.getWindow().getDecorView(), text));
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /** The screen the activity started last, which must be of the given type. */
    static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> List<T> fragments(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                found.add((T) f);
            }
        }
        return found;
    }

    static void assertOpensDetail(Activity from, String id, int type) {
        Intent detail = started(from, DetailCourseActivity.class);
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals(type, detail.getIntExtra("subject_type", 0));
    }
}
