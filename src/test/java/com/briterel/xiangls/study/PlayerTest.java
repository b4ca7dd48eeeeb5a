/*
 * Drives the video screen and the audio screen of course lessons, with and without enrolment,
 * through the JZ video player, the app's MMediaPlayer and the OkDownload cache. Lessons are added
 * to course 1 before login by copying an existing one, so they inherit its fields and take the
 * next index in the lesson list popup. The clock is advanced past a lesson's trial time to raise
 * the trial dialog. Choosing a lesson of the same kind switches in place, while a video screen
 * choosing an audio lesson starts the audio screen and finishes itself.
 */
package com.briterel.xiangls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.MediaDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.util.MMediaPlayer;
import com.google.gson.JsonObject;
import com.lzy.okserver.OkDownload;

import java.io.File;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

/** Video and audio lessons: trial limits, switching lessons and caching each, previous / next and pause. */
public class PlayerTest extends StudyBase {

    private static String trialEnded() {
        // Returns the text of the dialog that holds an md_tv3 view, or null while no such dialog
        // exists, so it serves both as a wait condition and as a check that none appeared.
        Dialog d = dialogWith(R.id.md_tv3);
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_txt)).getText().toString();
    }

    private static PopupWindow lessonList(android.app.Activity a) {
        // Opens the lesson list popup from the class list button and returns the latest popup
        // window.
        tap(a, R.id.tv_class_list);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void choose(PopupWindow popup, int position) {
        // Positions follow the order of course 1's classes array: 0 is lesson 11, 1 is lesson 12,
        // and added lessons follow.
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.rlv);
        tap(row(list, position).findViewById(R.id.product_cell_layout1));
    }

    @Test
    public void aVideoTrialStopsAtItsTimeWithTheTrialDialog() {
        login();
        open(VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        JZVideoPlayer player = playVideo();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals(api.url() + "files/lesson11.mp4", JZMediaManager.getCurrentDataSource().toString());
        // 61 seconds of clock take the unenrolled viewer past lesson 11's trial time, which raises
        // the trial dialog and pauses the video.
        advance(61_000);
        waitUntil(() -> trialEnded() != null);
        assertEquals("试看已结束,请报名后继续学习", trialEnded());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
    }

    @Test
    public void anEnrolledViewerWatchesPastTheTrialTime() throws Exception {
        signed().add("1");
        login();
        open(VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        JZVideoPlayer player = playVideo();
        // When enrolled, 90 seconds pass with no trial dialog; the short real sleep and the extra
        // wait give any timer a chance to fire before the checks.
        advance(90_000);
        Thread.sleep(700);
        waitUntil(() -> true);
        assertNull(trialEnded());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    /** Adds a lesson to course 1 like the one at the index, with its own id, name and url. */
    private JsonObject addLesson(int like, String id, String name, String url) {
        // The copy keeps every other field of the lesson at the index, such as its trial settings,
        // and picks mp4_url or mp3_url from the url's ending. The lesson is returned so a test can
        // change it further.
        JsonObject lesson = course("1").getAsJsonArray("classes").get(like).getAsJsonObject().deepCopy();
        lesson.addProperty("id", id);
        lesson.addProperty("class_name", name);
        lesson.addProperty(url.endsWith(".mp4") ? "mp4_url" : "mp3_url", url);
        course("1").getAsJsonArray("classes").add(lesson);
        return lesson;
    }

    @Test
    public void theLessonListSwitchesVideosInPlaceAndHandsAudioToTheAudioScreen() {
        addLesson(0, "13", "第三课 陪伴", api.url() + "files/lesson13.mp4");
        signed().add("1");
        login();
        VideoDetailActivity a = open(VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        playVideo();

        // Choosing lesson 13, a video, keeps the same screen and changes the player's source;
        // choosing lesson 12, which is audio, starts the audio screen with its class_id and
        // finishes the video screen.
        choose(lessonList(a), 2);
        waitUntil(() -> "第三课 陪伴".equals(text(a, R.id.tv_class_number)));
        assertEquals(api.url() + "files/lesson13.mp4", JZMediaManager.getCurrentDataSource().toString());
        assertFalse(a.isFinishing());

        choose(lessonList(a), 1);
        Intent audio = started(a);
        assertEquals(MediaDetailActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("12", audio.getStringExtra("class_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachLessonAnEnrolledUserPlaysIsCachedThoughSwitchedInPlace() {
        // Clears download tasks left from other tests so the cached files checked below come from
        // this one.
        OkDownload.getInstance().removeAll();
        addLesson(0, "13", "第13课", api.url() + "files/lesson13.mp4");
        addLesson(1, "14", "第14课", api.url() + "files/lesson14.mp3");
        signed().add("1");
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDetailActivity video = open(VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        playVideo();
        // Captures lesson 11's cache file before switching, so its length can be checked after
        // another lesson starts caching.
        File first = cached(api.url() + "files/lesson11.mp4");
        choose(lessonList(video), 2);
        waitUntil(() -> "第13课".equals(text(video, R.id.tv_class_number)));
        // Both files reach the same length, so switching in place leaves the first lesson's cache
        // as complete as the new one.
        assertEquals(8044, cached(api.url() + "files/lesson13.mp4").length());
        assertEquals(8044, first.length());

        // The same check runs on the audio screen with lessons 12 and 14.
        MediaDetailActivity audio = open(MediaDetailActivity.class, "subject_id", "1", "class_id", "12");
        waitUntil(() -> MMediaPlayer.getInstance().isPlaying());
        first = cached(api.url() + "files/lesson12.mp3");
        choose(lessonList(audio), 3);
        waitUntil(() -> "第14课".equals(text(audio, R.id.tv_class_name)));
        assertEquals(8044, cached(api.url() + "files/lesson14.mp3").length());
        assertEquals(8044, first.length());
    }

    @Test
    public void theLessonListKeepsTheTrialGateOfAViewerNotEnrolled() {
        // Copies audio lesson 12 as lesson 13 at index 2 with is_test 1 and test_time 30; lesson
        // 12 itself stays locked for this viewer.
        JsonObject trialAudio = addLesson(1, "13", "第三课", api.url() + "files/lesson13.mp3");
        trialAudio.addProperty("is_test", 1);
        trialAudio.addProperty("test_time", 30);
        login();
        VideoDetailActivity a = open(VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        playVideo();

        PopupWindow popup = lessonList(a);
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.rlv);
        assertEquals(android.view.View.VISIBLE, row(list, 1).findViewById(R.id.iv_class_lock).getVisibility());
        // The locked lesson only shows a toast: nothing starts and the video keeps its source.
        choose(popup, 1);
        waitToast("请先报名后学习");
        assertNull(started(a));
        assertEquals(api.url() + "files/lesson11.mp4", JZMediaManager.getCurrentDataSource().toString());

        choose(popup, 2);
        Intent audio = started(a);
        assertEquals("13", audio.getStringExtra("class_id"));
        // Stops all JZ video players before the audio screen is opened.
        JZVideoPlayer.releaseAllVideos();
        follow(a);
        waitUntil(() -> MMediaPlayer.getInstance().isPlaying());
        // 31 seconds of clock pass the test_time of 30 set above, raising the audio trial dialog
        // and stopping playback.
        advance(31_000);
        waitUntil(() -> "试听已结束,请报名后继续学习".equals(trialEnded()));
        assertFalse(MMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void anEnrolledViewerOpensALockedLessonFromTheLessonList() {
        signed().add("1");
        login();
        VideoDetailActivity a = open(VideoDetailActivity.class, "subject_id", "1", "class_id", "11");
        playVideo();
        // When enrolled, lesson 12 at index 1 opens from the list and plays its audio.
        choose(lessonList(a), 1);
        JZVideoPlayer.releaseAllVideos();
        follow(a);
        waitUntil(() -> MMediaPlayer.getInstance().isPlaying());
        assertEquals(DataSource.toDataSource(api.url() + "files/lesson12.mp3"), shadowOf(MMediaPlayer.mediaPlayer).getDataSource());
    }

    @Test
    public void anAudioLessonPlaysPausesAndStepsBackToTheVideoBeforeIt() {
        signed().add("1");
        login();
        MediaDetailActivity a = open(MediaDetailActivity.class, "subject_id", "1", "class_id", "12");
        waitUntil(() -> MMediaPlayer.getInstance().isPlaying());
        assertEquals("第二课 复述感受", text(a, R.id.tv_class_name));
        assertEquals(DataSource.toDataSource(api.url() + "files/lesson12.mp3"), shadowOf(MMediaPlayer.mediaPlayer).getDataSource());

        // The play button toggles: the first tap pauses and the second resumes.
        tap(a, R.id.iv_play);
        assertFalse(MMediaPlayer.getInstance().isPlaying());
        tap(a, R.id.iv_play);
        assertTrue(MMediaPlayer.getInstance().isPlaying());

        // The last lesson has no next one; the one before it is a video.
        tap(a, R.id.iv_right);
        assertNull(started(a));
        // The previous lesson, 11, is a video, so stepping back starts the video screen.
        tap(a, R.id.iv_left);
        Intent video = started(a);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("11", video.getStringExtra("class_id"));
    }

    @Test
    public void anAudioTrialStopsAtItsTime() {
        login();
        // Lesson 21 belongs to course 2, in which the viewer is not enrolled, so it plays as a
        // trial that 31 seconds of clock bring to an end.
        MediaDetailActivity a = open(MediaDetailActivity.class, "subject_id", "2", "class_id", "21");
        waitUntil(() -> MMediaPlayer.getInstance().isPlaying());
        advance(31_000);
        waitUntil(() -> trialEnded() != null);
        assertEquals("试听已结束,请报名后继续学习", trialEnded());
        assertFalse(MMediaPlayer.getInstance().isPlaying());
    }
}
