// Stand-in for the app's server (which can't be had): a small HTTP server on loopback that answers the
// app's endpoints from its data file (stubs/server/data.json) and the request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: binds 127.0.0.1 on the port of R.string.server_root, routes "api/..." paths to the
 * handlers the *Routes classes register, serves views/ and files/ from beside this file, and takes
 * uploads. Every JSON answer is {"code":200,"msg":"","data":{...}} or {"code":N,"msg":"why","data":{}}.
 */
public class MathServer {

    /** A handler: computes the "data" object of the answer, or throws Fail. */
    public interface Route {
        JSONObject handle(Req req) throws Exception;
    }

    /** A refusal: answered as {"code":code,"msg":msg,"data":{}}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Store store;
    final File home;
    final int port;
    private final HttpServer http;
    private final ExecutorService pool;

    private MathServer(File home, int port) throws IOException {
        this.home = home;
        this.port = port;
        this.store = new Store(new File(home, "data.json"), "http://127.0.0.1:" + port + "/");
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        StudyRoutes.register(this);
        ShopRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "math-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://127.0.0.1:" + port + "/ (data " + new File(home, "data.json") + ")");
    }

    /** Starts on the port of server_root in src/main/res/values/settings.xml (of the project holding stubs/server). */
    public static MathServer start() {
        File settings = new File(findHome(), "../../src/main/res/values/settings.xml");
        for (File dir = new File("").getAbsoluteFile(); !settings.isFile() && dir != null; dir = dir.getParentFile()) {
            settings = new File(dir, "src/main/res/values/settings.xml");
        }
        return start(settingsPort(settings));
    }

