/*
 * API stand-in: the endpoints. Each answer is computed from the state and the request, in the
 * JSON shape that the app's vo beans parse: {"status", "msg", "result"}, where status 1 is
 * success and -100 means the login has expired.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class Routes {

    static final int PAGE_SIZE = 10;

    private Routes() {
    }

    static Object answer(State s, ApiServer.Request r) {
        s.requests.add(r.path.equals("/index.php") ? (r.get("c") + "/" + r.get("a")).toLowerCase(Locale.ROOT) : r.path);
        if (r.path.startsWith("/files/")) {
            return Media.file(s, r.path.substring("/files/".length()));
        }
        if (r.path.startsWith("/html/")) {
            return ("<html><body><h1>" + r.path.substring("/html/".length()) + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (!r.path.equals("/index.php")) {
            return area(s, r, r.path);
        }
        String key = (r.get("c") + "/" + r.get("a")).toLowerCase(Locale.ROOT);
        switch (key) {
            case "ad/get_positionlist":
                return ok(obj("list", ads(s, r.getInt("aid", 0))));
            case "ad/get_activity":
                return ok(s.data.get("activity"));
            case "index/update":
                return ok(version(s, r.get("version_name")));
            case "file/uploadimg":
                return upload(s, r);
            default:
                return area(s, r, key);
        }
    }

    /** One part of the API: answers the endpoints it knows, null for the others. */
    interface Area {
        Object answer(State s, ApiServer.Request r, String key);
    }

    static final Area[] AREAS = {Account::answer, Catalog::answer, Study::answer, Pay::answer, Points::answer, Lecturer::answer};

    private static Object area(State s, ApiServer.Request r, String key) {
        for (Area area : AREAS) {
            Object answer = area.answer(s, r, key);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    /** Keeps an uploaded file and answers the address it is served at. */
    static JsonObject upload(State s, ApiServer.Request r) {
        if (r.files.isEmpty()) {
            return fail(0, "没有上传文件");
        }
        String name = "upload" + s.newId() + ".jpg";
        Media.uploads.put(name, r.files.values().iterator().next());
        return ok(obj("url", new com.google.gson.JsonPrimitive(s.base + "files/" + name)));
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "成功");
        o.add("result", result);
        return o;
    }

    /** The answer to a request without a token that the stand-in gave out: the login has expired. */
    static JsonObject expired() {
        return fail(-100, "token失效，请重新登录");
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject obj(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    static JsonArray ads(State s, int aid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("ads")) {
            if (e.getAsJsonObject().get("aid").getAsInt() == aid) {
                list.add(e);
            }
        }
        return list;
    }

    /** Whether dotted version a is newer than b, field by field ("1.10" is newer than "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int num(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject version(State s, String installed) {
        JsonObject v = s.data.getAsJsonObject("version").deepCopy();
        boolean update = newer(v.get("version").getAsString(), installed);
        v.addProperty("is_open", update ? v.get("is_open").getAsString() : "0");
        v.addProperty("version_url", s.base + "files/app-" + v.get("version").getAsString() + ".apk");
        return v;
    }

    /** The courses whose field has the value, as list entries. */
    static java.util.List<JsonObject> courses(State s, String field, String value) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (value == null || c.get(field).getAsString().equals(value)) {
                list.add(Courses.entry(s, c, null));
            }
        }
        return list;
    }

    /** One page (1-based) of a list, with the paging numbers the app reads; an empty list has one empty page. */
    static JsonObject page(java.util.List<? extends JsonElement> all, int p) {
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = (Math.max(p, 1) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(p, 1) * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalRows", all.size());
        page.addProperty("totalPages", pages);
        page.addProperty("nowPage", Math.max(p, 1));
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add("list", list);
        return result;
    }
}
