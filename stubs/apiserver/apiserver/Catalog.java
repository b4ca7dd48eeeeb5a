/*
 * API stand-in: the catalogue. Home page, category and shortcut lists, series, search,
 * favourites, learning records and the courses a user is enrolled in.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Catalog {

    private Catalog() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            case "index/homepage":
                return Routes.ok(home(s));
            case "index/hot_subject":
                return Routes.ok(Routes.page(Routes.courses(s, "block_id", r.get("block_id")), r.getInt("p", 1)));
            case "subject/user_subject_learn":
            case "subject/my_subject_sign":
            case "subject/subject_use_end":
                break;
            default:
                return null;
        }
        JsonObject user = s.user(r);
        if (user == null) {
            return Routes.fail(-100, "token失效，请重新登录");
        }
        switch (key) {
            case "subject/user_subject_learn": {
                JsonObject result = Routes.page(new ArrayList<JsonElement>(), r.getInt("p", 1));
                result.addProperty("subject_sign_count", String.valueOf(Courses.ids(user, "signed").size()));
                result.addProperty("subject_learn_count", "0");
                return Routes.ok(result);
            }
            case "subject/my_subject_sign": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : Courses.ids(user, "signed")) {
                    JsonObject course = s.find("courses", "id", id.getAsString());
                    if (course != null) {
                        list.add(Courses.entry(s, course, user));
                    }
                }
                return Routes.ok(Routes.page(list, r.getInt("p", 1)));
            }
            case "subject/subject_use_end": {
                JsonArray expired = new JsonArray();
                for (JsonElement id : Courses.ids(user, "signed")) {
                    JsonObject course = s.find("courses", "id", id.getAsString());
                    if (course != null && course.get("use_end_type").getAsInt() == 2
                            && course.get("use_end_time").getAsLong() < System.currentTimeMillis() / 1000) {
                        expired.add(Courses.entry(s, course, user));
                    }
                }
                return Routes.ok(Routes.obj("list", expired));
            }
            default:
                return null;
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

}
