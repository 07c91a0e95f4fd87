// Stand-in for the app's server (BuildConfig.SERVER_URL) and the outside services the app talks to
// (the RSS-to-JSON feed service, the image upload store, the Twitter REST API as twitter4j calls it,
// the Keen IO collector), which can't be had here. A small HTTP server on 127.0.0.1 that answers
// from an in-memory store seeded from stubs/standin/server/seed.json. See README "Server stand-in".
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server stand-in. Everything is under {@link #baseUrl()} ("http://127.0.0.1:port/v4/"):
 * <ul>
 * <li>POST social, houston, builder: JSON-RPC 2.0 (one request object or a batch array);</li>
 * <li>POST upload (application/octet-stream): stores the bytes, answers the URL that serves them
 * as plain text; GET files/&lt;name&gt;: stored and seeded files; GET images/&lt;name&gt;.png: a
 * generated picture;</li>
 * <li>GET rss/load?v=1.0&amp;num=n&amp;q=feed url: a seeded feed in the feed service's JSON;</li>
 * <li>GET twitter/1.1/search/tweets.json, twitter/1.1/statuses/user_timeline.json,
 * twitter/1.1/statuses/show/&lt;id&gt;.json: seeded tweets
 * (point twitter4j here with the system property twitter4j.restBaseURL =
 * {@link #twitterRestBaseUrl()});</li>
 * <li>POST keen/3.0/projects/&lt;id&gt;/events[/&lt;collection&gt;]: Keen events, kept in memory
 * (KeenClient.setBaseUrl({@link #keenBaseUrl()})).</li>
 * </ul>
 * Start it with {@link #start()} (an ephemeral port) or from the command line (main).
 */
public final class StandInServer {

    public static final String SEED_PROPERTY = "standin.seed";
    public static final String DEFAULT_SEED = "stubs/standin/server/seed.json";

    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final Store mStore;
    private final String mBaseUrl;

    private StandInServer(int port, File seed) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mBaseUrl = "http://127.0.0.1:" + mHttpServer.getAddress().getPort() + "/v4/";
        mStore = new Store(mBaseUrl);
        mStore.load(seed);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in server");
            thread.setDaemon(true);
            return thread;
        });
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.createContext("/", this::handle);
        mHttpServer.start();
    }

    /**
     * Starts on an ephemeral loopback port with the seed file named by the system property
     * standin.seed, else stubs/standin/server/seed.json relative to the working directory (the
     * project directory under Maven).
     */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)));
    }

    public static StandInServer start(int port, File seed) throws IOException {
        return new StandInServer(port, seed);
    }

    /**
     * The base URL for the app's server setting, ending in "/".
     */
    public String baseUrl() {
        return mBaseUrl;
    }

    public String twitterRestBaseUrl() {
        return mBaseUrl + "twitter/1.1/";
    }

    public String keenBaseUrl() {
        return mBaseUrl + "keen";
    }

    public Store store() {
        return mStore;
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * java standin.server.StandInServer [port [seed file]]: runs until stopped (port 8080 when none
     * is given) and prints the base URL.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        StandInServer server = start(port, seed);
        System.out.println("Server stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (!path.startsWith("/v4/")) {
                send(exchange, 404, "text/plain", bytes("not found"));
                return;
            }
            path = path.substring("/v4/".length());
            String method = exchange.getRequestMethod();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());

            if ("POST".equals(method) && (path.equals("social") || path.equals("houston") || path.equals("builder"))) {
                rpc(exchange, path);
            } else if ("POST".equals(method) && path.equals("upload")) {
                String name = mStore.upload(readBody(exchange), exchange.getRequestHeaders().getFirst("Content-Type"));
                send(exchange, 200, "text/plain", bytes(mBaseUrl + "files/" + name));
            } else if ("GET".equals(method) && path.startsWith("files/")) {
                Store.StoredFile file = mStore.file(URLDecoder.decode(path.substring("files/".length()), "UTF-8"));
                if (file == null) {
                    send(exchange, 404, "text/plain", bytes("no such file"));
                } else {
                    send(exchange, 200, file.contentType, file.bytes);
                }
            } else if ("GET".equals(method) && path.startsWith("images/")) {
                send(exchange, 200, "image/png", Pictures.png(path.substring("images/".length())));
            } else if ("GET".equals(method) && path.equals("rss/load")) {
                sendJson(exchange, mStore.feed(query.get("q"), parseInt(query.get("num"), 4)));
            } else if ("GET".equals(method) && path.startsWith("twitter/1.1/")) {
                twitter(exchange, path.substring("twitter/1.1/".length()), query);
            } else if ("POST".equals(method) && path.startsWith("keen/3.0/projects/")) {
                keen(exchange, path.substring("keen/3.0/projects/".length()));
            } else {
                send(exchange, 404, "text/plain", bytes("not found: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", bytes(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void rpc(HttpExchange exchange, String service) throws IOException {
        Rpc.Context context = new Rpc.Context(
                exchange.getRequestHeaders().getFirst("X-Session"),
                exchange.getRequestHeaders().getFirst("X-App-Id"),
                exchange.getRequestHeaders().getFirst("X-Event-Key"));
        JsonNode answer = new Rpc(mStore).handle(service, readBody(exchange), context);
        if (context.newSession != null) {
            exchange.getResponseHeaders().set("X-Session", context.newSession);
        }
        if (answer == null) {
            send(exchange, 204, "application/json", new byte[0]);
        } else {
            sendJson(exchange, answer);
        }
    }

    private void twitter(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        int count = parseInt(query.get("count"), 15);
        ObjectNode shown = path.matches("statuses/show/\\d+\\.json")
                ? mStore.tweet(path.substring("statuses/show/".length(), path.length() - ".json".length())) : null;
        if (path.equals("search/tweets.json")) {
            ObjectNode answer = mStore.json.createObjectNode();
            answer.set("statuses", mStore.searchTweets(query.get("q"), count));
            ObjectNode metadata = answer.putObject("search_metadata");
            metadata.put("query", query.get("q"));
            metadata.put("count", count);
            metadata.put("max_id", 0);
            metadata.put("since_id", 0);
            metadata.put("completed_in", 0.001);
            sendJson(exchange, answer);
        } else if (path.equals("statuses/user_timeline.json")) {
            sendJson(exchange, mStore.userTweets(query.get("screen_name"), count));
        } else if (shown != null) {
            sendJson(exchange, shown);
        } else {
            send(exchange, 404, "application/json",
                    bytes("{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}"));
        }
    }

    private void keen(HttpExchange exchange, String path) throws IOException {
        // <project>/events or <project>/events/<collection>
        String[] parts = path.split("/");
        JsonNode body = mStore.json.readTree(readBody(exchange));
        if (parts.length == 3 && parts[1].equals("events")) {
            mStore.keenEvent(parts[2], body);
            ObjectNode answer = mStore.json.createObjectNode();
            answer.put("created", true);
            sendJson(exchange, answer);
        } else if (parts.length == 2 && parts[1].equals("events")) {
            ObjectNode answer = mStore.json.createObjectNode();
            java.util.Iterator<Map.Entry<String, JsonNode>> collections = body.fields();
            while (collections.hasNext()) {
                Map.Entry<String, JsonNode> collection = collections.next();
                ArrayNode results = answer.putArray(collection.getKey());
                for (JsonNode event : collection.getValue()) {
                    mStore.keenEvent(collection.getKey(), event);
                    results.addObject().put("success", true);
                }
            }
            sendJson(exchange, answer);
        } else {
            send(exchange, 404, "application/json", bytes("{\"message\":\"no such resource\"}"));
        }
    }

    private void sendJson(HttpExchange exchange, JsonNode node) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", mStore.json.writeValueAsBytes(node));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return result;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
