/*
 * A small working replacement, for this machine, of the news server that the app calls
 * (https://newsapi.org/v1: sources and articles), which can't be reached here. It serves on
 * 127.0.0.1, on a free port, the sources and articles in stubs/news.json and the pictures in
 * stubs/pictures. Every answer is computed from that data and the query.
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {

    private static final String[] SOURCE_FIELDS = {"id", "name", "description", "url", "category",
            "language", "country", "sortBysAvailable"};
    private static final String[] ARTICLE_FIELDS = {"author", "title", "description", "url", "publishedAt"};

    private final File folder;
    private final JSONArray sources;
    private final HttpServer server;

    /** Starts serving the data in folder (the project's stubs/). */
    public NewsServer(File folder) throws IOException, JSONException {
        this.folder = folder;
        sources = new JSONArray(new String(Files.readAllBytes(new File(folder, "news.json").toPath()),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/sources", exchange -> answer(exchange, this::sources));
        server.createContext("/v1/articles", exchange -> answer(exchange, this::articles));
        server.createContext("/pictures/", this::picture);
        server.start();
    }

    /** What stands in place of https://newsapi.org in the app's URLs. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private interface Query {
        JSONObject run(Map<String, String> query, String host) throws JSONException;
    }

    /** The sources whose category, country and language equal the ones given. */
    private JSONObject sources(Map<String, String> query, String host) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.getJSONObject(i);
            boolean wanted = true;
            for (String filter : new String[]{"category", "country", "language"}) {
                if (query.containsKey(filter) && !query.get(filter).equals(source.getString(filter))) {
                    wanted = false;
                }
            }
            if (wanted) {
                found.put(new JSONObject(source, SOURCE_FIELDS));
            }
        }
        return new JSONObject().put("status", "ok").put("sources", found);
    }

    /** One source's articles in the sort order asked for: latest by date, top and popular by rank. */
    private JSONObject articles(Map<String, String> query, String host) throws JSONException {
        String id = query.get("source");
        String sortBy = query.containsKey("sortBy") ? query.get("sortBy") : "top";
        JSONObject source = null;
        for (int i = 0; i < sources.length(); i++) {
            if (sources.getJSONObject(i).getString("id").equals(id)) {
                source = sources.getJSONObject(i);
            }
        }
        if (source == null) {
            return error("sourceDoesntExist", "The news source you've entered doesn't exist.");
        }
        if (!source.getJSONArray("sortBysAvailable").toString().contains("\"" + sortBy + "\"")) {
            return error("sourceUnavailableSortedBy", "The news source you've selected (" + id
                    + ") isn't available sorted by " + sortBy + ".");
        }
        JSONArray all = source.getJSONArray("articles");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        if (sortBy.equals("latest")) {
            list.sort(Comparator.comparing((JSONObject a) -> a.optString("publishedAt")).reversed());
        } else {
            list.sort(Comparator.comparingInt(a -> a.optInt(sortBy)));
        }
        JSONArray articles = new JSONArray();
        for (JSONObject article : list) {
            JSONObject shown = new JSONObject(article, ARTICLE_FIELDS);
            shown.put("urlToImage", article.has("picture")
                    ? "http://" + host + "/pictures/" + article.getString("picture") : JSONObject.NULL);
            articles.put(shown);
        }
        return new JSONObject().put("status", "ok").put("source", id).put("sortBy", sortBy)
                .put("articles", articles);
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("status", "error").put("code", code).put("message", message);
    }

    /**
     * Every query parameter is decoded, but apiKey is never read, so a request with any key or
     * none is served; the public News API instead refuses requests that lack a valid key.
     */
    private void answer(HttpExchange exchange, Query handler) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"),
                        parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        try {
            JSONObject body = handler.run(query, exchange.getRequestHeaders().getFirst("Host"));
            send(exchange, body.getString("status").equals("ok") ? 200 : 400, "application/json",
                    body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(new File(folder, "pictures"), path.substring(path.lastIndexOf('/') + 1));
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "No such picture".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
