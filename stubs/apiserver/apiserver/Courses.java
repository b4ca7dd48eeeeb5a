/*
 * API stand-in: courses and series as the app's list beans read them, with the fields that
 * depend on the state (enrolment, study count, the teacher) computed, and a user's term of a
 * course: the use_end_time of the user's order in catalog_orders, 0 for good.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Courses {

    private Courses() {
    }

    /** A course as a list entry; with a user, its is_sign tells whether that user is enrolled. */
    static JsonObject entry(State s, JsonObject course, JsonObject user) {
        JsonObject c = course.deepCopy();
        c.remove("classes");
        String id = c.get("id").getAsString();
        c.addProperty("subject_id", id);
        c.addProperty("class_count", String.valueOf(course.getAsJsonArray("classes").size()));
        c.addProperty("work", String.valueOf(course.getAsJsonArray("classes").size()));
        c.addProperty("buy_price", c.get("price").getAsString());
        c.addProperty("buy_points", c.get("points").getAsString());
        c.addProperty("study_count", String.valueOf(enrolled(s, id)));
        c.addProperty("is_sign", user != null && signed(user, id) ? 1 : 0);
        JsonObject teacher = s.find("teachers", "id", c.get("teacher_id").getAsString());
        if (teacher != null) {
            c.add("teacher_info", teacher);
        }
        return c;
    }

    static JsonObject series(State s, JsonObject series) {
        JsonObject c = series.deepCopy();
        int study = 0;
        for (JsonElement id : series.getAsJsonArray("subject_ids")) {
            study += enrolled(s, id.getAsString());
        }
        c.addProperty("study_count", String.valueOf(study));
        c.addProperty("work", String.valueOf(series.getAsJsonArray("subject_ids").size()));
        c.addProperty("buy_price", c.get("price").getAsString());
        c.addProperty("buy_points", c.get("points").getAsString());
        return c;
    }

    static boolean signed(JsonObject user, String courseId) {
        for (JsonElement e : ApiServer.array(user, "signed")) {
            if (e.getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    static int enrolled(State s, String courseId) {
        int n = 0;
        for (JsonElement u : s.list("users")) {
            if (signed(u.getAsJsonObject(), courseId)) {
                n++;
            }
        }
        return n;
    }

    /** The user's last order of the course, or null. */
    static JsonObject order(State s, JsonObject user, String courseId) {
        JsonObject order = null;
        for (JsonElement e : s.list("catalog_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(user.get("user_id").getAsString())
                    && o.get("subject_id").getAsString().equals(courseId)) {
                order = o;
            }
        }
        return order;
    }

    /** When the term of the order ends, in seconds; 0 for good (no order, or no end). */
    static long end(JsonObject order) {
        return order != null && order.has("use_end_time") ? order.get("use_end_time").getAsLong() : 0;
    }

    /** Puts a term on a course entry: use_end_type 1 with its end, or 2 for good. */
    static void term(JsonObject entry, long end) {
        entry.addProperty("use_end_type", end > 0 ? 1 : 2);
        entry.addProperty("use_end_time", end);
    }

    /** Whether the user is enrolled in the renewable course (is_renew 1) and the term has ended. */
    static boolean renewing(State s, JsonObject user, JsonObject course) {
        String id = course.get("id").getAsString();
        long end = user == null ? 0 : end(order(s, user, id));
        return end > 0 && end < System.currentTimeMillis() / 1000 && signed(user, id)
                && course.has("is_renew") && course.get("is_renew").getAsInt() == 1;
    }

    /** Extends the user's term of the course by its term_day days, from the end or from now if later. */
    static void renew(State s, JsonObject user, JsonObject course) {
        JsonObject order = order(s, user, course.get("id").getAsString());
        long from = Math.max(order.get("use_end_time").getAsLong(), System.currentTimeMillis() / 1000);
        order.addProperty("use_end_time", from + course.get("term_day").getAsLong() * 86400);
    }

    static JsonArray ids(JsonObject user, String name) {
        return ApiServer.array(user, name);
    }
}
