// Stands in for the app's backend (and its SMS gateway), which both generations of the app call and which does not
// exist here. The JDK's HTTP server (com.sun.net.httpserver) and Gson, no Android classes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import socket.SocketStandIn;

/**
 * The backend stand-in: an HTTP server on 127.0.0.1 that answers the app's /api/... paths from an in-memory store
 * seeded from /backend/seed.json, and serves its own files under /files/. With the key pair the build makes (system
 * property backend.keyStore, a PKCS12 file for 127.0.0.1, password "standin") it answers over https on a second
 * port too, and the picture and sound URLs it hands out point there: the app turns every picture address into https.
 * <pre>
 *   BackendStandIn server = BackendStandIn.start();
 *   ZConfig.apiHost = server.baseUrl();      // "http://127.0.0.1:PORT/"
 *   ...
 *   String code = server.lastSmsCode("13500000005");   // the code the SMS stand-in "sent"
 *   server.stop();
 * </pre>
 * Every path takes GET and POST; query, form (x-www-form-urlencoded), multipart and JSON-object parameters are
 * merged. Answers are HTTP 200 with {"code":0,"msg":"ok","data":…}; a failure has a code other than 0, a Chinese msg
 * and "data":null.
 */
public final class BackendStandIn {
    /** A failure answered as {"code":code,"msg":msg,"data":null}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A data value that also puts extra keys at the top of the answer (beside code, msg and data). */
    static final class WithRoot {
        final Object data;
        final Map<String, Object> root;

        WithRoot(Object data, Map<String, Object> root) {
            this.data = data;
            this.root = root;
        }
    }

    /** An uploaded file part. */
    static final class FilePart {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: its normalised path and merged parameters. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, FilePart> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final Headers headers;
        final List<String> setCookies = new ArrayList<>();

        Req(String method, String path, Headers headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        /** The parameter, trimmed, or "" when it was not sent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return params.containsKey(name);
        }

        boolean isPost() {
            return method.equals("POST");
        }

        /** Tokens the request carries, in this order: the token parameter, a token header, the token cookie. */
        List<String> tokens() {
            List<String> l = new ArrayList<>();
            for (String t : new String[]{p("token"), headers.getFirst("token"), bearer(), cookies.get(COOKIE)}) {
                if (t != null && !t.trim().isEmpty()) l.add(t.trim());
            }
            return l;
        }

        private String bearer() {
            String a = headers.getFirst("Authorization");
            return a != null && a.startsWith("Bearer ") ? a.substring(7) : null;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    static final String COOKIE = "token";

    /**
     * Reads JSON numbers as Long (whole) or Double, writes nulls, and leaves '<', '=', '&' and the like unescaped.
     */
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final String baseUrl;
    final Store store;
    private final Api api;

    private BackendStandIn(HttpServer http, HttpsServer https, ExecutorService pool, Store store) {
        this.http = http;
        this.https = https;
        this.pool = pool;
        this.store = store;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.api = new Api(store, https == null ? baseUrl : "https://127.0.0.1:" + https.getAddress().getPort() + "/");
    }

    /** Starts a stand-in with a fresh store on 127.0.0.1 and a free port. */
    public static BackendStandIn start() {
        return start(null);
    }

    /** The same, pushing its live events (chat, PK battles) through the socket stand-in. */
    public static BackendStandIn start(SocketStandIn socket) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            HttpsServer https = null;
            String keyStore = System.getProperty("backend.keyStore", "target/standin-tls.p12");
            if (Files.isRegularFile(Path.of(keyStore))) {
                https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
            }
            BackendStandIn s = new BackendStandIn(http, https, pool, Store.fromSeedResource());
            s.api.socket = socket;
            if (socket != null) socket.onLogin(uid -> {
                synchronized (s.store) {
                    for (java.util.function.Consumer<String> c : s.api.socketLogins) c.accept(uid);
                }
            });
            for (HttpServer server : https == null ? List.of(http) : List.of(http, https)) {
                server.createContext("/", s::serve);
                server.setExecutor(pool);
                server.start();
            }
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    private static SSLContext sslContext(String keyStore) throws IOException {
        try (InputStream in = Files.newInputStream(Path.of(keyStore))) {
            char[] pwd = "standin".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pwd);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pwd);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("backend stand-in: bad key store " + keyStore, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash the app's paths expect. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
        pool.shutdownNow();
    }

    /** The code the SMS stand-in last "sent" to the phone (used or not), or null when none was sent. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            Store.Sms s = store.sms.get(phone);
            return s == null ? null : s.code;
        }
    }

    /**
     * A copy of the store's records of one kind, for a test to check what the app changed: "users", "courses",
     * "words", "notices", "chats", or the name of an area's table ("posts", "groups", ...).
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> records(String kind) {
        synchronized (store) {
            Object all = switch (kind) {
                case "users" -> store.users.values();
                case "courses" -> store.courses.values();
                case "words" -> store.words.values();
                case "notices" -> store.notices.values();
                case "chats" -> store.chatMsgs;
                default -> store.table(kind);
            };
            return GSON.fromJson(GSON.toJson(all), List.class);
        }
    }

    /** A copy of the record of that kind whose idKey is id, or null. */
    public Map<String, Object> record(String kind, String idKey, String id) {
        for (Map<String, Object> r : records(kind)) if (id.equals(Store.str(r.get(idKey)))) return r;
        return null;
    }

    /** A JSON object as a map of String / Long / Double / Boolean / null, maps and lists. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> parseObject(String text) {
        Object v;
        try {
            v = GSON.fromJson(text, Object.class);
        } catch (JsonParseException e) {
            throw new IllegalArgumentException("JSON: " + e.getMessage(), e);
        }
        if (!(v instanceof Map)) throw new IllegalArgumentException("not a JSON object");
        return (Map<String, Object>) v;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, ex.getRequestHeaders());
            readParams(ex, r);
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (store) {
                    data = api.handle(r);
                }
                answer.put("code", 0);
                answer.put("msg", "ok");
                if (data instanceof WithRoot) {
                    answer.put("data", ((WithRoot) data).data);
                    answer.putAll(((WithRoot) data).root);
                } else {
                    answer.put("data", data);
                }
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                answer.put("data", null);
            }
            for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 500);
            answer.put("msg", "服务器错误: " + e);
            answer.put("data", null);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = Media.contentType(name);
        if (path.startsWith("/files/upload/")) {
            Store.Upload u;
            synchronized (store) {
                u = store.uploads.get(name);
            }
            if (u != null) {
                body = u.bytes;
                type = u.contentType;
            }
        } else if (path.startsWith("/files/img/") && name.endsWith(".png")) {
            body = Media.png(name);
        } else if (path.startsWith("/files/voice/") && name.endsWith(".mp3")) {
            body = Media.mp3();
        }
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) parseForm(rawQuery, r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String ctl = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (ctl.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(ct), r);
        } else if (ctl.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, Object> e : parseObject(text).entrySet()) {
                    Object v = e.getValue();
                    r.params.put(e.getKey(), v instanceof String ? (String) v : v == null ? "" : GSON.toJson(v));
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String kv : cookie.split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.cookies.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new ApiError(1, "multipart 缺少 boundary");
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null, fileName = null, type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) r.files.put(name, new FilePart(fileName, type, content));
                else r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
