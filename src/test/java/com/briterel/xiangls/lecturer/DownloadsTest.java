/*
 * Drives lesson caching through okgo's OkDownload, with a VideoDetailActivity for each played
 * lesson and the mine screen's cache page. A signed lesson is downloaded under a tag of its URL
 * followed by "1", and once its DownloadManager entry is done it plays from the local file. A
 * trial lesson is neither cached nor played from a file. The cached and in-progress tabs list,
 * open, select and delete tasks. SlowFile serves half a file and then stalls, so a download can be
 * paused and resumed by a Range request. The image cache and the purge of an expired course's
 * files are covered as well.
 */
package com.briterel.xiangls.lecturer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.activity.setting.SettingsActivity;
import com.briterel.xiangls.fragment.minedownload.MineDownloadedFragment;
import com.briterel.xiangls.fragment.minedownload.MineDownloadingFragment;
import com.briterel.xiangls.jzvideoplayer.CustomView.MyJZVideoPlayerStandard;
import com.briterel.xiangls.okdownload.DownloadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Lessons cached while they play, played from the cache, the cache and downloads managed, images cleared. */
public class DownloadsTest extends LecturerBase {

    @Before
    public void forgetTheTasksOfEarlierTests() {
        // OkDownload is a single instance kept across tests, so earlier tests' tasks are removed
        // before each one.
        OkDownload.getInstance().removeAll();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens a video lesson and plays it as the lesson list does, for a user signed or not. */
    private VideoDetailActivity play(String course, String lesson, String url, String name, int isSign) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("subject_id", course).putExtra("class_id", lesson);
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        screenLoaded();
        // The cover image URL is built from the course id, and isSign decides whether the lesson
        // is cached.
        video.startVideoPlayer(isSign, lesson, url, api.url() + "files/course" + course + ".png", name, 60, 1);
        return video;
    }

    /**
     * Runs the main looper until no call to the API stand-in but a download is on its way: a lesson
     * screen's own loading ends in its own startVideoPlayer, which would otherwise toggle the
     * download that the test started on it.
     */
    private void screenLoaded() {
        // The OkHttp dispatcher behind OkGo shows which calls are queued or running.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Quiet means nothing is queued and every running call fetches a file ending in .mp3 or
        // .mp4, so a download in progress does not hold up the wait.
        java.util.function.BooleanSupplier quiet = () -> calls.queuedCallsCount() == 0 && calls.runningCalls().stream()
                .allMatch(c -> c.request().url().encodedPath().matches(".*\\.mp[34]"));
        waitUntil(() -> {
            if (!quiet.getAsBoolean()) {
                return false;
            }
            // Idling the looper can start new calls from the screen's callbacks, so quiet is
            // checked again afterwards.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return quiet.getAsBoolean();
        });
    }

    private VideoDetailActivity play(int isSign) {
        return play("1", "11", api.url() + "files/lesson11.mp4", "第一课 放下手机", isSign);
    }

    /** Plays the lesson for the signed-in user until it is cached; the cached file. */
    private File cache(String course, String lesson, String name) {
        // The file is always named lesson<id>.mp4 on the test server, and the user is always
        // signed.
        String url = api.url() + "files/lesson" + lesson + ".mp4";
        play(course, lesson, url, name, 1);
        return cached(url);
    }

