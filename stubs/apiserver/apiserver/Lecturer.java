/*
 * API stand-in: lecturer courses, students and members. A lecturer's courses are the courses of
 * the teachers linked to the user in lecturer_teachers. A member (下级) is a user whose
 * first_lower is the referrer's user_id (bound with the member's user_code); a student is a user
 * whose first_student is the class monitor's user_id (bound with the student's user_code_teacher),
 * in one of the monitor's classes (lecturer_numbers, kept in first_student_mid) with the
 * monitor's remark student_mark_name. Binding times are kept in seconds (first_lower_at,
 * first_student_at). Vouchers handed to students are codes of the monitor's batch in
 * points_batches, the points part's list: each student gets one code not yet sent, sent and
 * received now.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Lecturer {

    private Lecturer() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            case "user/get_teacher_subject":
            case "user/user_first_lower":
            case "user/code_get_user":
            case "user/user_bind_lower":
            case "user/my_student_list":
            case "user/search_student_list":
            case "user/number_sure":
            case "user/start_number_points":
                break;
            default:
                return null;
        }
        JsonObject user = s.user(r);
        if (user == null) {
            return Routes.expired();
        }
        switch (key) {
            case "user/get_teacher_subject":
                return teacherCourses(s, r, user);
            case "user/user_first_lower":
                return members(s, r, user);
            case "user/code_get_user":
                return codeUser(s, r, user);
            case "user/user_bind_lower":
                return bind(s, r, user);
            case "user/number_sure":
                return numberSure(s, r, user);
            case "user/start_number_points":
                return handOut(s, r, user);
            default:
                return students(s, r, user);
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long seconds(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The lecturer's courses of one status (0 not started, 1 running, 2 finished). */
    private static Object teacherCourses(State s, ApiServer.Request r, JsonObject user) {
        if (!"1".equals(str(user, "is_teacher"))) {
            return Routes.fail(0, "您还不是讲师");
        }
        List<String> teachers = new ArrayList<>();
        for (JsonElement e : s.list("lecturer_teachers")) {
            if (str(e.getAsJsonObject(), "user_id").equals(str(user, "user_id"))) {
                teachers.add(str(e.getAsJsonObject(), "teacher_id"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (teachers.contains(str(c, "teacher_id")) && str(c, "status").equals(r.get("subject_status"))) {
                JsonObject entry = Courses.entry(s, c, user);
                entry.addProperty("work_str", "暂未开课");
                list.add(entry);
            }
        }
        return Routes.ok(Routes.page(list, r.getInt("p", 1)));
    }

    /** The bounds in seconds [from, to] that data_type names, or null for no filter. */
    private static long[] period(String dataType) {
        if (dataType.isEmpty()) {
            return null;
        }
        if (dataType.startsWith("{")) {
            String[] range = JsonParser.parseString(dataType).getAsJsonObject().get("1").getAsString().split(",");
            return new long[]{Long.parseLong(range[0].trim()), Long.parseLong(range[1].trim())};
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis() / 1000;
        switch (dataType) {
            case "today":
                return new long[]{today, today + 86399};
            case "yesterday":
                return new long[]{today - 86400, today - 1};
            case "week":
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                return new long[]{c.getTimeInMillis() / 1000, Long.MAX_VALUE};
            case "month":
                c.set(Calendar.DAY_OF_MONTH, 1);
                return new long[]{c.getTimeInMillis() / 1000, Long.MAX_VALUE};
            default:
                return null;
        }
    }

    /** The lower users bound to this user, latest first, by phone and binding period. */
    private static Object members(State s, ApiServer.Request r, JsonObject user) {
        long[] period = period(r.get("data_type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            long at = seconds(u, "first_lower_at");
            if (str(u, "first_lower").equals(str(user, "user_id")) && str(u, "mobile").contains(r.get("mobile"))
                    && (period == null || at >= period[0] && at <= period[1])) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject u) -> seconds(u, "first_lower_at")).reversed());
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject u : list) {
            JsonObject m = new JsonObject();
            for (String field : new String[]{"user_id", "nickname", "head_pic", "mobile"}) {
                m.addProperty(field, str(u, field));
            }
            m.addProperty("first_lower_time", time(seconds(u, "first_lower_at")));
            entries.add(m);
        }
        return Routes.ok(Routes.page(entries, r.getInt("p", 1)));
    }

    /** Who a binding code belongs to: type 1 a member's user_code, type 2 a student's user_code_teacher. */
    private static Object codeUser(State s, ApiServer.Request r, JsonObject user) {
        boolean student = "2".equals(r.get("type"));
        JsonObject found = s.find("users", student ? "user_code_teacher" : "user_code", r.get("code"));
        if (found == null) {
            return Routes.fail(0, "绑定码不存在");
        }
        JsonObject problem = bindable(user, found, student);
        if (problem != null) {
            return problem;
        }
        JsonObject result = new JsonObject();
        for (String field : new String[]{"user_id", "nickname", "head_pic", "mobile"}) {
            result.addProperty(field, str(found, field));
        }
        return Routes.ok(result);
    }

    /** Why the user can't bind the other one, or null when it can. */
    private static JsonObject bindable(JsonObject user, JsonObject lower, boolean student) {
        if (str(lower, "user_id").equals(str(user, "user_id"))) {
            return Routes.fail(0, "不能绑定自己");
        }
        if (student && !"1".equals(str(user, "is_monitor"))) {
            return Routes.fail(0, "您还不是班长");
        }
        if (!str(lower, student ? "first_student" : "first_lower").isEmpty()) {
            return Routes.fail(0, student ? "该用户已有班长" : "该用户已有推荐人");
        }
        return null;
    }

    /** One of the monitor's classes, or null. */
    private static JsonObject number(State s, JsonObject user, String id) {
        JsonObject number = s.find("lecturer_numbers", "id", id);
        return number != null && str(number, "monitor_id").equals(str(user, "user_id")) ? number : null;
    }

    private static Object bind(State s, ApiServer.Request r, JsonObject user) {
        boolean student = "2".equals(r.get("type"));
        JsonObject lower = s.find("users", "user_id", r.get("lower_user_id"));
        if (lower == null) {
            return Routes.fail(0, "用户不存在");
        }
        JsonObject problem = bindable(user, lower, student);
        if (problem != null) {
            return problem;
        }
        long now = System.currentTimeMillis() / 1000;
        if (student) {
            if (number(s, user, r.get("number_id")) == null) {
                return Routes.fail(0, "请选择学期");
            }
            lower.addProperty("first_student", str(user, "user_id"));
            lower.addProperty("first_student_nickname", str(user, "nickname"));
            lower.addProperty("first_student_mid", r.get("number_id"));
            lower.addProperty("student_mark_name", r.get("mark_name"));
            lower.addProperty("first_student_at", now);
        } else {
            lower.addProperty("first_lower", str(user, "user_id"));
            lower.addProperty("first_leader_nickname", str(user, "nickname"));
            lower.addProperty("first_lower_at", now);
        }
        return Routes.ok(new JsonObject());
    }

    /** Moves one of the monitor's students to another of the monitor's classes, with a remark. */
    private static Object numberSure(State s, ApiServer.Request r, JsonObject user) {
        JsonObject student = s.find("users", "user_id", r.get("user_id"));
        if (student == null || !str(student, "first_student").equals(str(user, "user_id"))) {
            return Routes.fail(0, "该学员不存在");
        }
        if (number(s, user, r.get("number_id")) == null) {
            return Routes.fail(0, "请选择学期");
        }
        student.addProperty("first_student_mid", r.get("number_id"));
        student.addProperty("student_mark_name", r.get("mark_name"));
        return Routes.ok(new JsonObject());
    }

    /** The monitor's students, latest first, by class ("all" or none for every class) and name. */
    private static Object students(State s, ApiServer.Request r, JsonObject user) {
        if (!"1".equals(str(user, "is_monitor"))) {
            return Routes.fail(0, "您还不是班长");
        }
        String numberId = r.get("number_id");
        String name = r.get("search_name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "first_student").equals(str(user, "user_id"))
                    && (numberId.isEmpty() || "all".equals(numberId) || numberId.equals(str(u, "first_student_mid")))
                    && (str(u, "nickname").contains(name) || str(u, "student_mark_name").contains(name) || str(u, "mobile").contains(name))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject u) -> seconds(u, "first_student_at")).reversed());
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject u : list) {
            JsonObject m = new JsonObject();
            for (String field : new String[]{"user_id", "nickname", "head_pic", "mobile"}) {
                m.addProperty(field, str(u, field));
            }
            JsonObject number = s.find("lecturer_numbers", "id", str(u, "first_student_mid"));
            m.addProperty("mark_name", str(u, "student_mark_name"));
            m.addProperty("monitor_number_id", str(u, "first_student_mid"));
            m.addProperty("monitor_number_name", number == null ? "" : str(number, "name"));
            m.addProperty("first_student_time_str", time(seconds(u, "first_student_at")));
            entries.add(m);
        }
        JsonObject result = Routes.page(entries, r.getInt("p", 1));
        if ("1".equals(r.get("is_need"))) {
            com.google.gson.JsonArray numbers = new com.google.gson.JsonArray();
            for (JsonElement e : s.list("lecturer_numbers")) {
                if (str(e.getAsJsonObject(), "monitor_id").equals(str(user, "user_id"))) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", str(e.getAsJsonObject(), "id"));
                    n.addProperty("name", str(e.getAsJsonObject(), "name"));
                    numbers.add(n);
                }
            }
            result.add("number_list", numbers);
        }
        return Routes.ok(result);
    }

    /** Hands one code of the monitor's voucher batch to each of the chosen students. */
    private static Object handOut(State s, ApiServer.Request r, JsonObject user) {
        List<JsonObject> students = new ArrayList<>();
        for (String id : r.get("user_ids").split(",")) {
            JsonObject student = s.find("users", "user_id", id.trim());
            if (student == null || !str(student, "first_student").equals(str(user, "user_id"))) {
                return Routes.fail(0, "只能发放给自己的学员");
            }
            students.add(student);
        }
        JsonObject batch = s.find("points_batches", "id", r.get("subject_points_id"));
        if (batch == null || !str(batch, "user_id").equals(str(user, "user_id"))) {
            return Routes.fail(0, "没有该券");
        }
        List<JsonObject> left = new ArrayList<>();
        for (JsonElement e : ApiServer.array(batch, "codes")) {
            JsonObject code = e.getAsJsonObject();
            if (!truth(code, "sent") && !truth(code, "is_delete")) {
                left.add(code);
            }
        }
        if (left.size() < students.size()) {
            return Routes.fail(0, "剩余的券不够发放");
        }
        for (int i = 0; i < students.size(); i++) {
            left.get(i).addProperty("sent", true);
            left.get(i).addProperty("user_id", str(students.get(i), "user_id"));
            left.get(i).addProperty("receive_time", System.currentTimeMillis() / 1000);
        }
        return Routes.ok(new JsonObject());
    }

    private static boolean truth(JsonObject o, String field) {
        return "1".equals(str(o, field)) || "true".equals(str(o, field));
    }
}
