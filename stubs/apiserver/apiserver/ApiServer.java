/*
 * API stand-in: the app's own HTTP server can't be had, so this small server answers the
 * endpoints of api/Api.java that the app's jobs call. Its state is in memory, seeded from
 * seed.json beside it (courses with their lessons, categories, ads, the current app version),
 * and every answer is computed from that state and the request. The start and the tests run it
 * in-process on a loopback port; the system properties xiangls.api.url and
 * xiangls.api.comment.url point the app at it.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** What one request brings: its query and form (or JSON) values, and any uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static ApiServer running;

    public final State state;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private ApiServer(State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Starts the stand-in once per JVM with fresh state and points the app at it. The app reads
     * the address once, when its Api class loads, so later calls reset the state of the same
     * server instead of starting another.
     */
    public static synchronized ApiServer start() {
        try {
            if (running == null) {
                running = new ApiServer(new State());
                running.state.setBase(running.url());
                System.setProperty("xiangls.api.url", running.url());
                System.setProperty("xiangls.api.comment.url", running.url());
            } else {
                running.state.reset();
            }
            return running;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = read(exchange);
            Object answer;
            synchronized (state) {
                answer = Routes.answer(state, request);
            }
            byte[] body;
            String type;
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = request.path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            } else if (answer == null) {
                body = "{\"status\":404,\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(404, body.length);
                exchange.getResponseBody().write(body);
                return;
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (RuntimeException e) {
            byte[] body = ("{\"status\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
        Request request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                request.json = json.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : request.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        request.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, request);
        }
        return request;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The named seed file beside this class, or null when there is none. */
    static JsonElement seed(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}