    /**
     * The first fragment of the type gives the tab's view; if there is none the test fails with an
     * AssertionError.
     */
    private static View tab(FragmentActivity downloads, Class<?> type) {
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    private static Object playing(VideoDetailActivity video) {
        return ((MyJZVideoPlayerStandard) video.findViewById(R.id.jz_video)).getCurrentUrl();
    }

    @Test
    public void aSignedLessonIsCachedWhilePlayingAndThenPlaysFromTheCache() {
        // A fresh signed array holding only course 1 replaces any the user had.
        user("1").add("signed", new JsonArray());
        user("1").getAsJsonArray("signed").add("1");
        login();
        grantStorage();
        String tag = api.url() + "files/lesson11.mp4" + "1";
        VideoDetailActivity video = play(1);
        // 8044 bytes is the full length of the file the server sends for lesson 11.
        assertEquals(8044, cached(api.url() + "files/lesson11.mp4").length());
        Progress done = DownloadManager.getInstance().get(tag);
        // The folder ends in /.xiangls/1/, and the task's extra carries subject_id 1.
        assertTrue(done.folder.endsWith("/.xiangls/1/"));
        assertEquals("1", ((DownloadModel) done.extra1).subject_id);

        video.startVideoPlayer(1, "11", api.url() + "files/lesson11.mp4", api.url() + "files/course1.png", "第一课 放下手机", 60, 1);
        // The same lesson played again uses the finished task's local file path in place of the
        // URL.
        assertEquals(done.filePath, playing(video));
    }

    @Test
    public void aTrialLessonIsNeitherCachedNorPlayedFromTheCache() {
        login();
        grantStorage();
        VideoDetailActivity video = play(0);
        waitUntil(() -> true);
        // The player keeps the network URL, and no task exists under the tag a signed lesson would
        // use.
        assertEquals(api.url() + "files/lesson11.mp4", playing(video));
        assertNull(OkDownload.getInstance().getTask(api.url() + "files/lesson11.mp4" + "1"));
    }

    @Test
    public void cachedLessonsAreListedOpenedSelectedAndDeleted() {
        login();
        grantStorage();
        File first = cache("1", "11", "第一课 放下手机");
        File second = cache("3", "31", "第一课 汇报的结构");
        FragmentActivity downloads = (FragmentActivity) open(mine("0", "0"), R.id.ll_mine_cache);
        View cached = tab(downloads, MineDownloadedFragment.class);
        waitUntil(() -> texts(cached).contains("第一课 汇报的结构"));
        // The cached tab's label carries its count in brackets, while the in-progress label has
        // none with no task running.
        assertEquals("已缓存 (2)", ((TextView) downloads.findViewById(R.id.tv_downloaded)).getText().toString());
        assertEquals("正在缓存", ((TextView) downloads.findViewById(R.id.tv_downloading)).getText().toString());

        tap(cached, "第一课 汇报的结构");
        assertEquals("当前网络链接不可用", ShadowToast.getTextOfLatestToast());
        ConnectivityManager net = (ConnectivityManager) downloads.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow NetworkInfo has no type name of its own, so "WIFI" is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(net).setActiveNetworkInfo(wifi);
        // Starts from the toast attempt are cleared, so the next started activity is the one from
        // the second tap.
        shadowOf(downloads).clearNextStartedActivities();
        tap(cached, "第一课 汇报的结构");
        Intent lesson = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("3", lesson.getStringExtra("subject_id"));
        assertEquals("31", lesson.getStringExtra("class_id"));

        // tv_right turns on edit mode, in which a tap selects a row and does not open it.
        downloads.findViewById(R.id.tv_right).performClick();
        tap(cached, "第一课 放下手机");
        cached.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> !texts(cached).contains("第一课 放下手机"));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals("已缓存 (1)", ((TextView) downloads.findViewById(R.id.tv_downloaded)).getText().toString());

        downloads.findViewById(R.id.tv_right).performClick();
        cached.findViewById(R.id.cb_all).performClick();
        cached.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> cached.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertFalse(second.exists());
        // With nothing left the label drops its bracketed count.
        assertEquals("已缓存", ((TextView) downloads.findViewById(R.id.tv_downloaded)).getText().toString());
    }

