package com.briterel.xiangls.lecturer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.google.gson.JsonObject;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the lecturer part's tests share: the Mine tab, a user's state, the texts under a view. */
abstract class LecturerBase extends AppTestBase {

    protected JsonObject user(String id) {
        return api.state.find("users", "user_id", id);
    }

    /** Logs the seed user in with the given roles and opens the Mine tab once it has loaded. */
    protected MainActivity mine(String isTeacher, String isMonitor) {
        user("1").addProperty("is_teacher", isTeacher);
        user("1").addProperty("is_monitor", isMonitor);
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_mine).performClick();
        TextView name = main.findViewById(R.id.tv_login_name);
        waitUntil(() -> "学员小王".contentEquals(name.getText()));
        return main;
    }

    /** Taps a view of the Mine tab and opens the screen it starts. */
    protected Activity open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return follow(main);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static boolean shown(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The row of a list that shows the text. */
    protected static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Taps the text as a finger would: the click goes to the innermost clickable view around it. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands what the started screen finished with back to the screen that started it. */
    protected static void result(Activity from, Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }
}
