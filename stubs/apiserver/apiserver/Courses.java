/*
 * API stand-in: courses and series as the app's list beans read them, with the fields that
 * depend on the state (enrolment, study count, the teacher) computed.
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

    static JsonArray ids(JsonObject user, String name) {
        return ApiServer.array(user, name);
    }
}
