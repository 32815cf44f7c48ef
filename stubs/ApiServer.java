/*
 * Stand-in for the app's API server (the code's fixed http://203.0.113.10:4123 and
 * http://203.0.113.20:4123), which can't be had here. A small working server over data.json beside
 * this file: it lists championships, their highlights and the world news, records who watched a
 * highlight, and answers every image URL with placeholder.png. Runs and tests reach it through the
 * JVM's http.proxyHost/http.proxyPort, so it also serves absolute-form request lines.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final String HIGHLIGHTS_PATH = "/api/get_highlights_list/";

    private final HttpServer server;
    private final JSONObject data;
    private final byte[] placeholder;
    private final Map<String, Set<String>> viewers = new HashMap<>();
    private int reports;

    /** Loads data.json and placeholder.png from dir and starts serving on a free local port. */
    public ApiServer(Path dir) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(dir.resolve("placeholder.png"));
        JSONArray list = data.getJSONArray("highlights");
        for (int i = 0; i < list.length(); i++) {
            JSONObject highlight = list.getJSONObject(i);
            Set<String> seen = new LinkedHashSet<>();
            JSONArray emails = highlight.getJSONArray("viewers");
            for (int j = 0; j < emails.length(); j++) {
                seen.add(emails.getString(j));
            }
            viewers.put(highlight.getString("id"), seen);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() throws IOException, JSONException {
        return new ApiServer(Paths.get("stubs"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The distinct emails recorded for a highlight, in the order they first came. */
    public synchronized Set<String> viewers(String highlightID) {
        return new LinkedHashSet<>(viewers.get(highlightID));
    }

    /** How many view reports came in, for any highlight and whoever sent them. */
    public synchronized int reports() {
        return reports;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // The app writes "//api/...": repeated slashes count as one, as on common web servers.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String method = exchange.getRequestMethod();
        try {
            if (path.startsWith("/images/") && method.equals("GET")) {
                send(exchange, 200, "image/png", placeholder);
            } else if (path.equals("/api/get_championship_list") && method.equals("GET")) {
                sendJson(exchange, 200, new JSONObject().put("championship_list", data.getJSONArray("championship_list")));
            } else if (path.equals("/api/get_world_news_list") && method.equals("GET")) {
                sendJson(exchange, 200, new JSONObject().put("world_news_list", data.getJSONArray("world_news_list")));
            } else if (path.startsWith(HIGHLIGHTS_PATH) && method.equals("GET")) {
                sendJson(exchange, 200, new JSONObject().put("highlights_list", highlightsOf(path.substring(HIGHLIGHTS_PATH.length()))));
            } else if (path.equals("/api/set_viewers") && method.equals("POST")) {
                setViewer(exchange);
            } else {
                sendJson(exchange, 404, new JSONObject().put("error", "not found"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONArray highlightsOf(String championshipID) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray all = data.getJSONArray("highlights");
        for (int i = 0; i < all.length(); i++) {
            JSONObject highlight = all.getJSONObject(i);
            if (highlight.getString("championship_id").equals(championshipID)) {
                JSONObject entry = new JSONObject(highlight.toString());
                entry.remove("championship_id");
                entry.remove("viewers");
                entry.put("highlight_views", String.valueOf(viewers.get(highlight.getString("id")).size()));
                result.put(entry);
            }
        }
        return result;
    }

    private void setViewer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        reports++;
        Set<String> seen = viewers.get(form.get("highlight_id"));
        String email = form.get("email");
        if (seen == null || email == null) {
            sendJson(exchange, 404, new JSONObject().put("error", "unknown highlight"));
            return;
        }
        seen.add(email);
        sendJson(exchange, 200, new JSONObject().put("highlight_id", form.get("highlight_id")).put("highlight_views", seen.size()));
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
