/*
 * API stand-in: accounts. Login, captcha, SMS codes, WeChat binding, the user's profile,
 * settings, feedback and messages. Endpoints that need a login answer status -100 without a
 * token that the stand-in gave out, which the app reads as an expired login.
 *
 * State: users[] (shared); account_messages[] (message_id, user_id, category, title, message,
 * add_time, is_read); account_feedback[] (what the feedback form sent); s.smsCodes (mobile -> the
 * last code sent, one use).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class Account {

    private static final Random RANDOM = new Random();

    private Account() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            case "api/loginservlet":
                // The captcha stand-in's token: any non-empty one passes.
                return r.get("NECaptchaValidate").isEmpty() ? Routes.fail(0, "验证失败") : Routes.ok(new JsonObject());
            case "smssend/send":
                return send(s, r);
            case "user/reg":
                return login(s, r.get("username"), r.get("code"));
            case "api/is_accountnumber":
                return wechatLogin(s, r);
            case "user/registration":
                return bindPhone(s, r);
            default:
                break;
        }
        JsonObject user = s.user(r);
        switch (key) {
            case "user/index":
            case "user/message":
            case "user/read_message":
            case "user/clear_message":
            case "user/updateuserinfo":
            case "user/feedback":
            case "user/registration_token":
            case "user/unbundling":
            case "user/change_mobile":
                if (user == null) {
                    return Routes.expired();
                }
                break;
            default:
                return null;
        }
        switch (key) {
            case "user/index":
                return Routes.ok(profile(s, user, r.get("token")));
            case "user/message":
                JsonArray data = new JsonArray();
                for (JsonObject m : messages(s, user)) {
                    data.add(m);
                }
                return Routes.ok(Routes.obj("data", data));
            case "user/read_message":
            case "user/clear_message":
                JsonObject message = s.find("account_messages", "message_id", r.get("rec_id"));
                if (message == null || !message.get("user_id").getAsString().equals(id(user))) {
                    return Routes.fail(0, "消息不存在");
                }
                if (key.equals("user/read_message")) {
                    message.addProperty("is_read", 1);
                } else {
                    s.list("account_messages").remove(message);
                }
                return Routes.ok(new JsonObject());
            case "user/updateuserinfo":
                for (String field : new String[]{"nickname", "head_pic"}) {
                    if (!r.get(field).isEmpty()) {
                        user.addProperty(field, r.get(field));
                    }
                }
                return Routes.ok(profile(s, user, r.get("token")));
            case "user/feedback":
                JsonObject feedback = new JsonObject();
                feedback.addProperty("id", s.newId());
                feedback.addProperty("user_id", id(user));
                for (String field : new String[]{"type", "describe", "post_mobile", "img_url"}) {
                    feedback.addProperty(field, r.get(field));
                }
                feedback.addProperty("add_time", now());
                s.list("account_feedback").add(feedback);
                return Routes.ok(Routes.obj("id", feedback.get("id")));
            case "user/registration_token":
                JsonObject owner = s.find("users", "wx_openid", r.get("openid"));
                if (r.get("openid").isEmpty() || owner != null && owner != user) {
                    return Routes.fail(0, "该微信已绑定其他账号");
                }
                user.addProperty("wx_openid", r.get("openid"));
                user.addProperty("wx_name", r.get("nickname"));
                return Routes.ok(profile(s, user, r.get("token")));
            case "user/unbundling":
                user.addProperty("1".equals(r.get("type")) ? "wx_openid" : "qq_openid", "");
                return Routes.ok(new JsonObject());
            default: // user/change_mobile
                String mobile = r.get("mobile");
                if (!code(s, mobile, r.get("check_code"))) {
                    return Routes.fail(0, "验证码错误");
                }
                user.addProperty("mobile", mobile);
                // The user logs in again with the new number: the old logins end.
                s.tokens.values().removeIf(id(user)::equals);
                return Routes.ok(new JsonObject());
        }
    }

    /** Makes a 6-digit code for the number; a new number (type 7) must not be in use. */
    private static JsonObject send(State s, ApiServer.Request r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Routes.fail(0, "手机号格式错误");
        }
        if ("7".equals(r.get("type")) && s.find("users", "mobile", mobile) != null) {
            return Routes.fail(0, "该手机号已注册");
        }
        s.smsCodes.put(mobile, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        JsonObject o = Routes.ok(new JsonObject());
        o.addProperty("msg", "发送成功");
        return o;
    }

    /** Whether the code is the last one sent to the number; a right code is used up. */
    private static boolean code(State s, String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) {
            return false;
        }
        s.smsCodes.remove(mobile);
        return true;
    }

    /** Phone login: the user of the number, made on its first login. */
    private static JsonObject login(State s, String mobile, String code) {
        if (!code(s, mobile, code)) {
            return Routes.fail(0, "验证码错误");
        }
        JsonObject user = s.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(s, mobile);
        }
        return Routes.ok(profile(s, user, token(s, user)));
    }

    /** WeChat login: the user bound to the openid, or "用户不存在", which sends the app to binding. */
    private static JsonObject wechatLogin(State s, ApiServer.Request r) {
        JsonObject user = r.get("openid").isEmpty() ? null : s.find("users", "wx_openid", r.get("openid"));
        if (user == null) {
            return Routes.fail(0, "用户不存在");
        }
        return Routes.ok(profile(s, user, token(s, user)));
    }

    /** Binds a WeChat identity to a number (checked by its code), making the user when new. */
    private static JsonObject bindPhone(State s, ApiServer.Request r) {
        String mobile = r.get("mobile");
        if (r.get("openid").isEmpty()) {
            return Routes.fail(0, "缺少微信授权");
        }
        if (!code(s, mobile, r.get("code"))) {
            return Routes.fail(0, "验证码错误");
        }
        JsonObject user = s.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(s, mobile);
            if (!r.get("nickname").isEmpty()) {
                user.addProperty("nickname", r.get("nickname"));
            }
            user.addProperty("head_pic", r.get("head_pic"));
        }
        user.addProperty("wx_openid", r.get("openid"));
        user.addProperty("wx_name", r.get("nickname"));
        return Routes.ok(profile(s, user, token(s, user)));
    }

    private static JsonObject newUser(State s, String mobile) {
        JsonObject user = new JsonObject();
        String id = s.newId();
        user.addProperty("user_id", id);
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("head_pic", "");
        user.addProperty("level", "1");
        user.addProperty("level_name", "普通会员");
        user.addProperty("sex", "0");
        user.addProperty("wx_openid", "");
        user.addProperty("qq_openid", "");
        user.addProperty("user_code", "A" + id);
        user.addProperty("user_code_teacher", "T" + id);
        user.addProperty("is_member", "0");
        user.addProperty("is_teacher", "0");
        user.addProperty("is_monitor", "0");
        user.addProperty("pay_points", "0");
        user.addProperty("points_coupon_count", "0");
        user.addProperty("points_give_count", "0");
        user.add("signed", new JsonArray());
        s.list("users").add(user);
        return user;
    }

    /** A new login token for the user. */
    private static String token(State s, JsonObject user) {
        String token = "tk" + s.newId() + Long.toHexString(RANDOM.nextLong());
        s.tokens.put(token, id(user));
        user.addProperty("token", token);
        return token;
    }

    /** The user as MineInfoBean.ResultBean reads it, with the request's token and unread count. */
    private static JsonObject profile(State s, JsonObject user, String token) {
        JsonObject p = user.deepCopy();
        p.remove("signed");
        p.addProperty("token", token);
        int unread = 0;
        for (JsonObject m : messages(s, user)) {
            unread += m.get("is_read").getAsInt() == 0 ? 1 : 0;
        }
        p.addProperty("not_read_count", String.valueOf(unread));
        return p;
    }

    /** The user's messages, newest first. */
    private static List<JsonObject> messages(State s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("account_messages")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(id(user))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
        return list;
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