    public static MathServer start(int port) {
        try {
            return new MathServer(findHome(), port);
        } catch (IOException e) {
            throw new IllegalStateException("server: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    public int port() {
        return port;
    }

    /** The data it serves (tests read what a request stored, or set up what it should offer). */
    public Store store() {
        return store;
    }

    /** The last login code issued for the phone (null when none is pending). */
    public String lastSmsCode(String phone) {
        return store.smsCode(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        MathServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A paged list of a table's rows, filtered by the named request parameters, under listKey. */
    void list(String path, String table, String listKey, String... filters) {
        on(path, r -> Store.page(store.views(table, store.filter(table, r, filters), r.userOrNull()), r, listKey));
    }

    /** One row of a table, named by the request parameter idParam (matched against the row's idKey), under key. */
    void detail(String path, String table, String idParam, String idKey, String key) {
        on(path, r -> Store.obj(key, store.view(table, store.get(table, idKey, r.str(idParam)), r.userOrNull())));
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** The directory that holds data.json: -Dmathserver.home, else stubs/server under the working directory or a parent. */
    static File findHome() {
        String prop = System.getProperty("mathserver.home");
        if (prop != null) return new File(prop);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File home = new File(dir, "stubs/server");
            if (new File(home, "data.json").isFile()) return home;
        }
        throw new IllegalStateException("server: stubs/server/data.json not found from " + new File("").getAbsolutePath());
    }

    static int settingsPort(File settings) {
        try {
            String xml = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"server_root\"[^>]*>([^<]+)<").matcher(xml);
            if (!m.find()) throw new IllegalStateException("server: no server_root in " + settings);
            URI root = URI.create(m.group(1).trim());
            return root.getPort() > 0 ? root.getPort() : 80;
        } catch (IOException e) {
            throw new IllegalStateException("server: cannot read " + settings, e);
        }
    }

    /** The request target's raw path and query (URI would read "//views/..." as a host). */
    static String[] target(HttpExchange ex) {
        String t = ex.getRequestURI().toString();
        if (t.startsWith("http://") || t.startsWith("https://")) {
            int slash = t.indexOf('/', t.indexOf("//") + 2);
            t = slash < 0 ? "/" : t.substring(slash);
        }
        int hash = t.indexOf('#');
        if (hash >= 0) t = t.substring(0, hash);
        int q = t.indexOf('?');
        return q < 0 ? new String[]{t, null} : new String[]{t.substring(0, q), t.substring(q + 1)};
    }

    /** "//api//user/user/" and "api/user/user" are the same path. */
    static String normalise(String rawPath) {
        String p = rawPath.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalise(URLDecoder.decode(target(ex)[0].replace("+", "%2B"), StandardCharsets.UTF_8));
        try {
            Req req = new Req(this, ex, path);
            if (path.startsWith("views/") || path.startsWith("files/")) {
                serveFile(ex, req);
                return;
            }
            if (path.startsWith("live/")) {
                serveLive(ex, path);
                return;
            }
            Route route = path.equals("upload") ? this::upload : routes.get(path);
            if (route == null) {
                answer(ex, 404, envelope(404, "no such endpoint: " + path, null), path);
                return;
            }
            JSONObject data;
            synchronized (store) {
                data = route.handle(req);
            }
            answer(ex, 200, envelope(200, "", data), path);
        } catch (Fail f) {
            answer(ex, 200, envelope(f.code, f.getMessage(), null), path);
        } catch (Exception e) {
            e.printStackTrace();
            answer(ex, 500, envelope(500, "服务器错误: " + e, null), path);
        }
    }

    private static JSONObject envelope(int code, String msg, JSONObject data) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg == null ? "" : msg);
            o.put("data", data == null ? new JSONObject() : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private void answer(HttpExchange ex, int status, JSONObject body, String path) throws IOException {
        int code = body.optInt("code");
        log(ex.getRequestMethod() + " " + path + " -> " + code + (code == 200 ? "" : " " + body.optString("msg")));
        send(ex, status, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** POST multipart key, token, file: the token must be one that api/user/userInit issued. */
    private JSONObject upload(Req req) {
        String key = req.str("key");
        byte[] file = req.files.get("file");
        if (key.isEmpty() || file == null) throw new Fail(400, "缺少上传的文件");
        if (store.tokenOwner(req.str("token")) == null) throw new Fail(401, "上传凭证无效");
        store.uploads.put(normalise(key), file);
        return Store.obj("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file)),
                "url", store.root + "files/" + normalise(key), "size", file.length);
    }

    /** views/... pages (with {{field}} filled from the record the query names) and files/... (uploads first). */
    private void serveFile(HttpExchange ex, Req req) throws IOException {
        String rel = req.path;
        byte[] bytes = rel.startsWith("files/") ? store.uploads.get(rel.substring(6)) : null;
        File f = new File(home, rel).getCanonicalFile();
        File top = new File(home, rel.substring(0, rel.indexOf('/'))).getCanonicalFile();
        if (bytes == null && f.isFile() && f.getPath().startsWith(top.getPath() + File.separator)) {
            bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            log(ex.getRequestMethod() + " " + rel + " -> 404");
            send(ex, 404, "text/plain;charset=utf-8", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = contentType(rel);
        if (rel.endsWith(".html")) {
            String html;
            synchronized (store) {
                html = store.fillPage(new String(bytes, StandardCharsets.UTF_8), req.params);
            }
            bytes = html.getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " " + rel + " -> 200");
        send(ex, 200, type, bytes);
    }

    /**
     * GET live/ID.flv: the live stream of a live (its playUrl), while the live is on: an FLV header,
     * then a chunk every 200 ms until the live's end time or the player disconnects; 404 when the
     * live is not on.
     */
    private void serveLive(HttpExchange ex, String path) throws IOException {
        String id = path.substring(5).replace(".flv", "");
        JSONObject live;
        synchronized (store) {
            live = store.find("lives", "liveId", id);
        }
        String now = Store.now();
        if (live == null || live.optString("startTime").compareTo(now) > 0 || live.optString("endTime").compareTo(now) < 0) {
            log(ex.getRequestMethod() + " " + path + " -> 404 (not on)");
            send(ex, 404, "text/plain;charset=utf-8", ("not on: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        log(ex.getRequestMethod() + " " + path + " -> 200 (streaming)");
        ex.getResponseHeaders().set("Content-Type", "video/x-flv");
        ex.sendResponseHeaders(200, 0);
        byte[] chunk = new byte[4096];
        try (OutputStream out = ex.getResponseBody()) {
            out.write(new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
            while (live.optString("endTime").compareTo(Store.now()) >= 0 && !Thread.currentThread().isInterrupted()) {
                out.write(chunk);
                out.flush();
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            // the player went away, or the server stops
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** One request: its normalised path, its parameters (query, then form/multipart/JSON body) and uploaded files. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        final MathServer server;

        Req(MathServer server, HttpExchange ex, String path) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.path = path;
            parseQuery(target(ex)[1], params, true);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length == 0) return;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type);
            } else if (type.startsWith("application/json")) {
                JSONObject json = Store.parse(new String(body, StandardCharsets.UTF_8));
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, json.optString(k));
                }
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), params, false);
            }
        }

        /** The parameter as text ("" when absent). */
        public String str(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v;
        }

        public boolean has(String name) {
            return !str(name).isEmpty();
        }

        public int integer(String name, int def) {
            try {
                return has(name) ? (int) Double.parseDouble(str(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user named by the userId parameter, or null. */
        public JSONObject userOrNull() {
            return server.store.user(str("userId"));
        }

        /** The signed-in user; a request without a known userId is refused. */
        public JSONObject user() {
            JSONObject u = userOrNull();
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }

        public String userId() {
            return user().optString("userId");
        }

        /** The grade the request asks for, else the user's. */
        public int grade() {
            if (has("grade")) return integer("grade", 0);
            JSONObject u = userOrNull();
            return u == null ? 0 : u.optInt("grade");
        }

        private static void parseQuery(String raw, Map<String, String> into, boolean keepFirst) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (keepFirst) into.putIfAbsent(k, v); else into.put(k, v);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void parseMultipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (head.contains("filename=")) files.put(name.group(1), content);
                    else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Makes a JSON array from a list of objects (helper for handlers). */
    static JSONArray array(Iterable<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(r);
        return a;
    }
}
