/*
 * API stand-in: course and series detail, enrolment (password, shipping address, coupon or gift
 * voucher), lesson lists, the class feed and the comment service. Its own state lists (seeded
 * from seed-study.json): study_series_signed (series enrolments), study_passwords (correct course
 * passwords given), study_shipping (addresses sent with enrolments), study_feed (class feed posts)
 * and study_comments (comment topics with their replies and likes). The coupons and gift vouchers
 * that the detail offers and enrolment spends are the user's codes in the points part; a user whose
 * term of a renewable course has ended renews it with one.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class Study {

    private Study() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        JsonObject user = s.user(r);
        switch (key) {
            case "subject/index":
                return detail(s, r, user);
            case "subject/get_classorsubject_list":
                return lessons(s, r, user);
            case "subject/study_class":
                return feed(s, r, user);
            case "/open_api/comment/topic/page":
                return topics(s, r);
            case "/open_api/comment/topic":
                return addTopic(s, r);
            case "/open_api/comment/comment":
                return reply(s, r);
            case "/open_api/comment/topiclike":
                return like(s, r);
            case "subject/check_post_password":
            case "subject/sign_up":
            case "subject/use_pay_points":
            case "subject/study_class_read_mp3":
            case "comment/addclassing":
                break;
            default:
                return null;
        }
        if (user == null) {
            return Routes.expired();
        }
        switch (key) {
            case "subject/check_post_password":
                return password(s, r, user);
            case "subject/sign_up":
                return signUp(s, r, user, false);
            case "subject/use_pay_points":
                return signUp(s, r, user, true);
            case "subject/study_class_read_mp3":
                return readVoice(s, r, user);
            default:
                return post(s, r, user);
        }
    }

    // ---- courses and series ----

    private static boolean series(ApiServer.Request r) {
        return "2".equals(r.get("type"));
    }

    /** The course or series the request names, or null. */
    private static JsonObject subject(State s, ApiServer.Request r, boolean series) {
        return s.find(series ? "series" : "courses", "id", r.get("subject_id"));
    }

    private static boolean has(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject entryOf(State s, String list, String userId, String field, String value) {
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(userId) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static boolean seriesSigned(State s, JsonObject user, String seriesId) {
        return user != null && entryOf(s, "study_series_signed", user.get("user_id").getAsString(), "series_id", seriesId) != null;
    }

    /** Whether the user is enrolled in the course or in a series that holds it. */
    static boolean access(State s, JsonObject user, JsonObject course) {
        if (user == null) {
            return false;
        }
        String id = course.get("id").getAsString();
        if (Courses.signed(user, id)) {
            return true;
        }
        for (JsonElement e : s.list("series")) {
            JsonObject series = e.getAsJsonObject();
            if (has(series.getAsJsonArray("subject_ids"), id) && seriesSigned(s, user, series.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean signed(State s, JsonObject user, JsonObject subject, boolean series) {
        return series ? seriesSigned(s, user, subject.get("id").getAsString()) : Courses.signed(user, subject.get("id").getAsString());
    }

    /** Free (is_charge 1), or bought: the user's "bought" (courses) or "bought_series" list holds it. */
    private static boolean bought(JsonObject user, JsonObject subject, boolean series) {
        return subject.get("is_charge").getAsInt() == 1
                || user != null && has(Courses.ids(user, series ? "bought_series" : "bought"), subject.get("id").getAsString());
    }

    private static JsonObject voucher(State s, JsonObject user, String subjectId, boolean series, int type) {
        return Points.unused(s, user.get("user_id").getAsString(), subjectId, series, type);
    }

    private static Object detail(State s, ApiServer.Request r, JsonObject user) {
        boolean series = series(r);
        JsonObject subject = subject(s, r, series);
        if (subject == null) {
            return Routes.fail(0, "课程不存在");
        }
        JsonObject d;
        if (series) {
            d = Courses.series(s, subject);
            d.addProperty("subject_name", subject.get("series_name").getAsString());
            d.addProperty("subject_img", subject.get("series_img").getAsString());
            d.addProperty("subject_type", 2);
            d.addProperty("status", 1);
            int online = 0;
            for (JsonElement id : subject.getAsJsonArray("subject_ids")) {
                online += s.find("courses", "id", id.getAsString()) == null ? 0 : 1;
            }
            d.addProperty("class_count", String.valueOf(online));
            JsonObject teacher = s.find("teachers", "id", subject.get("teacher_id").getAsString());
            if (teacher != null) {
                d.add("teacher_info", teacher);
            }
        } else {
            d = Courses.entry(s, subject, user);
        }
        d.remove("password");
        d.addProperty("is_user_buy", bought(user, subject, series) ? 1 : 0);
        if (user != null) {
            String id = subject.get("id").getAsString();
            if (!series) {
                Courses.term(d, Courses.end(Courses.order(s, user, id)));
            }
            JsonObject u = new JsonObject();
            u.addProperty("is_sign", signed(s, user, subject, series) ? 1 : 0);
            String seriesId = series || !subject.has("series_id") ? "" : subject.get("series_id").getAsString();
            u.addProperty("is_subject_sign", seriesSigned(s, user, seriesId) ? 1 : 0);
            u.addProperty("points_type_1", voucher(s, user, id, series, 1) != null ? "1" : "0");
            u.addProperty("points_type_2", voucher(s, user, id, series, 2) != null ? "1" : "0");
            u.addProperty("is_collection", user != null && Catalog.collected(s, user.get("user_id").getAsString(), series ? "3" : "1", id) ? "1" : "0");
            d.add("user", u);
        }
        return Routes.ok(d);
    }

    private static Object lessons(State s, ApiServer.Request r, JsonObject user) {
        boolean series = series(r);
        JsonObject subject = subject(s, r, series);
        if (subject == null) {
            return Routes.fail(0, "课程不存在");
        }
        JsonArray list = new JsonArray();
        if (series) {
            for (JsonElement id : subject.getAsJsonArray("subject_ids")) {
                JsonObject course = s.find("courses", "id", id.getAsString());
                if (course != null) {
                    list.add(Courses.entry(s, course, user));
                }
            }
            return Routes.ok(list);
        }
        boolean open = access(s, user, subject);
        JsonObject teacher = s.find("teachers", "id", subject.get("teacher_id").getAsString());
        for (JsonElement e : subject.getAsJsonArray("classes")) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            lesson.addProperty("subject_id", subject.get("id").getAsString());
            if (!lesson.has("class_img")) {
                lesson.addProperty("class_img", subject.get("subject_img").getAsString());
            }
            if (teacher != null) {
                lesson.add("teacher_name", teacher.get("teacher_name"));
            }
            // A locked lesson comes without its media: only enrolment or a trial lesson opens it.
            if (!open && lesson.get("is_test").getAsInt() != 1) {
                lesson.addProperty("mp4_url", "");
                lesson.addProperty("mp3_url", "");
            }
            list.add(lesson);
        }
        return Routes.ok(list);
    }

    private static boolean encrypted(JsonObject subject) {
        return subject.has("is_encryption") && subject.get("is_encryption").getAsInt() == 1;
    }

    private static Object password(State s, ApiServer.Request r, JsonObject user) {
        boolean series = series(r);
        JsonObject subject = subject(s, r, series);
        if (subject == null) {
            return Routes.fail(0, "课程不存在");
        }
        if (encrypted(subject) && !subject.get("password").getAsString().equals(r.get("post_password"))) {
            return Routes.fail(0, "课程密码错误");
        }
        JsonObject pass = new JsonObject();
        pass.addProperty("user_id", user.get("user_id").getAsString());
        pass.addProperty("subject_id", subject.get("id").getAsString());
        s.list("study_passwords").add(pass);
        return Routes.ok(Routes.obj("subject_id", subject.get("id")));
    }

    /** Enrols the user: for sign_up a free or bought course; with a voucher, one unused voucher for it. */
    private static Object signUp(State s, ApiServer.Request r, JsonObject user, boolean withVoucher) {
        boolean series = series(r);
        JsonObject subject = subject(s, r, series);
        if (subject == null) {
            return Routes.fail(0, "课程不存在");
        }
        String id = subject.get("id").getAsString();
        String userId = user.get("user_id").getAsString();
        boolean renewing = withVoucher && !series && Courses.renewing(s, user, subject);
        if (signed(s, user, subject, series) && !renewing) {
            return Routes.fail(0, "您已报名该课程");
        }
        JsonObject voucher = null;
        if (withVoucher) {
            voucher = voucher(s, user, id, series, 2);
            voucher = voucher == null ? voucher(s, user, id, series, 1) : voucher;
            if (voucher == null) {
                return Routes.fail(0, "没有可用的优惠券");
            }
        } else {
            if (!bought(user, subject, series)) {
                return Routes.fail(0, "请先购买该课程");
            }
            if (encrypted(subject) && entryOf(s, "study_passwords", userId, "subject_id", id) == null) {
                return Routes.fail(0, "请先输入课程密码");
            }
        }
        if (subject.has("is_shipping") && subject.get("is_shipping").getAsInt() == 1) {
            String[] fields = {"consignee", "mobile", "province", "city", "district", "address"};
            JsonObject shipping = new JsonObject();
            shipping.addProperty("user_id", userId);
            shipping.addProperty("subject_id", id);
            for (String f : fields) {
                if (r.get(f).trim().isEmpty()) {
                    return Routes.fail(0, "请填写收货地址");
                }
                shipping.addProperty(f, r.get(f));
            }
            s.list("study_shipping").add(shipping);
        }
        if (voucher != null) {
            voucher.addProperty("use_time", Points.now());
        }
        if (renewing) {
            Courses.renew(s, user, subject);
        } else if (series) {
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", userId);
            entry.addProperty("series_id", id);
            s.list("study_series_signed").add(entry);
        } else {
            if (!user.has("signed")) {
                user.add("signed", new JsonArray());
            }
            user.getAsJsonArray("signed").add(id);
        }
        return Routes.ok(Routes.obj("subject_id", subject.get("id")));
    }

    // ---- the class feed ----

    /** The lesson with the id and the course that holds it, or null. */
    private static JsonObject[] lesson(State s, String classId) {
        for (JsonElement c : s.list("courses")) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("classes")) {
                if (l.getAsJsonObject().get("id").getAsString().equals(classId)) {
                    return new JsonObject[]{c.getAsJsonObject(), l.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field, String fallback) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : fallback;
    }

    private static Object feed(State s, ApiServer.Request r, JsonObject user) {
        JsonObject[] found = lesson(s, r.get("class_id"));
        if (found == null) {
            return Routes.fail(0, "课节不存在");
        }
        JsonObject course = found[0], lesson = found[1];
        JsonObject result = new JsonObject();
        result.addProperty("class_name", lesson.get("class_name").getAsString());
        result.addProperty("class_content", text(lesson, "class_content", ""));
        result.addProperty("open_class_content", text(lesson, "open_class_content", ""));
        result.addProperty("is_spare", course.has("is_spare") ? course.get("is_spare").getAsInt() : 2);
        result.addProperty("is_addclass", access(s, user, course) ? "1" : "0");
        result.addProperty("is_can_comment", text(lesson, "is_can_comment", "1"));
        JsonObject teacher = s.find("teachers", "id", course.get("teacher_id").getAsString());
        result.addProperty("teacher_id", course.get("teacher_id").getAsString());
        if (teacher != null) {
            result.add("teacher_name", teacher.get("teacher_name"));
            result.add("teacher_img", teacher.get("teacher_img"));
        }
        JsonArray content = new JsonArray();
        for (JsonElement e : s.list("study_feed")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("class_id").getAsString().equals(lesson.get("id").getAsString())) {
                JsonObject p = post.deepCopy();
                p.remove("read_by");
                p.addProperty("is_read", user != null && has(Courses.ids(post, "read_by"), user.get("user_id").getAsString()) ? "1" : "0");
                content.add(p);
            }
        }
        result.add("content", content);
        return Routes.ok(result);
    }

    private static Object readVoice(State s, ApiServer.Request r, JsonObject user) {
        JsonObject post = s.find("study_feed", "id", r.get("ci_id"));
        if (post == null || post.get("type").getAsInt() != 3) {
            return Routes.fail(0, "语音不存在");
        }
        if (!post.has("read_by")) {
            post.add("read_by", new JsonArray());
        }
        if (!has(post.getAsJsonArray("read_by"), user.get("user_id").getAsString())) {
            post.getAsJsonArray("read_by").add(user.get("user_id").getAsString());
        }
        return Routes.ok(Routes.obj("ci_id", post.get("id")));
    }

    /** A post to the class feed: 1 text, 3 voice (content = the uploaded file), 4 image. */
    private static Object post(State s, ApiServer.Request r, JsonObject user) {
        JsonObject[] found = lesson(s, r.get("class_id"));
        if (found == null) {
            return Routes.fail(0, "课节不存在");
        }
        if (!access(s, user, found[0])) {
            return Routes.fail(0, "报名后才能发言");
        }
        int type = r.getInt("type", 0);
        if (type != 1 && type != 3 && type != 4) {
            return Routes.fail(0, "不支持的发言类型");
        }
        if (r.get("content").trim().isEmpty()) {
            return Routes.fail(0, "发言内容不能为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", s.newId());
        post.addProperty("class_id", r.get("class_id"));
        post.addProperty("type", type);
        post.addProperty("content", r.get("content"));
        post.addProperty("video_time", type == 3 ? r.get("video_time") : "");
        post.addProperty("teacher_id", r.get("teacher_id"));
        post.addProperty("user_id", user.get("user_id").getAsString());
        JsonObject author = new JsonObject();
        author.add("teacher_name", user.get("nickname"));
        author.add("teacher_img", user.get("head_pic"));
        post.add("teacher_info", author);
        post.add("read_by", new JsonArray());
        s.list("study_feed").add(post);
        return Routes.ok(Routes.obj("id", post.get("id")));
    }

    // ---- the comment service: status 0 is success, and the answer is under "data" ----

    private static JsonObject done(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Object topics(State s, ApiServer.Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("study_comments")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("module").getAsString().equals(r.get("module")) && t.get("obj_id").getAsString().equals(r.get("obj_id"))) {
                all.add(t);
            }
        }
        Collections.reverse(all);
        int limit = Math.max(r.getInt("limit", 20), 1), page = Math.max(r.getInt("page", 1), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject t = all.get(i);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "nickname", "avatar", "content", "showTime"}) {
                o.add(f, t.get(f));
            }
            JsonArray likes = Courses.ids(t, "likes");
            o.addProperty("likeCount", likes.size());
            o.addProperty("haveLiked", has(likes, r.get("userid")) ? "1" : "0");
            o.add("listComments", t.getAsJsonArray("listComments"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("list", list);
        return done(data);
    }

    private static Object addTopic(State s, ApiServer.Request r) {
        if (r.get("userid").isEmpty()) {
            return Routes.fail(1, "请先登录");
        }
        if (r.get("content").trim().isEmpty() || r.get("objId").isEmpty()) {
            return Routes.fail(1, "评论内容不能为空");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", s.newId());
        t.addProperty("module", r.get("module"));
        t.addProperty("obj_id", r.get("objId"));
        t.addProperty("obj_name", r.get("objName"));
        t.addProperty("user_id", r.get("userid"));
        t.addProperty("nickname", r.get("nickname"));
        t.addProperty("avatar", r.get("avatar"));
        t.addProperty("content", r.get("content"));
        t.addProperty("showTime", now());
        t.add("likes", new JsonArray());
        t.add("listComments", new JsonArray());
        s.list("study_comments").add(t);
        return done(t.get("id"));
    }

    private static Object reply(State s, ApiServer.Request r) {
        JsonObject t = s.find("study_comments", "id", r.get("topicId"));
        if (t == null) {
            return Routes.fail(1, "评论不存在");
        }
        if (r.get("fromId").isEmpty() || r.get("content").trim().isEmpty()) {
            return Routes.fail(1, "回复内容不能为空");
        }
        JsonObject c = new JsonObject();
        for (String f : new String[]{"fromId", "fromNickname", "fromAvatar", "toId", "toNickname", "toAvatar", "content"}) {
            c.addProperty(f, r.get(f));
        }
        c.addProperty("showTime", now());
        t.getAsJsonArray("listComments").add(c);
        return done(t.get("id"));
    }

    private static Object like(State s, ApiServer.Request r) {
        JsonObject t = s.find("study_comments", "id", r.get("topicid"));
        if (t == null) {
            return Routes.fail(1, "评论不存在");
        }
        if (r.get("userid").isEmpty()) {
            return Routes.fail(1, "请先登录");
        }
        JsonArray likes = t.getAsJsonArray("likes");
        for (int i = 0; i < likes.size(); i++) {
            if (likes.get(i).getAsString().equals(r.get("userid"))) {
                likes.remove(i);
                return done(new com.google.gson.JsonPrimitive("已取消点赞"));
            }
        }
        likes.add(r.get("userid"));
        return done(new com.google.gson.JsonPrimitive("点赞成功"));
    }
}
