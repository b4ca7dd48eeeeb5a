/*
 * API stand-in: daily sign-in, points, coupons, gift vouchers and sharing them.
 *
 * State (seed-points.json): points_config (the day's sign-in points and the rules text),
 * points_log (each user's points history; type 1 sign-in, 2 purchase, 3 referral; the sign-in
 * dates are the days of the type 1 entries), points_batches (batches of coupons, type 1, or gift
 * vouchers, type 2, each owned by a user, "0" for the platform, with its codes: sent, received by
 * user_id, used, voided; the codes a user received are the ones the course detail offers and
 * enrolment spends) and points_shares (the shares of a batch sent to WeChat). Seed times are
 * given as "<name>_days" from now and become "<name>_time" (seconds) on the first request, so the
 * dates follow the real current date.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Points {

    private static final String[] LISTS = {"points_log", "points_batches", "points_shares"};

    private Points() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            case "ad/get_configcentent":
                if ("1".equals(r.get("type"))) {
                    return null;
                }
                if (!"3".equals(r.get("type"))) {
                    return Routes.fail(0, "没有该配置");
                }
                JsonObject config = s.data.getAsJsonObject("points_config");
                return Routes.ok(new JsonPrimitive(config.get("sign_rules").getAsString()
                        .replace("{points}", config.get("sign_points").getAsString())));
            case "user/user_sign":
            case "user/user_sign_view":
            case "user/points":
            case "user/my_points_list":
            case "user/my_subject_points":
            case "user/points_info":
            case "user/share_points":
            case "user/share_points_ok":
                break;
            default:
                return null;
        }
        JsonObject user = s.user(r);
        if (user == null) {
            return Routes.expired();
        }
        normalise(s);
        String userId = user.get("user_id").getAsString();
        switch (key) {
            case "user/user_sign_view": {
                JsonArray dates = new JsonArray();
                for (JsonObject e : log(s, userId, 1)) {
                    dates.add(Routes.obj("create_date", new JsonPrimitive(day(e.get("change_time").getAsLong()))));
                }
                JsonObject result = new JsonObject();
                result.addProperty("user_points", user.get("pay_points").getAsString());
                result.addProperty("is_click", signedToday(s, userId) ? "0" : "1");
                result.add("user_sign", dates);
                return Routes.ok(result);
            }
            case "user/user_sign": {
                if (signedToday(s, userId)) {
                    return Routes.fail(0, "今天已经签到过了");
                }
                int points = s.data.getAsJsonObject("points_config").get("sign_points").getAsInt();
                addLog(s, userId, 1, "每日签到", points);
                return Routes.ok(Routes.obj("user_day_integral", new JsonPrimitive(points)));
            }
            case "user/points":
                return Routes.ok(history(s, userId, r.getInt("type", 0)));
            case "user/my_points_list":
                return Routes.ok(vouchers(s, userId, r.get("type"), r.getInt("use_status", 0)));
            case "user/my_subject_points": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : batches(s, userId, r.get("type"))) {
                    list.add(0, entry(s, b));
                }
                return Routes.ok(Routes.page(list, r.getInt("p", 1)));
            }
            case "user/points_info": {
                JsonObject batch = batch(s, userId, r.get("subject_points_id"));
                return batch == null ? Routes.fail(0, "没有该券") : Routes.ok(info(s, user, batch, r.get("status"), r.get("use_status")));
            }
            case "user/share_points": {
                JsonObject batch = batch(s, userId, r.get("subject_points_id"));
                if (batch == null || batch.get("status").getAsInt() == 2 || now() > batch.get("end_time").getAsLong()) {
                    return Routes.fail(0, "该券不能分享");
                }
                if (count(batch, "left") == 0) {
                    return Routes.fail(0, "该券已经发完了");
                }
                JsonObject share = new JsonObject();
                share.addProperty("id", s.newId());
                share.addProperty("user_id", userId);
                share.addProperty("subject_points_id", batch.get("id").getAsString());
                share.addProperty("type", r.get("type"));
                share.addProperty("done", false);
                s.list("points_shares").add(share);
                return Routes.ok(share);
            }
            case "user/share_points_ok": {
                JsonObject share = s.find("points_shares", "id", r.get("user_points_log_id"));
                if (share == null || !share.get("user_id").getAsString().equals(userId)) {
                    return Routes.fail(0, "没有该分享");
                }
                if (share.get("done").getAsBoolean()) {
                    return Routes.fail(0, "已经分享过了");
                }
                JsonObject batch = batch(s, userId, share.get("subject_points_id").getAsString());
                for (JsonElement c : ApiServer.array(batch, "codes")) {
                    JsonObject code = c.getAsJsonObject();
                    if (!is(code, "sent") && !is(code, "is_delete")) {
                        code.addProperty("sent", true);
                        share.addProperty("done", true);
                        share.addProperty("points_sn", code.get("points_sn").getAsString());
                        return Routes.ok(share);
                    }
                }
                return Routes.fail(0, "该券已经发完了");
            }
            default:
                return null;
        }
    }

    /** The user's unused coupon (type 1) or gift voucher (type 2) code for the course or series, or null. */
    static JsonObject unused(State s, String userId, String subjectId, boolean series, int type) {
        normalise(s);
        for (JsonElement b : s.list("points_batches")) {
            JsonObject batch = b.getAsJsonObject();
            if (batch.get("type").getAsInt() != type || !batch.get("subject_id").getAsString().equals(subjectId)
                    || batch.get("subject_type").getAsInt() != (series ? 2 : 1)) {
                continue;
            }
            for (JsonElement c : ApiServer.array(batch, "codes")) {
                JsonObject code = c.getAsJsonObject();
                if (holder(code).equals(userId) && useStatus(batch, code) == 0) {
                    return code;
                }
            }
        }
        return null;
    }

    private static String holder(JsonObject code) {
        return code.has("user_id") ? code.get("user_id").getAsString() : "";
    }

    /** Turns each seeded "<name>_days" (days from now) into "<name>_time" (seconds). */
    private static void normalise(State s) {
        for (String name : LISTS) {
            for (JsonElement e : s.list(name)) {
                normalise(e.getAsJsonObject());
            }
        }
    }

    private static void normalise(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(o.entrySet())) {
            if (e.getKey().endsWith("_days")) {
                o.remove(e.getKey());
                o.addProperty(e.getKey().replace("_days", "_time"), now() + Math.round(e.getValue().getAsDouble() * 86400));
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        normalise(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    private static String minute(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
    }

    private static boolean is(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && (o.get(field).getAsString().equals("1") || o.get(field).getAsString().equals("true"));
    }

    /** The user's points history of one kind (0 all), oldest first. */
    private static List<JsonObject> log(State s, String userId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("points_log")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(userId) && (type == 0 || o.get("type").getAsInt() == type)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("change_time").getAsLong(), b.get("change_time").getAsLong()));
        return list;
    }

    private static boolean signedToday(State s, String userId) {
        String today = day(now());
        for (JsonObject e : log(s, userId, 1)) {
            if (day(e.get("change_time").getAsLong()).equals(today)) {
                return true;
            }
        }
        return false;
    }

    /** Adds points to the user and a history entry of the kind. */
    static void addLog(State s, String userId, int type, String desc, int points) {
        JsonObject user = s.find("users", "user_id", userId);
        user.addProperty("pay_points", String.valueOf(Integer.parseInt(user.get("pay_points").getAsString()) + points));
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("type", type);
        entry.addProperty("desc", desc);
        entry.addProperty("points", points);
        entry.addProperty("change_time", now());
        s.list("points_log").add(entry);
    }

    /** The points earned per kind and the history of the asked kind, newest first. */
    private static JsonObject history(State s, String userId, int type) {
        int[] sums = new int[4];
        for (JsonObject e : log(s, userId, 0)) {
            int points = e.get("points").getAsInt();
            sums[0] += points;
            int kind = e.get("type").getAsInt();
            if (kind >= 1 && kind <= 3) {
                sums[kind] += points;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("all_count", String.valueOf(sums[0]));
        count.addProperty("sign_count", String.valueOf(sums[1]));
        count.addProperty("buy_count", String.valueOf(sums[2]));
        count.addProperty("recommend_count", String.valueOf(sums[3]));
        JsonArray account = new JsonArray();
        List<JsonObject> entries = log(s, userId, type);
        java.util.Collections.reverse(entries);
        for (JsonObject e : entries) {
            int points = e.get("points").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("desc", e.get("desc").getAsString());
            row.addProperty("pay_points", (points > 0 ? "+" : "") + points);
            row.addProperty("change_time", minute(e.get("change_time").getAsLong()));
            account.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("count", count);
        result.add("account_log", account);
        return result;
    }

    /** 0 unused, 1 used, 2 expired or voided. */
    private static int useStatus(JsonObject batch, JsonObject code) {
        if (is(code, "is_delete")) {
            return 2;
        }
        if (code.has("use_time")) {
            return 1;
        }
        return now() > batch.get("end_time").getAsLong() ? 2 : 0;
    }

    /** The coupons (type 1) or gift vouchers (type 2) that the user received, in one use status. */
    private static JsonArray vouchers(State s, String userId, String type, int useStatus) {
        JsonArray list = new JsonArray();
        for (JsonElement b : s.list("points_batches")) {
            JsonObject batch = b.getAsJsonObject();
            if (!batch.get("type").getAsString().equals(type)) {
                continue;
            }
            for (JsonElement c : ApiServer.array(batch, "codes")) {
                JsonObject code = c.getAsJsonObject();
                if (holder(code).equals(userId) && useStatus(batch, code) == useStatus) {
                    JsonObject row = subject(s, batch);
                    row.addProperty("id", code.get("points_sn").getAsString());
                    row.addProperty("price", batch.get("price").getAsString());
                    row.addProperty("end_time_str", day(batch.get("end_time").getAsLong()));
                    row.addProperty("use_status", useStatus);
                    row.addProperty("is_delete", is(code, "is_delete") ? 1 : 0);
                    list.add(row);
                }
            }
        }
        return list;
    }

    /** The batch's course or series: subject_id, subject_type, subject_name, subject_img. */
    private static JsonObject subject(State s, JsonObject batch) {
        JsonObject row = new JsonObject();
        String id = batch.get("subject_id").getAsString();
        int type = batch.get("subject_type").getAsInt();
        JsonObject subject = s.find(type == 2 ? "series" : "courses", "id", id);
        row.addProperty("subject_id", id);
        row.addProperty("subject_type", type);
        row.addProperty("subject_name", subject == null ? "" : subject.get(type == 2 ? "series_name" : "subject_name").getAsString());
        row.addProperty("subject_img", subject == null ? "" : subject.get(type == 2 ? "series_img" : "subject_img").getAsString());
        return row;
    }

    private static List<JsonObject> batches(State s, String userId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement b : s.list("points_batches")) {
            JsonObject batch = b.getAsJsonObject();
            if (batch.get("user_id").getAsString().equals(userId) && (type == null || batch.get("type").getAsString().equals(type))) {
                list.add(batch);
            }
        }
        return list;
    }

    private static JsonObject batch(State s, String userId, String id) {
        for (JsonObject batch : batches(s, userId, null)) {
            if (batch.get("id").getAsString().equals(id)) {
                return batch;
            }
        }
        return null;
    }

    /** How many codes of the batch are: sent, received, used, voided, or left to hand out. */
    private static int count(JsonObject batch, String what) {
        int n = 0;
        for (JsonElement c : ApiServer.array(batch, "codes")) {
            JsonObject code = c.getAsJsonObject();
            boolean deleted = is(code, "is_delete");
            switch (what) {
                case "sent":
                    n += is(code, "sent") ? 1 : 0;
                    break;
                case "received":
                    n += code.has("user_id") ? 1 : 0;
                    break;
                case "used":
                    n += code.has("use_time") ? 1 : 0;
                    break;
                case "deleted":
                    n += deleted ? 1 : 0;
                    break;
                default:
                    n += !deleted && !is(code, "sent") ? 1 : 0;
            }
        }
        return n;
    }

    /** A batch as a row of my shares and gifts. */
    private static JsonObject entry(State s, JsonObject batch) {
        JsonObject row = subject(s, batch);
        String total = String.valueOf(ApiServer.array(batch, "codes").size());
        row.addProperty("id", batch.get("id").getAsString());
        row.addProperty("type", batch.get("type").getAsInt());
        row.addProperty("status", batch.get("status").getAsInt());
        row.addProperty("price", batch.get("price").getAsString());
        row.addProperty("batch", batch.get("batch").getAsString());
        row.addProperty("batch_num", total);
        row.addProperty("buy_count", total);
        row.addProperty("leftover_count", String.valueOf(count(batch, "left")));
        row.addProperty("close_time", day(batch.get("end_time").getAsLong()));
        return row;
    }

    /**
     * A batch's counts and its codes, filtered by status (1 received, 2 not received) and
     * use_status (3 unused, 1 used, 2 expired); an empty filter takes all.
     */
    private static JsonObject info(State s, JsonObject user, JsonObject batch, String status, String useStatus) {
        JsonObject info = entry(s, batch);
        info.addProperty("send_count", String.valueOf(count(batch, "sent")));
        info.addProperty("receive_count", String.valueOf(count(batch, "received")));
        info.addProperty("use_count", String.valueOf(count(batch, "used")));
        info.addProperty("delete_count", String.valueOf(count(batch, "deleted")));
        info.addProperty("put_out_count", count(batch, "left"));
        info.addProperty("is_monitor", "1".equals(user.get("is_monitor").getAsString()) ? 1 : 0);
        info.addProperty("add_time_str", day(batch.get("add_time").getAsLong()));
        info.addProperty("end_time", String.valueOf(batch.get("end_time").getAsLong()));
        info.addProperty("end_time_str", day(batch.get("end_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonElement c : ApiServer.array(batch, "codes")) {
            JsonObject code = c.getAsJsonObject();
            boolean received = code.has("user_id");
            int use = useStatus(batch, code);
            if (("1".equals(status) && !received) || ("2".equals(status) && received)
                    || (!useStatus.isEmpty() && use != ("3".equals(useStatus) ? 0 : Integer.parseInt(useStatus)))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("points_sn", code.get("points_sn").getAsString());
            row.addProperty("is_delete", is(code, "is_delete") ? "1" : "0");
            row.addProperty("add_time_str", received ? minute(code.get("receive_time").getAsLong()) : "");
            row.addProperty("use_time", code.has("use_time") ? String.valueOf(code.get("use_time").getAsLong()) : "");
            row.addProperty("use_time_str", code.has("use_time") ? minute(code.get("use_time").getAsLong()) : "");
            JsonObject receiver = received ? s.find("users", "user_id", code.get("user_id").getAsString()) : null;
            if (receiver != null) {
                JsonObject userInfo = new JsonObject();
                userInfo.add("nickname", receiver.get("nickname"));
                userInfo.add("head_pic", receiver.get("head_pic"));
                row.add("user_info", userInfo);
            }
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("info", info);
        result.add("list", list);
        return result;
    }
}