    @Test
    public void unselectingOneAfterSelectingAllDeletesTheOthers() {
        login();
        grantStorage();
        File first = cache("1", "11", "第一课 放下手机");
        File second = cache("3", "31", "第一课 汇报的结构");
        FragmentActivity downloads = (FragmentActivity) open(mine("0", "0"), R.id.ll_mine_cache);
        View cached = tab(downloads, MineDownloadedFragment.class);
        waitUntil(() -> texts(cached).contains("第一课 汇报的结构"));
        downloads.findViewById(R.id.tv_right).performClick();
        cached.findViewById(R.id.cb_all).performClick();
        tap(cached, "第一课 放下手机");
        // Unselecting one row after select-all clears the select-all box, and delete then removes
        // only the rows still selected.
        assertFalse(((CheckBox) cached.findViewById(R.id.cb_all)).isChecked());
        cached.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> !second.exists());
        assertTrue(first.exists());
    }

    /**
     * A file server on this machine: it sends the first half of a file and then holds the
     * connection until the client leaves; a Range request gets the rest at once.
     */
    private static class SlowFile implements Closeable {
        /**
         * 64 KiB of bytes from a seeded Random, so both halves of the body are fixed and can be
         * compared.
         */
        final byte[] body = new byte[64 * 1024];
        final List<String> ranges = new CopyOnWriteArrayList<>();
        final ServerSocket server;

        SlowFile() throws IOException {
            new Random(7).nextBytes(body);
            // Port 0 lets the system choose a free port on the loopback address, with a backlog of
            // 50.
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        new Thread(() -> serve(socket)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        String url(String name) {
            return "http://127.0.0.1:" + server.getLocalPort() + "/" + name;
        }

        private void serve(Socket socket) {
            try (Socket s = socket) {
                InputStream in = s.getInputStream();
                BufferedReader head = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
                int from = 0;
                // Headers are read up to the blank line. A Range header records its value from
                // "bytes=" onward, and the start is taken from between "bytes=" and '-': "Range:
                // bytes=32768-" gives "bytes=32768-" and a start of 32768.
                for (String line = head.readLine(); line != null && !line.isEmpty(); line = head.readLine()) {
                    if (line.toLowerCase().startsWith("range: bytes=")) {
                        ranges.add(line.substring(7));
                        from = Integer.parseInt(line.substring(13, line.indexOf('-')));
                    }
                }
                OutputStream out = s.getOutputStream();
                // A start of 32768 gives 206 with "bytes 32768-65535/65536" and a length of 32768.
                // Otherwise the reply is 200 with a length of 65536.
                out.write(((from > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (body.length - 1) + "/" + body.length
                        : "HTTP/1.1 200 OK") + "\r\nContent-Length: " + (body.length - from) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // Without a range only half, 32768 bytes, is written even though the full length
                // was announced, so the client waits for the rest.
                out.write(body, from, from > 0 ? body.length - from : body.length / 2);
                out.flush();
                // The read loop blocks until the client closes, and that holds the first download
                // at exactly half.
                while (from == 0 && in.read() != -1) {
                    // holds the rest back until the client leaves
                }
            } catch (IOException ignored) {
                // the client left
            }
        }

        @Override
        public void close() throws IOException {
            server.close();
        }
    }

    private static Progress progress(String tag) {
        return OkDownload.getInstance().getTask(tag).progress;
    }

    @Test
    public void aDownloadInProgressIsPausedResumedFromWhereItStoppedOrDeleted() throws IOException {
        login();
        grantStorage();
        try (SlowFile slow = new SlowFile()) {
            String a = slow.url("a.mp4") + "1", b = slow.url("b.mp4") + "1";
            play("1", "11", slow.url("a.mp4"), "第一课 放下手机", 1);
            play("3", "31", slow.url("b.mp4"), "第一课 汇报的结构", 1);
            // Both tasks sit at 32768 bytes, half of 65536, and both have their DownloadManager
            // entries.
            waitUntil(() -> progress(a).currentSize == 32768 && progress(b).currentSize == 32768
                    && DownloadManager.getInstance().get(a) != null && DownloadManager.getInstance().get(b) != null);
            FragmentActivity downloads = (FragmentActivity) open(mine("0", "0"), R.id.ll_mine_cache);
            downloads.findViewById(R.id.rl_downloading).performClick();
            View loading = tab(downloads, MineDownloadingFragment.class);
            waitUntil(() -> texts(loading).contains("第一课 汇报的结构"));
            assertEquals("正在缓存 (2)", ((TextView) downloads.findViewById(R.id.tv_downloading)).getText().toString());
            // The second child of the downloading header is visible while tasks are running.
            assertEquals(View.VISIBLE, ((ViewGroup) downloads.findViewById(R.id.rl_downloading)).getChildAt(1).getVisibility());

            // The first tap pauses the task. The second resumes it, and once done it leaves this
            // tab.
            tap(loading, "第一课 放下手机");
            waitUntil(() -> texts(loading).contains("暂停中"));
            assertEquals(Progress.PAUSE, progress(a).status);
            tap(loading, "第一课 放下手机");
            waitUntil(() -> !texts(loading).contains("第一课 放下手机"));
            // The resume sent exactly one Range request from byte 32768, and the finished file
            // equals the whole body, so the first half was kept.
            assertEquals(Arrays.asList("bytes=32768-"), slow.ranges);
            assertArrayEquals(slow.body, Files.readAllBytes(new File(DownloadManager.getInstance().get(a).filePath).toPath()));

            downloads.findViewById(R.id.tv_right).performClick();
            tap(loading, "第一课 汇报的结构");
            loading.findViewById(R.id.btn_delete).performClick();
            waitUntil(() -> loading.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
            assertNull(DownloadManager.getInstance().get(b));
            // Both lessons share one folder, so checking a's folder shows that b's partial file
            // was deleted with the task.
            assertFalse(new File(progress(a).folder, "b.mp4").exists());
            assertEquals("已缓存 (1)", ((TextView) downloads.findViewById(R.id.tv_downloaded)).getText().toString());
        }
    }

    @Test
    public void theImageCacheIsMeasuredAndCleared() throws IOException {
        // Glide keeps the disk cache of the first application it met: this test's gets a fresh one.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // The tearDown call and the cleared static wrapper make Glide open the disk cache
        // directory of this test's application.
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        Files.write(new File(cache, "picture.0").toPath(), new byte[2048]);
        login();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache);
        // One file of 2048 bytes is shown as "2.00KB".
        assertEquals("2.00KB", size.getText().toString());

        settings.findViewById(R.id.ll_huancun).performClick();
        // md_tv3 confirms the clearing dialog.
        dialog().findViewById(R.id.md_tv3).performClick();
        assertEquals("正在清理中...", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !new File(cache, "picture.0").exists());
        // The completion toast comes 1800 ms later on the clock, after the files are gone.
        advance(1800);
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void theCacheOfAnExpiredCourseIsPurged() {
        user("1").add("signed", new JsonArray());
        user("1").getAsJsonArray("signed").add("3");
        login();
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        JsonObject course = api.state.find("courses", "id", "3");
        // Course 3 gets a use_end_type of 2 and an end time of yesterday, and the user also has an
        // order for it that ended yesterday, so it counts as expired.
        course.addProperty("use_end_type", 2);
        course.addProperty("use_end_time", yesterday);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", "1");
        order.addProperty("subject_id", "3");
        order.addProperty("use_end_time", yesterday);
        api.state.list("catalog_orders").add(order);
        grantStorage();
        File kept = cache("1", "11", "第一课 放下手机");
        File expired = cache("3", "31", "第一课 汇报的结构");
        FragmentActivity downloads = (FragmentActivity) open(mine("0", "0"), R.id.ll_mine_cache);
        View cached = tab(downloads, MineDownloadedFragment.class);
        // Opening the cache page deletes the expired course's file and drops its row, while course
        // 1's file and row stay.
        waitUntil(() -> !expired.exists());
        waitUntil(() -> !texts(cached).contains("第一课 汇报的结构"));
        assertTrue(kept.exists());
        assertTrue(texts(cached).contains("第一课 放下手机"));
    }
}
