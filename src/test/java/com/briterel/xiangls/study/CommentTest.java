/*
 * Exercises the comments screen of lesson 11, reached from the lesson screen's listen button, and
 * of lesson 12, opened directly. Rows of the lfrv list are checked against the study_comments
 * records the server stores. The send helper types into the latest popup window and waits for the
 * success toast, so it must follow the tap that opened that window. The seeded lesson 11 comments
 * are 602 at row 0 and 601, with its replies, at row 1; a new comment goes on top and pushes them
 * down one.
 */
package com.briterel.xiangls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.coursedetail.CommentClassActivity;
import com.briterel.xiangls.activity.coursedetail.VideoDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A lesson's comments: read page by page, write, reply to a comment or a reply, like. */
public class CommentTest extends StudyBase {

    private static RecyclerView comments(Activity a) {
        return (RecyclerView) a.findViewById(R.id.lfrv);
    }

    /**
     * Reads the comment text of the row at the given position; positions count from the newest
     * comment.
     */
    private static String content(Activity a, int position) {
        return ((TextView) row(comments(a), position).findViewById(R.id.tv_content_comment)).getText().toString();
    }

    /** The list's "load more" footer, below the rows. */
    private static View footer(Activity a, int position) {
        // Takes the first child of the row at the given position; callers pass the number of
        // comments loaded, which is the position just after the last comment.
        return ((android.view.ViewGroup) row(comments(a), position)).getChildAt(0);
    }

    /** Types into the comment window the screen opened and sends it. */
    private static void send(String text) {
        // Clears earlier toasts so the wait below cannot match a success toast from a previous
        // send.
        ShadowToast.reset();
        // Takes the most recently shown popup, so the caller must tap the control that opens the
        // comment window right before this call.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.et_content)).setText(text);
        tap(window.getContentView().findViewById(R.id.tv_send));
        waitToast("发送成功");
    }

    private CommentClassActivity commentsOfLesson11() {
        // Logs in, opens lesson 11 and taps its listen button. The comments screen gets the
        // lesson's id and name as extras and is returned once both seeded comments are shown.
        login();
        VideoDetailActivity lesson = lesson11();
        tap(lesson, R.id.tv_class_listen);
        CommentClassActivity a = (CommentClassActivity) follow(lesson);
        assertEquals("11", a.getIntent().getStringExtra("objId"));
        assertEquals("第一课 放下手机", a.getIntent().getStringExtra("objName"));
        waitUntil(() -> rows(comments(a)) == 1 + 2 + 1);
        return a;
    }

