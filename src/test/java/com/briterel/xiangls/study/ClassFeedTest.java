/*
 * Drives the class feed on the lesson 11 screen against the server's stored state. Each test logs
 * in, opens the lesson and acts on the feed list. It then checks both the rendered rows and the
 * study_feed records the server keeps. Reading covers a voice post's unread marker, and opening
 * covers the picture viewer and the video screen. Posting covers text, a picked picture and a
 * held-down voice recording, done in that order in one test so each new record lands at the next
 * index of the user's posts.
 */
package com.briterel.xiangls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailOtherActivity;
import com.briterel.xiangls.activity.photoview.PhotoViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lqr.audio.AudioRecordManager;

import cn.jzvd.JZMediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The lesson's class feed: reading and playing voice posts, posting, opening pictures and videos. */
public class ClassFeedTest extends StudyBase {

    private static RecyclerView feed(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rlv);
    }

    /**
     * Collects the stored feed records whose user_id equals the given id, in stored order, and
     * skips any record without that key. Index 0 is therefore that user's earliest stored post,
     * which the posting test relies on as it adds a text, then a picture, then a voice.
     */
    private List<JsonObject> posts(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : api.state.list("study_feed")) {
            if (e.getAsJsonObject().has("user_id") && e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    @Test
    public void aViewerReadsTheFeedAndAVoicePostIsMarkedReadWhenPlayed() {
        login();
        VideoDetailActivity a = lesson11();
        assertTrue(visibleTexts(a).contains("先放下手机，看着孩子的眼睛。"));
        // No enrolment was seeded, so the composer bar stays hidden; the posting test enrols first
        // and sees it shown.
        assertEquals(View.GONE, a.findViewById(R.id.ll_bootom).getVisibility());
        // Row 1 is the seeded voice post 502; its duration label and its unread marker are checked
        // before it is played.
        View voice = row(feed(a), 1);
        assertEquals("12''", ((android.widget.TextView) voice.findViewById(R.id.tv_voice)).getText().toString());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.iv_read_status).getVisibility());

        // Playing the voice marks it read. The wait covers the row being rebound, and the stored
        // read_by list then holds only the logged-in user's id.
        tap(voice.findViewById(R.id.ll_type_3));
        waitUntil(() -> row(feed(a), 1).findViewById(R.id.iv_read_status).getVisibility() == View.GONE);
        assertEquals("[\"1\"]", api.state.find("study_feed", "id", "502").get("read_by").toString());
    }

    @Test
    public void aPictureOpensFullScreenAndAVideoPostPlaysOnItsOwnScreen() {
        login();
        VideoDetailActivity a = lesson11();
        // Row 2 holds picture post 503 and row 3 video post 504; the viewer gets a one-item url
        // list, hence the 1/1 title.
        tap(row(feed(a), 2).findViewById(R.id.iv_img));
        PhotoViewActivity photo = (PhotoViewActivity) follow(a);
        assertEquals("1/1", photo.mTvTitle.getText().toString());
        assertEquals("[" + api.url() + "files/feed503.png]", photo.getIntent().getSerializableExtra("urls").toString());

        tap(row(feed(a), 3).findViewById(R.id.iv_img));
        Activity video = follow(a);
        assertEquals(VideoDetailOtherActivity.class, video.getClass());
        // The video plays on its own screen, with the player's current source set to the post's
        // file.
        assertEquals(api.url() + "files/feed504.mp4", JZMediaManager.getCurrentDataSource().toString());
    }

    @Test
    public void anEnrolledUserPostsTextAPictureAndAVoice() throws Exception {
        // Enrols the user in course 1 before login so the lesson screen shows the composer bar.
        signed().add("1");
        login();
        // Grants storage, audio recording and wake-lock permissions up front, before the lesson
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
        VideoDetailActivity a = lesson11();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bootom).getVisibility());

        ((EditText) a.findViewById(R.id.et_content)).setText("今天吃饭时试了一次");
        tap(a, R.id.iv_send);
        // Waits until the list holds one row more than the middle term of five; the text post is
        // stored as type 1 and shown at row 4.
        waitUntil(() -> rows(feed(a)) == 1 + 5 + 1);
        assertEquals("今天吃饭时试了一次", posts("1").get(0).get("content").getAsString());
        assertEquals(1, posts("1").get(0).get("type").getAsInt());
        assertEquals("今天吃饭时试了一次", ((android.widget.TextView) row(feed(a), 4).findViewById(R.id.tv_type_1)).getText().toString());

        // A picture from the device's picker.
        tap(a, R.id.iv_phone);
        // Keeps the intent the lesson screen started so the result can be delivered against it
        // once the picker screen finishes.
        Intent pickerAsked = started(a);
        Activity grid = follow(a);
        // Writes a real 40 by 30 PNG into the cache directory so the file Uri handed back as the
        // picked item points at readable image data.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker screen's own outgoing request with the PNG Uri, then hands that
        // screen's result code and data back to the lesson screen.
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(a).receiveResult(pickerAsked, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The picture becomes the user's second post, stored as type 4 with content pointing at an
        // uploaded file under the server's files path.
        waitUntil(() -> posts("1").size() == 2);
        assertEquals(4, posts("1").get(1).get("type").getAsInt());
        assertTrue(posts("1").get(1).get("content").getAsString().startsWith(api.url() + "files/upload"));

        // A voice held for three seconds on the record button.
        // The feed's voice rows hold an iv_voice too: the composer's is the one in ll_bootom.
        tap(a.findViewById(R.id.ll_bootom).findViewById(R.id.iv_voice));
        View record = a.findViewById(R.id.record_voice_btn);
        assertEquals(View.VISIBLE, record.getVisibility());
        // Both events share the same down time so they form one gesture; the up event's time is
        // read after the clock has moved three seconds.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Fills the recorder's file between press and release so the sent voice has content.
        microphoneRecords();
        advance(3_000);
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(() -> posts("1").size() == 3);
        // The voice is stored as type 3 with video_time 3, matching the three-second hold, and the
        // feed then shows two more rows than after the text post.
        assertEquals(3, posts("1").get(2).get("type").getAsInt());
        assertEquals("3", posts("1").get(2).get("video_time").getAsString());
        waitUntil(() -> rows(feed(a)) == 1 + 7 + 1);
    }

    /** The microphone fills the file that the recorder writes. */
    private static void microphoneRecords() throws Exception {
        // Reads the private mFile field of the recorder singleton by reflection to learn which
        // file it writes.
        java.lang.reflect.Field field = AudioRecordManager.class.getDeclaredField("mFile");
        field.setAccessible(true);
        File file = (File) field.get(AudioRecordManager.getInstance(RuntimeEnvironment.getApplication()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the AMR file header followed by zero bytes.
            out.write("#!AMR\n".getBytes());
            out.write(new byte[320]);
        }
    }
}
