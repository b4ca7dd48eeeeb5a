/*
 * API stand-in: accounts. Login, captcha, SMS codes, WeChat binding, the user's profile,
 * settings, feedback and messages. Endpoints that need a login answer status -100 without a
 * token that the stand-in gave out, which the app reads as an expired login.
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
            default:
                return Routes.ok(Routes.page(new ArrayList<JsonElement>(), r.getInt("p", 1)));
        }
    }
}
