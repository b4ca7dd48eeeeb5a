/*
 * API stand-in: the endpoints that need a login. Without a token that the stand-in gave out they
 * answer status -100, which the app reads as an expired login.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Account {

    private Account() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        JsonObject user = s.user(r);
        switch (key) {
            case "user/index":
            case "subject/user_subject_learn":
            case "subject/my_subject_sign":
            case "subject/subject_use_end":
            case "user/message":
                if (user == null) {
                    return Routes.fail(-100, "token失效，请重新登录");
                }
                break;
            default:
                return null;
        }
        switch (key) {
            case "user/index":
                return Routes.ok(user);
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
                return Routes.ok(Routes.page(new ArrayList<JsonElement>(), r.getInt("p", 1)));
        }
    }
}
