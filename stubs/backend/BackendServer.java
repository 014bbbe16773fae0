/*
 * Stand-in for the app's backend, which cannot be had. A small HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls from the data it is given, never from answers written here:
 *
 * (a) a data folder of documents: the request path maps to <dataDir><path>.json, or to the file
 *     <dataDir><path> itself (for downloads). A variant named <name>@<k=v&k2=v2>.json is chosen
 *     before the plain one when the request's query holds all its k=v pairs; of several matching
 *     variants the one with the most pairs wins. For example GET /v1/card/page/get_page?id=12 reads
 *     v1/card/page/get_page@id=12.json if present, else v1/card/page/get_page.json.
 * (b) documents put in by a test: put("/v1/x?id=12", json), putFile("/apk/app.apk", bytes, type);
 *     a put document is chosen before the folder's. putHeader("/v1/x", "Set-Cookie", "a=b; Path=/")
 *     adds a header to every answer of that path (a session cookie a login answers with).
 *
 * GET answers the document or 404, and its path is counted for gets(path). POST, PUT and DELETE are recorded (method, path, query, form
 * fields or raw body) for tests to read back with requests(), then answered with the document for
 * their path if there is one, else 404: no body is made up.
 *
 * In tests: BackendServer s = BackendServer.start(dataDir or null, 0); System.setProperty(
 * "api.base.url", s.baseUrl()) before the app's classes load; s.reset() between tests; s.stop()
 * at the end.
 * From the shell: java backend.BackendServer <dataDir> <port>
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {

    private static final String JSON = "application/json; charset=utf-8";

    /** One recorded POST, PUT or DELETE. form holds the fields of a form body, body the raw text. */
    public static class RecordedRequest {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        public final String contentType;

        RecordedRequest(String method, String path, Map<String, String> query, Map<String, String> form,
                String body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
            this.contentType = contentType;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + (form.isEmpty() ? body : form.toString());
        }
    }

    private static class Document {
        final byte[] data;
        final String contentType;

        Document(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private final File dataDir;
    private final HttpServer server;
    /** Put documents: path -> (query pairs of the variant, or "" for the plain one) -> document. */
    private final Map<String, Map<String, Document>> documents = new ConcurrentHashMap<>();
    private final List<RecordedRequest> recorded = new CopyOnWriteArrayList<>();
    private final List<String> gets = new CopyOnWriteArrayList<>();
    /** Put headers: path -> header lines (name, value) sent with each answer of that path. */
    private final Map<String, List<String[]>> headers = new ConcurrentHashMap<>();
    /** Whether a PUT stores its body (storeUploads). */
    private volatile boolean stores;

    private BackendServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir == null ? null : dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 and the given port (0: any free one); dataDir may be null. */
    public static BackendServer start(File dataDir, int port) throws IOException {
        BackendServer backend = new BackendServer(dataDir, port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the api.base.url setting, e.g. http://127.0.0.1:8765. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A JSON document for a path, e.g. "/v1/card/nav/get_nav" or "/api/v7/feed?num=3". */
    public void put(String pathAndQuery, String json) {
        putFile(pathAndQuery, json.getBytes(StandardCharsets.UTF_8), JSON);
    }

    /** A binary document, e.g. an image or an apk for a download. */
    public void putFile(String pathAndQuery, byte[] data, String contentType) {
        int q = pathAndQuery.indexOf('?');
        String path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
        String query = q < 0 ? "" : pathAndQuery.substring(q + 1);
        documents.computeIfAbsent(path, k -> new ConcurrentHashMap<>()).put(query, new Document(data, contentType));
    }

    /** A header sent with every answer of the path (no query), e.g. a Set-Cookie of a login. */
    public void putHeader(String path, String name, String value) {
        headers.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(new String[] {name, value});
    }

    /** From now on a PUT stores its bytes under its path, as an object store does. */
    public void storeUploads() {
        stores = true;
    }

    /** Drops the put documents and headers and the recorded requests, e.g. between two tests. */
    public void reset() {
        documents.clear();
        headers.clear();
        stores = false;
        recorded.clear();
        gets.clear();
    }

    /** All recorded POST, PUT and DELETE requests, oldest first. */
    public List<RecordedRequest> requests() {
        return Collections.unmodifiableList(new ArrayList<>(recorded));
    }

    /** How many GETs asked for one path (e.g. an ad's tracking link). */
    public int gets(String path) {
        return Collections.frequency(gets, path);
    }

    /** The recorded requests to one path. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> result = new ArrayList<>();
        for (RecordedRequest request : recorded) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parsePairs(exchange.getRequestURI().getRawQuery());
            if (method.equals("GET")) {
                gets.add(path);
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                String text = new String(body, StandardCharsets.UTF_8);
                Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                        ? parsePairs(text) : new LinkedHashMap<>();
                recorded.add(new RecordedRequest(method, path, query, form, text, contentType));
                if (method.equals("PUT") && stores) {
                    putFile(path, body, contentType == null ? "application/octet-stream" : contentType);
                    exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
                    exchange.sendResponseHeaders(200, -1);
                    return;
                }
            }
            Document document = find(path, query);
            if (document == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", document.contentType);
            for (String[] header : headers.getOrDefault(path, Collections.emptyList())) {
                exchange.getResponseHeaders().add(header[0], header[1]);
            }
            exchange.sendResponseHeaders(200, method.equals("HEAD") ? -1 : document.data.length);
            if (!method.equals("HEAD")) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(document.data);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The most specific matching variant, else the plain document; put documents first. */
    private Document find(String path, Map<String, String> query) throws IOException {
        Map<String, Document> put = documents.get(path);
        if (put != null) {
            String key = bestVariant(put.keySet(), query);
            if (key != null) {
                return put.get(key);
            }
        }
        if (dataDir == null) {
            return null;
        }
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator)) {
            return null;
        }
        File folder = file.getParentFile();
        String name = file.getName();
        Map<String, File> variants = new LinkedHashMap<>();
        File[] files = folder == null ? null : folder.listFiles();
        for (File candidate : files == null ? new File[0] : files) {
            String n = candidate.getName();
            if (n.startsWith(name + "@") && n.endsWith(".json")) {
                variants.put(n.substring(name.length() + 1, n.length() - 5), candidate);
            }
        }
        String key = bestVariant(variants.keySet(), query);
        if (key != null && !key.isEmpty()) {
            return new Document(Files.readAllBytes(variants.get(key).toPath()), JSON);
        }
        File plain = new File(folder, name + ".json");
        if (plain.isFile()) {
            return new Document(Files.readAllBytes(plain.toPath()), JSON);
        }
        if (file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(name);
            return new Document(Files.readAllBytes(file.toPath()), type == null ? "application/octet-stream" : type);
        }
        return null;
    }

    /** The key whose pairs are all in the query and that has the most of them; "" is plain. */
    private static String bestVariant(Iterable<String> keys, Map<String, String> query) {
        String best = null;
        int bestSize = -1;
        for (String key : keys) {
            Map<String, String> pairs = parsePairs(key);
            if (query.entrySet().containsAll(pairs.entrySet()) && pairs.size() > bestSize) {
                best = key;
                bestSize = pairs.size();
            }
        }
        return best;
    }

    private static Map<String, String> parsePairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            pairs.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return pairs;
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java backend.BackendServer <dataDir> <port>");
            System.exit(2);
        }
        BackendServer backend = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("backend on " + backend.baseUrl() + " serving " + backend.dataDir);
    }
}
