package com.briterel.xiangls.points;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.util.CheckPermissionUtils;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the points and voucher screens as the app does, from the main screen, and reads what they show. */
abstract class PointsScreens extends AppTestBase {

    /** The main screen for the logged-in seed user, with no update offered. */
    MainActivity main() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CheckPermissionUtils.checkPermission(RuntimeEnvironment.getApplication()));
        api.state.data.getAsJsonObject("version").addProperty("version", "1.0");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps an entry of the Mine tab once the tab knows the user, and opens the screen it starts. */
    Activity mine(int entry) {
        MainActivity main = main();
        main.findViewById(R.id.rbtn_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_bind).getVisibility() == View.VISIBLE);
        main.findViewById(entry).performClick();
        return follow(main);
    }

    /** The first visible TextView under the view that shows the text, or null. */
    static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the child of a RecyclerView) that shows the text. */
    static View row(View root, String text) {
        View view = withText(root, text);
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(root));
        }
        return view;
    }

    /** Taps the view that shows the text, or the nearest parent that listens for taps. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text + " in " + texts(root));
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /** Runs the looper, moving the clock a little each time, until the condition holds. */
    static void await(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            advance(20);
            return condition.getAsBoolean();
        });
    }

    /** How many requests the endpoint got so far. */
    int requests(String key) {
        int n = 0;
        for (String k : api.state.requests) {
            n += k.equals(key) ? 1 : 0;
        }
        return n;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
