package com.briterel.xiangls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app under Robolectric against the API stand-in, started before the app's Api loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer api;

    @Before
    public void startApi() {
        api = ApiServer.start();
    }

    /**
     * ButterKnife ignores a click until the main looper has run the post that its previous click
     * queued; a test that ended before that post ran would leave clicks off for the next test.
     */
    @Before
    public void clicksAreOn() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Calls still running when a test ends are cancelled, so that their answers (a login that
     * the stand-in no longer knows, say) do not reach the next test's app; what they post to the
     * main thread runs before the test ends.
     */
    @After
    public void cancelCalls() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        waitUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        waitUntil(() -> true);
    }

    /** Logs the seed's user in, storing what the app's login screens store. */
    protected void login() {
        com.google.gson.JsonObject user = api.state.find("users", "user_id", "1");
        String token = "token" + api.state.newId();
        api.state.tokens.put(token, "1");
        user.addProperty("token", token);
        com.briterel.xiangls.myhelper.LoginHelper.setToken(token);
        com.briterel.xiangls.myhelper.LoginHelper.setMobile(user.get("mobile").getAsString());
        com.briterel.xiangls.myhelper.LoginHelper.setUserInfo(new com.google.gson.Gson().fromJson(user,
                com.briterel.xiangls.vo.MineInfoBean.ResultBean.class));
    }

    /** Runs the main looper, without moving the clock, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request of the app is under way and every answer is handled. */
    protected static void settle() {
        waitUntil(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        waitUntil(() -> true);
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the lesson at the url is cached in full for user 1; its file. */
    protected static java.io.File cached(String url) {
        waitUntil(() -> com.lzy.okgo.db.DownloadManager.getInstance().get(url + "1") != null
                && com.lzy.okgo.db.DownloadManager.getInstance().get(url + "1").status == com.lzy.okgo.model.Progress.FINISH);
        return new java.io.File(com.lzy.okgo.db.DownloadManager.getInstance().get(url + "1").filePath);
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the screen shows: every visible TextView's non-empty text, in order. */
    protected static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every visible TextView's non-empty text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
