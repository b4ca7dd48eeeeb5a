/*
 * API stand-in: the server's state, in memory. reset() seeds it again from seed.json, with each
 * "{base}" replaced by the stand-in's own address. Tests may change it through data.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class State {
    public String base = "";
    public JsonObject data;
    /** seed.json, then each part's own seed file; lists of the same name are joined. */
    static final String[] SEEDS = {"seed.json", "seed-account.json", "seed-catalog.json", "seed-study.json",
            "seed-pay.json", "seed-points.json", "seed-lecturer.json"};
    /** Login tokens, each to its user's id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The last SMS code sent to each mobile number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Each request's endpoint ("c/a" in lower case, or the path), in the order they came. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int nextId = 1000;

    State() {
        reset();
    }

    public synchronized void reset() {
        data = new JsonObject();
        for (String part : SEEDS) {
            JsonElement seed = ApiServer.seed(part);
            if (seed == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(seed.toString().replace("{base}", base))
                    .getAsJsonObject().entrySet()) {
                if (data.has(e.getKey()) && e.getValue().isJsonArray()) {
                    data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        tokens.clear();
        smsCodes.clear();
        requests.clear();
        nextId = 1000;
    }

    synchronized void setBase(String base) {
        this.base = base;
        reset();
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The first object of the named list whose field has the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The user that the request's token belongs to, or null. */
    public JsonObject user(ApiServer.Request request) {
        String id = tokens.get(request.get("token"));
        return id == null ? null : find("users", "user_id", id);
    }
}