    @Test
    public void theLessonsCommentsShowNewestFirstWithTheirRepliesAndLikes() {
        CommentClassActivity a = commentsOfLesson11();
        assertEquals("孩子愿意多说话了。", content(a, 0));
        // Row 1 is comment 601: its author, its single like and its shown reply section are
        // checked.
        View first = row(comments(a), 1);
        assertEquals("放下手机这一步真难。", ((TextView) first.findViewById(R.id.tv_content_comment)).getText().toString());
        assertEquals("家长小李", ((TextView) first.findViewById(R.id.tv_comment_name)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_fabulous)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_reply).getVisibility());
        assertTrue(visibleTexts(a).toString(), visibleTexts(a).toString().contains("先从吃饭时做起。"));
    }

    @Test
    public void aCommentIsWrittenAndRepliedToAndSoIsAReply() {
        CommentClassActivity a = commentsOfLesson11();
        tap(a, R.id.tv_comment);
        send("我们家也在练习");
        waitUntil(() -> rows(comments(a)) == 1 + 3 + 1 && content(a, 0).equals("我们家也在练习"));
        // The new comment is the third stored record although it is shown first.
        JsonObject mine = api.state.list("study_comments").get(2).getAsJsonObject();
        assertEquals("1", mine.get("user_id").getAsString());
        assertEquals("学员小王", mine.get("nickname").getAsString());
        assertEquals("第一课 放下手机", mine.get("obj_name").getAsString());

        // Tapping a comment's text opens the reply window for that comment; a reply to the comment
        // itself is stored with an empty toId.
        tap(row(comments(a), 2).findViewById(R.id.tv_content_comment));
        send("一起加油");
        // Comment 601 held one reply before, so its listComments now has two.
        JsonArray replies = api.state.find("study_comments", "id", "601").getAsJsonArray("listComments");
        assertEquals(2, replies.size());
        assertEquals("一起加油", replies.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("", replies.get(1).getAsJsonObject().get("toId").getAsString());

        // Lets pending work run so the reply list in row 2 is rebound before its first item is
        // clicked.
        waitUntil(() -> true);
        ListView replyList = (ListView) row(comments(a), 2).findViewById(R.id.mlv_reply);
        // Clicking the first reply targets its author: the answer stores that author's id and
        // nickname as toId and toNickname, and the current user's id 1 as fromId.
        replyList.performItemClick(replyList.getChildAt(0), 0, 0);
        send("谢谢建议");
        JsonObject answer = replies.get(2).getAsJsonObject();
        assertEquals("3", answer.get("toId").getAsString());
        assertEquals("家长小赵", answer.get("toNickname").getAsString());
        assertEquals("1", answer.get("fromId").getAsString());
    }

    @Test
    public void aLikeCountsOnceAndASecondTapTakesItBack() {
        CommentClassActivity a = commentsOfLesson11();
        // A first tap on row 0 likes comment 602, raising its count from 0 to 1 and selecting the
        // button.
        tap(row(comments(a), 0).findViewById(R.id.tv_fabulous));
        waitToast("点赞成功");
        waitUntil(() -> "1".equals(((TextView) row(comments(a), 0).findViewById(R.id.tv_fabulous)).getText().toString()));
        assertTrue(row(comments(a), 0).findViewById(R.id.tv_fabulous).isSelected());

        // Cleared so the wait below sees only the toast of the second tap, which takes the like
        // back and empties the stored likes list.
        ShadowToast.reset();
        tap(row(comments(a), 0).findViewById(R.id.tv_fabulous));
        waitToast("已取消点赞");
        waitUntil(() -> "0".equals(((TextView) row(comments(a), 0).findViewById(R.id.tv_fabulous)).getText().toString()));
        assertEquals(0, api.state.find("study_comments", "id", "602").getAsJsonArray("likes").size());
    }

    @Test
    public void moreCommentsLoadTwentyAtATimeUntilNoneAreLeft() {
        // Seeds 25 copies of comment 602 under lesson 12, each with its own id and numbered
        // content; ids are string concatenations, so 7 and 1 give 71.
        for (int i = 1; i <= 25; i++) {
            JsonObject topic = api.state.find("study_comments", "id", "602").deepCopy();
            topic.addProperty("id", "7" + i);
            topic.addProperty("obj_id", "12");
            topic.addProperty("content", "评论" + i);
            api.state.list("study_comments").add(topic);
        }
        login();
        CommentClassActivity a = open(CommentClassActivity.class, "objId", "12", "objName", "第二课 复述感受");
        // The first page holds 20 comments, newest first, so the last one added, number 25, is at
        // row 0.
        waitUntil(() -> rows(comments(a)) == 1 + 20 + 1);
        assertEquals("评论25", content(a, 0));
        // The footer sits just after the 20th comment. Tapping it loads the remaining 5, putting
        // comment 1 at position 24, and a further tap at position 25 only shows the no-more text.
        tap(footer(a, 20));
        waitUntil(() -> rows(comments(a)) == 1 + 25 + 1);
        assertEquals("评论1", content(a, 24));
        tap(footer(a, 25));
        assertTrue(visibleTexts(a).contains("没有更多了"));
    }

    @Test
    public void aLessonWithCommentsTurnedOffOpensNoComments() {
        // Lesson 11 is the first class of course 1; with is_can_comment set to 0, the listen
        // button shows a toast and starts no screen.
        course("1").getAsJsonArray("classes").get(0).getAsJsonObject().addProperty("is_can_comment", "0");
        login();
        VideoDetailActivity lesson = lesson11();
        tap(lesson, R.id.tv_class_listen);
        assertEquals("未开启评论", ShadowToast.getTextOfLatestToast());
        assertNull(started(lesson));
    }
}
