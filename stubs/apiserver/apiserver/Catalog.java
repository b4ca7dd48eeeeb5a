/*
 * API stand-in: the catalogue. Home page, category, block and shortcut lists, series, search and
 * its hot words, favourites, learning records and the courses a user is enrolled in (with expiry
 * and delivery taken from the user's orders). Own state: catalog_search_words, catalog_collections
 * (type "1" course, "2" lesson, "3" series), catalog_learn (learning records) and catalog_orders.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class Catalog {

    private Catalog() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        int p = r.getInt("p", 1);
        switch (key) {
            case "index/homepage":
                return Routes.ok(home(s));
            case "index/hot_subject": {
                // type 2 (a category tab) lists the category's series before its courses.
                List<JsonObject> list = new ArrayList<>();
                if ("2".equals(r.get("type"))) {
                    for (JsonElement e : s.list("series")) {
                        if (r.get("block_id").equals(str(e.getAsJsonObject(), "block_id"))) {
                            list.add(seriesEntry(s, e.getAsJsonObject()));
                        }
                    }
                }
                list.addAll(Routes.courses(s, "block_id", r.get("block_id")));
                return Routes.ok(Routes.page(list, p));
            }
            case "index/get_quick_list":
                return Routes.ok(Routes.page(Routes.courses(s, "quick_id", r.get("quick_id")), p));
            case "index/series_list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : s.list("series")) {
                    list.add(seriesEntry(s, e.getAsJsonObject()));
                }
                return Routes.ok(Routes.page(list, p));
            }
            case "index/get_block": {
                JsonArray goods = new JsonArray();
                for (JsonObject c : Routes.courses(s, "block_id", r.get("id"))) {
                    goods.add(c);
                }
                return Routes.ok(Routes.obj("info", Routes.obj("goods_list", goods)));
            }
            case "index/search_word":
                return Routes.ok(hotWords(s));
            case "video/subject_list":
                return Routes.ok(Routes.page(search(s, r.get("keyword").trim(), p), p));
            case "subject/user_collection":
            case "subject/user_collection_del":
            case "user/get_collection_subject":
            case "subject/user_subject_learn":
            case "subject/user_subject_learn_del":
            case "subject/add_subject_learn":
            case "subject/my_subject_sign":
            case "subject/subject_use_end":
            case "subject/get_shipping_info":
                break;
            default:
                return null;
        }
        JsonObject user = s.user(r);
        if (user == null) {
            return Routes.expired();
        }
        String uid = str(user, "user_id");
        switch (key) {
            case "subject/user_collection":
            case "subject/user_collection_del":
                return collect(s, r, uid, key.endsWith("_del"));
            case "user/get_collection_subject":
                return Routes.ok(Routes.page(collections(s, user), p));
            case "subject/user_subject_learn": {
                List<JsonObject> records = learned(s, user);
                JsonObject result = Routes.page(records, p);
                result.addProperty("subject_sign_count", String.valueOf(enrolled(s, user, false).size()));
                result.addProperty("subject_learn_count", String.valueOf(records.size()));
                return Routes.ok(result);
            }
            case "subject/user_subject_learn_del": {
                boolean all = "-1".equals(r.get("id")), found = false;
                for (Iterator<JsonElement> it = s.list("catalog_learn").iterator(); it.hasNext(); ) {
                    JsonObject record = it.next().getAsJsonObject();
                    if (uid.equals(str(record, "user_id")) && (all || r.get("id").equals(str(record, "id")))) {
                        it.remove();
                        found = true;
                    }
                }
                return found || all ? Routes.ok(new JsonObject()) : Routes.fail(0, "学习记录不存在");
            }
            case "subject/add_subject_learn": {
                if (lessonCourse(s, r.get("class_id")) == null) {
                    return Routes.fail(0, "课节不存在");
                }
                for (Iterator<JsonElement> it = s.list("catalog_learn").iterator(); it.hasNext(); ) {
                    JsonObject record = it.next().getAsJsonObject();
                    if (uid.equals(str(record, "user_id")) && r.get("class_id").equals(str(record, "cid"))) {
                        it.remove();
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", s.newId());
                record.addProperty("user_id", uid);
                record.addProperty("cid", r.get("class_id"));
                record.addProperty("add_time", System.currentTimeMillis() / 1000);
                s.list("catalog_learn").add(record);
                return Routes.ok(new JsonObject());
            }
            case "subject/my_subject_sign":
                return Routes.ok(Routes.obj("list", toArray(enrolled(s, user, false))));
            case "subject/subject_use_end":
                return Routes.ok(Routes.obj("list", toArray(enrolled(s, user, true))));
            default: {
                JsonObject order = null;
                for (JsonElement e : s.list("catalog_orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (uid.equals(str(o, "user_id")) && r.get("order_sn").equals(str(o, "order_sn"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    return Routes.fail(0, "订单不存在");
                }
                JsonObject info = new JsonObject();
                for (String field : new String[]{"shipping_name", "shipping_sn", "consignee", "mobile", "shipping_str"}) {
                    info.addProperty(field, str(order, field));
                }
                return Routes.ok(info);
            }
        }
    }

    /** The home page: banners, shortcuts, series, and per category its recommended courses. */
    static JsonObject home(State s) {
        JsonObject result = new JsonObject();
        result.add("category_arr", s.list("categories"));
        result.add("ad", Routes.ads(s, 1));
        result.add("quick_list", s.list("quick_list"));
        JsonArray series = new JsonArray();
        for (JsonElement e : s.list("series")) {
            series.add(Courses.series(s, e.getAsJsonObject()));
        }
        result.add("series_list", series);
        JsonArray blocks = new JsonArray();
        for (JsonElement e : s.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonObject course : Routes.courses(s, "block_id", c.get("id").getAsString())) {
                if (course.get("is_recommend").getAsInt() == 1) {
                    goods.add(course);
                }
            }
            JsonObject block = new JsonObject();
            block.add("id", c.get("id"));
            block.add("name", c.get("name"));
            block.add("goods_list", goods);
            blocks.add(block);
        }
        result.add("list", blocks);
        return result;
    }

    /** A series as a course list entry (subject_type 2). */
    static JsonObject seriesEntry(State s, JsonObject series) {
        JsonObject c = Courses.series(s, series);
        c.add("subject_name", series.get("series_name"));
        c.add("subject_img", series.get("series_img"));
        c.addProperty("subject_type", 2);
        c.add("subject_id", series.get("id"));
        c.add("series_id", series.get("id"));
        return c;
    }

    /** Hot words, most searched first. */
    static JsonArray hotWords(State s) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : s.list("catalog_search_words")) {
            words.add(e.getAsJsonObject());
        }
        words.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        JsonArray result = new JsonArray();
        for (JsonObject w : words.subList(0, Math.min(10, words.size()))) {
            result.add(Routes.obj("keywords", w.get("keywords")));
        }
        return result;
    }

    /** Series and courses whose name or introduction holds the keyword; a first page counts the word. */
    static List<JsonObject> search(State s, String keyword, int p) {
        List<JsonObject> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        for (JsonElement e : s.list("series")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "series_name").contains(keyword) || str(o, "content").contains(keyword)) {
                list.add(seriesEntry(s, o));
            }
        }
        for (JsonElement e : s.list("courses")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "subject_name").contains(keyword) || str(o, "content").contains(keyword)) {
                list.add(Courses.entry(s, o, null));
            }
        }
        if (p <= 1) {
            JsonObject word = s.find("catalog_search_words", "keywords", keyword);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("keywords", keyword);
                word.addProperty("count", 0);
                s.list("catalog_search_words").add(word);
            }
            word.addProperty("count", word.get("count").getAsInt() + 1);
        }
        return list;
    }

    private static Object collect(State s, ApiServer.Request r, String uid, boolean remove) {
        String type, target = r.get("class_id");
        if (!target.isEmpty()) {
            type = "2";
        } else if (!(target = r.get("series_id")).isEmpty()) {
            type = "3";
        } else {
            type = "1";
            target = r.get("subject_id");
        }
        if ("1".equals(type) ? s.find("courses", "id", target) == null
                : "3".equals(type) ? s.find("series", "id", target) == null : lessonCourse(s, target) == null) {
            return Routes.fail(0, "收藏的内容不存在");
        }
        boolean had = false;
        for (Iterator<JsonElement> it = s.list("catalog_collections").iterator(); it.hasNext(); ) {
            JsonObject c = it.next().getAsJsonObject();
            if (uid.equals(str(c, "user_id")) && type.equals(str(c, "type")) && target.equals(str(c, "target"))) {
                had = true;
                if (remove) {
                    it.remove();
                }
            }
        }
        if (remove) {
            return had ? Routes.ok(new JsonObject()) : Routes.fail(0, "尚未收藏");
        }
        if (!had) {
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("user_id", uid);
            c.addProperty("type", type);
            c.addProperty("target", target);
            s.list("catalog_collections").add(c);
        }
        return Routes.ok(new JsonObject());
    }

    /** Whether the user has the course ("1"), lesson ("2") or series ("3") among the favourites. */
    static boolean collected(State s, String userId, String type, String id) {
        for (JsonElement e : s.list("catalog_collections")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(str(c, "user_id")) && type.equals(str(c, "type")) && id.equals(str(c, "target"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's favourites, newest first, as CourseCollectBean entries. */
    private static List<JsonObject> collections(State s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = s.list("catalog_collections");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (!str(user, "user_id").equals(str(c, "user_id"))) {
                continue;
            }
            String type = str(c, "type"), target = str(c, "target");
            JsonObject info;
            if ("3".equals(type)) {
                info = seriesEntry(s, s.find("series", "id", target));
            } else if ("1".equals(type)) {
                info = Courses.entry(s, s.find("courses", "id", target), user);
            } else {
                JsonObject course = lessonCourse(s, target);
                JsonObject lesson = lesson(course, target);
                info = Courses.entry(s, course, user);
                info.add("class_id", lesson.get("id"));
                info.add("class_type", lesson.get("class_type"));
                info.add("subject_name", lesson.get("class_name"));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("type", type);
            entry.addProperty("is_sign", info.has("is_sign") ? info.get("is_sign").getAsInt() : 0);
            entry.add("buy_price", info.get("buy_price"));
            entry.add("buy_points", info.get("buy_points"));
            entry.add("info", info);
            list.add(entry);
        }
        return list;
    }

    /** The user's learning records, latest first, as CourseStudyBean entries. */
    private static List<JsonObject> learned(State s, JsonObject user) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : s.list("catalog_learn")) {
            JsonObject record = e.getAsJsonObject();
            JsonObject course = lessonCourse(s, str(record, "cid"));
            if (!str(user, "user_id").equals(str(record, "user_id")) || course == null) {
                continue;
            }
            JsonObject info = lesson(course, str(record, "cid")).deepCopy();
            info.add("subject_id", course.get("id"));
            info.add("series_id", course.get("series_id"));
            if (!info.has("class_img")) {
                info.add("class_img", course.get("subject_img"));
            }
            int study = 0;
            for (JsonElement other : s.list("catalog_learn")) {
                study += str(record, "cid").equals(str(other.getAsJsonObject(), "cid")) ? 1 : 0;
            }
            info.addProperty("study_count", String.valueOf(study));
            JsonObject entry = new JsonObject();
            entry.add("id", record.get("id"));
            entry.add("sid", course.get("id"));
            entry.add("cid", record.get("cid"));
            entry.addProperty("is_sign", Courses.signed(user, str(course, "id")) ? 1 : 0);
            entry.add("add_time", record.get("add_time"));
            entry.addProperty("add_time_str", date("yyyy-MM-dd HH:mm", record.get("add_time").getAsLong()));
            entry.add("class_info", info);
            records.add(entry);
        }
        records.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
        return records;
    }

    /**
     * The courses the user is enrolled in, as CourseInfoBean entries: those still in use, or
     * (expired) those whose order's use_end_time has passed. Without an order a course is kept
     * for good.
     */
    private static List<JsonObject> enrolled(State s, JsonObject user, boolean expired) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement id : Courses.ids(user, "signed")) {
            JsonObject course = s.find("courses", "id", id.getAsString());
            if (course == null) {
                continue;
            }
            JsonObject order = Courses.order(s, user, id.getAsString());
            long end = Courses.end(order);
            order = order == null ? new JsonObject() : order;
            if ((end > 0 && end < now) != expired) {
                continue;
            }
            JsonObject entry = Courses.entry(s, course, user);
            entry.add("sid", course.get("id"));
            entry.addProperty("order_sn", str(order, "order_sn"));
            entry.addProperty("is_shipping", order.has("is_shipping") ? order.get("is_shipping").getAsInt() : 0);
            Courses.term(entry, end);
            entry.addProperty("use_end_time_str", end == 0 ? "永久有效" : date("yyyy-MM-dd", end));
            list.add(entry);
        }
        return list;
    }

    /** The course that holds the lesson, or null. */
    static JsonObject lessonCourse(State s, String classId) {
        for (JsonElement e : s.list("courses")) {
            if (lesson(e.getAsJsonObject(), classId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lesson(JsonObject course, String classId) {
        for (JsonElement e : course.getAsJsonArray("classes")) {
            if (classId.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String date(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }
}
