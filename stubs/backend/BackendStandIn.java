// Stand-in for the app's backend servers, which can't be had here: a small HTTP server on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each path with what a test or the start seeded for it ({@link #seed}, or a JSON file
 * named after the path in the folder of the system property "backend.data"), keeps the body that
 * the app posts to a path so that a later read (GET) of it returns that body, and records every request.
 * {@link #start()} sets the system property "backend.url", which the network layer reads to send
 * every backend host here. Unseeded paths answer 404. No business rule of the backend is written.
 */
public final class BackendStandIn {
    /** One request as the app sent it. */
    public static final class Request {
        public final String method, path, query, body;
        Request(String method, String path, String query, String body) {
            this.method = method; this.path = path; this.query = query; this.body = body;
        }
    }

    private static HttpServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> posted = new ConcurrentHashMap<>();
    private static final List<Request> requests = new CopyOnWriteArrayList<>();

    private BackendStandIn() {}

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:40123 */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", BackendStandIn::handle);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("backend.url", url);
        // the login server behind the passport host publishes its public key with it
        passportserver.LoginServerStandIn.start();
        return url;
    }

    /** The answer for a path (the part of the URL after the host, without the query). */
    public static void seed(String path, String json) {
        seed(path, 200, json);
    }

    public static void seed(String path, int httpCode, String body) {
        answers.put(path, body);
        codes.put(path, httpCode);
    }

    /** A binary answer for a path (a file to download), sent as application/octet-stream. */
    public static void seedBytes(String path, byte[] body) {
        files.put(path, body.clone());
    }

    /** Forgets every seeded answer and recorded request. */
    public static void reset() {
        files.clear();
        answers.clear();
        posted.clear();
        codes.clear();
        requests.clear();
    }

    public static List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests sent to paths that end with the given suffix. */
    public static List<Request> requests(String pathSuffix) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.endsWith(pathSuffix)) out.add(r);
        }
        return out;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = read(ex.getRequestBody());
        requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body));
        byte[] file = files.get(path);
        if (file != null) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        String answer = answers.get(path);
        int code = codes.getOrDefault(path, 200);
        if (answer == null) answer = fromDataFolder(path);
        if ("POST".equals(ex.getRequestMethod())) {
            if (!body.isEmpty()) posted.put(path, body);
        } else if (answer == null) {
            answer = posted.get(path);
        }
        byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String fromDataFolder(String path) throws IOException {
        String dir = System.getProperty("backend.data");
        if (dir == null) return null;
        File f = new File(dir, path.replaceAll("^/+", "").replace('/', '_') + ".json");
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toString(StandardCharsets.UTF_8.name());
    }
}
