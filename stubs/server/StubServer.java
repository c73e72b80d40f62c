package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrilix.utils.Encrypter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ERP web server that the app talks to: a small working replacement, not the
 * real server. It speaks the app's protocol as the app's code defines it: form POSTs (or query
 * values) whose values are encrypted with the app's own utils/Encrypter, the action in the field
 * `cmd`, paths matched without a leading slash and ignoring case, and encrypted JSON replies.
 * Its data are the JSON files in stubs/server/data (one array of rows per file), read at start and
 * changed in memory by the writes. Every reply is computed from the request and those data.
 *
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=server.StubServer [-Dexec.args="PORT"]
 */
public class StubServer {

    /** One request: its path, action and decrypted values. */
    public static class Req {
        public final String path;
        public final String cmd;
        public final Map<String, String> values;
        public Map<String, Object> session;

        Req(String path, String cmd, Map<String, String> values) {
            this.path = path;
            this.cmd = cmd;
            this.values = values;
        }

        /** The value, or null when absent or empty. */
        public String get(String name) {
            String value = values.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        public String get(String name, String fallback) {
            String value = get(name);
            return value == null ? fallback : value;
        }
    }

    /** The answer of an endpoint: a JSON value (Map/List), or a Fail for an HTTP error. */
    public interface Endpoint {
        Object answer(Req req) throws Exception;
    }

    /** An HTTP error reply; the app reads any non-200 answer as a failed request. */
    public static class Fail extends Exception {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final int PAGE = 20;
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, Endpoint> open = new HashMap<>();
    final Map<String, Endpoint> files = new HashMap<>();
    final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dataDir);
        }
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                List<Map<String, Object>> rows = GSON.fromJson(reader, new TypeToken<List<Map<String, Object>>>() { }.getType());
                tables.put(file.getName().replace(".json", ""), new ArrayList<>(rows));
            }
        }
        Organization.register(this);
        PhoneBook.register(this);
        Service.register(this);
        Inventory.register(this);
        Catalog.register(this);
        Receipts.register(this);
        Reports.register(this);
        Documents.register(this);
        Customers.register(this);
        Procurement.register(this);
        Sales.register(this);
    }

    /** Registers an endpoint that needs a logged-in session. */
    public void on(String path, String cmd, Endpoint endpoint) {
        endpoints.put(key(path, cmd), endpoint);
    }

    /** Registers an endpoint that is answered without a session (login and the like). */
    public void onOpen(String path, String cmd, Endpoint endpoint) {
        open.put(key(path, cmd), endpoint);
    }

    /** Registers an open page for every path under the prefix (pictures); it answers the bytes of a file. */
    public void onFiles(String prefix, Endpoint endpoint) {
        files.put(key(prefix, null).replace("|", ""), endpoint);
    }

    static String key(String path, String cmd) {
        String p = path.replaceFirst("^/+", "").replaceFirst("\\?$", "").toLowerCase(Locale.ROOT);
        return p + "|" + (cmd == null ? "" : cmd.trim().toLowerCase(Locale.ROOT));
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] bytes = null;
        try {
            Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(exchange.getRequestURI().getRawQuery(), values);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), values);
            String path = exchange.getRequestURI().getPath();
            Req req = new Req(path, values.get("cmd"), values);
            Object answer = dispatch(req);
            bytes = answer instanceof byte[] ? (byte[]) answer : null;
            body = bytes != null ? null : Encrypter.encrypt(answer instanceof String ? (String) answer : GSON.toJson(answer));
        } catch (Fail fail) {
            status = fail.status;
            body = fail.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        bytes = bytes != null ? bytes : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "image/jpeg" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Object dispatch(Req req) throws Exception {
        String key = key(req.path, req.cmd);
        Endpoint endpoint = open.get(key);
        if (endpoint != null) {
            return endpoint.answer(req);
        }
        endpoint = endpoints.get(key);
        for (Map.Entry<String, Endpoint> file : files.entrySet()) {
            if (endpoint == null && key.startsWith(file.getKey())) {
                return file.getValue().answer(req);
            }
        }
        if (endpoint == null) {
            throw new Fail(404, "no such page or action: " + key);
        }
        req.session = sessions.get(req.get("Lk", "") + "|" + req.get("UserC", ""));
        if (req.session == null || !String.valueOf(req.session.get("SwSQL")).equals(req.get("SwSQL"))) {
            throw new Fail(403, "not logged in");
        }
        return endpoint.answer(req);
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value.isEmpty() ? value : Encrypter.decrypt(value));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A list reply {"Table":[...],"HasMoreRows":...}: the rows sorted by the column `sort`, then
     * the page after the row whose `codeColumn` is the request's lastC (the app sends its last
     * shown row), PAGE rows at most; every row when IsTop is "false" (lists the app loads whole).
     */
    public static Map<String, Object> page(List<Map<String, Object>> rows, Req req, String sort, String codeColumn) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        if (sort != null) {
            sorted.sort(Comparator.comparing(row -> comparable(row.get(sort))));
        }
        int from = 0;
        String lastC = req.get("lastC");
        if (lastC != null) {
            for (int i = 0; i < sorted.size(); i++) {
                if (lastC.equals(text(sorted.get(i).get(codeColumn)))) {
                    from = i + 1;
                }
            }
        }
        int to = "false".equals(req.get("IsTop")) ? sorted.size() : Math.min(sorted.size(), from + PAGE);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", new ArrayList<>(sorted.subList(from, to)));
        reply.put("HasMoreRows", to < sorted.size());
        reply.put("TotalRows", sorted.size());
        return reply;
    }

    /** Numbers sort as numbers, text as lower-case text; nulls first. */
    static Comparable comparable(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Number) {
            return String.format(Locale.ROOT, "%020.4f", ((Number) value).doubleValue() + 1e12);
        }
        return value.toString().toLowerCase(Locale.ROOT);
    }

    /** A value as the app sends it back: whole numbers without ".0". */
    public static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /** Rows whose column text contains the query, ignoring case; all rows when q is null. */
    public static List<Map<String, Object>> search(List<Map<String, Object>> rows, String q, String... columns) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean match = q == null;
            for (String column : columns) {
                String value = text(row.get(column));
                match |= q != null && value != null && value.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
        StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs/server/data")).start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + server.port() + "/");
    }
}
