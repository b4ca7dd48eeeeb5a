package com.briterel.xiangls.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briterel.xiangls.AppTestBase;
import com.briterel.xiangls.util.MMediaPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the course, lesson, feed and comment tests. */
public abstract class StudyBase extends AppTestBase {

    /**
     * The device's media decoder: every source plays five minutes, and a video reports its first
     * rendered frame (MEDIA_INFO_VIDEO_RENDERING_START) as soon as it plays.
     */
    @Before
    public void decoder() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(300_000, 0);
            info.scheduleInfoAtOffset(1, 3, 0);
            return info;
        });
    }

    /**
     * Answers still on their way belong to this test's screens, and the players are app-wide
     * singletons: each test leaves neither behind.
     */
    @After
    public void leaveNothingRunning() {
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        MMediaPlayer.getInstance().release();
        MMediaPlayer.getInstance().setTestTime(0);
        JZVideoPlayer.releaseAllVideos();
        JZMediaManager.savedSurfaceTexture = null;
    }

    protected JsonObject user() {
        return api.state.find("users", "user_id", "1");
    }

    protected JsonArray signed() {
        if (!user().has("signed")) {
            user().add("signed", new JsonArray());
        }
        return user().getAsJsonArray("signed");
    }

    protected JsonObject course(String id) {
        return api.state.find("courses", "id", id);
    }

    protected <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The video lesson 11 of course 1, once its class feed is shown. */
    protected com.briterel.xiangls.activity.coursedetail.VideoDetailActivity lesson11() {
        com.briterel.xiangls.activity.coursedetail.VideoDetailActivity a =
                open(com.briterel.xiangls.activity.coursedetail.VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        waitUntil(() -> rows((RecyclerView) a.findViewById(com.briterel.xiangls.R.id.rlv)) > 2);
        return a;
    }

    protected static void tap(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row view of the list item at the position, laid out on screen. */
    protected static View row(RecyclerView list, int position) {
        int at = position + (list instanceof LFRecyclerView ? 1 : 0);
        list.scrollToPosition(at);
        advance(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The last dialog shown that holds the view, or null. */
    protected static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /** The screen draws the video's surface, so the player prepares and plays. */
    protected static JZVideoPlayer playVideo() {
        waitUntil(() -> JZVideoPlayerManager.getCurrentJzvd() != null && JZMediaManager.textureView != null);
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        long end = System.currentTimeMillis() + 10_000;
        while (player.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING && System.currentTimeMillis() < end) {
            advance(5);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return player;
    }

    protected static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
