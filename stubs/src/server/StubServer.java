// Stand-in for the app's server: the HTTP API (JDK HttpServer + Gson, data in memory) and the chat WebSocket, in one process.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start: java -cp ... server.StubServer [port]  (port also from -Dstub.port, default 8086).
 * Settings (system properties): stub.host (default 127.0.0.1), stub.wsPort (chat port, default any
 * free one), stub.signKey (the key the app signs with), stub.version / stub.apk / stub.forceUpdate
 * (what versionCheck answers, see Accounts), stub.versionNotes (that version's notes, wqb/system/versionIntro).
 * Every answer is the envelope the app reads (base.bean.BaseEntity): {code, message, data}.
 */
public class StubServer {
    /** Paths the app calls without signed headers. */
    static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("account/followerlist"));

    public final Db db = new Db();
    public final Gson gson = new Gson();
    /** The areas, asked in turn for each path. New areas are added here. */
    final List<Area> areas = new ArrayList<>(Arrays.<Area>asList(new Accounts(), new Home(), new Find(), new Contacts(),
            new Messages(), new Personal(), new Wallet()));
    public Chat chat;
    private HttpServer http;
    private ExecutorService pool;
    private final String host = System.getProperty("stub.host", "127.0.0.1");
    private final String signKey = System.getProperty("stub.signKey", "YOUR_SIGN_KEY");

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8086);
        StubServer s = start(port);
        System.out.println("Server stand-in at " + s.baseUrl() + " (chat " + s.wsUrl() + ")");
    }

    /** Starts a server on port (0: any free port) and its chat socket. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(s.host, port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.start();
        s.chat = new Chat(s, new InetSocketAddress(s.host, Integer.getInteger("stub.wsPort", 0)));
        s.chat.begin();
        return s;
    }

    /** The area of the given class, for an area that reads or writes what another keeps. */
    public <T extends Area> T area(Class<T> type) {
        for (Area a : areas) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        throw new IllegalStateException("no area " + type.getSimpleName());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host + ":" + port() + "/";
    }

    public String wsUrl() {
        return "ws://" + host + ":" + chat.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            chat.stop();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** Keeps f and answers the http URL it is served at. */
    String save(Req.Upload f) {
        long id = db.newId();
        db.files.put(id, f);
        try {
            return baseUrl() + "files/" + id + "/" + URLEncoder.encode(f.fileName, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            if (path.startsWith("pages/")) {
                servePage(ex, path);
                return;
            }
            Headers h = ex.getRequestHeaders();
            Req r = new Req(this, path, h.getFirst("token"));
            readParams(ex, r);
            JsonObject env = new JsonObject();
            try {
                checkSign(h, r);
                Object data = Area.NONE;
                synchronized (db) {
                    for (int i = 0; i < areas.size() && data == Area.NONE; i++) {
                        data = areas.get(i).handle(path, r);
                    }
                }
                if (data == Area.NONE) {
                    System.out.println(ex.getRequestMethod() + " " + path + " -> 404 (no such path)");
                    send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                env.addProperty("code", Req.OK);
                env.addProperty("message", "操作成功");
                env.add("data", gson.toJsonTree(data));
            } catch (Req.Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("message", f.getMessage());
            }
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + env.get("code"));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        Req.Upload f = parts.length > 1 && parts[1].matches("\\d+") ? db.files.get(Long.parseLong(parts[1])) : null;
        if (f == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.fileName);
        send(ex, 200, type != null ? type : "application/octet-stream", f.bytes);
    }

    /**
     * The group's activity and forum web pages that groupMenu points at (activity: ?gid=..&token=..,
     * forum: .../token/gid): a plain page naming the page and the group.
     */
    private void servePage(HttpExchange ex, String path) throws IOException {
        String query = ex.getRequestURI().getQuery();
        Matcher m = Pattern.compile("gid=(\\d+)").matcher(query == null ? "" : query);
        String[] parts = path.split("/");
        String gid = m.find() ? m.group(1) : parts[parts.length - 1];
        JsonObject g;
        synchronized (db) {
            g = gid.matches("\\d+") ? db.groups.get(Long.parseLong(gid)) : null;
        }
        if (g == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String title = ("forum".equals(parts[1]) ? "论坛" : "活动") + " - " + g.get("name").getAsString();
        send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The app's sign: upper-case MD5 of the sorted k=v pairs of the parameters, uid, token, timestamp and the key. */
    private void checkSign(Headers h, Req r) {
        String sign = h.getFirst("sign");
        if (sign == null && UNSIGNED.contains(r.path)) {
            return;
        }
        Map<String, String> all = new TreeMap<>(r.params);
        all.put("uid", header(h, "uid"));
        all.put("token", header(h, "token"));
        all.put("timestamp", header(h, "timestamp"));
        all.put("key", signKey);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (sign == null || !sign.equals(md5(sb.toString()))) {
            throw new Req.Fail(Req.FAIL, "签名错误");
        }
    }

    private static String header(Headers h, String name) {
        String v = h.getFirst(name);
        return v == null ? "" : v;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query string, then the body: form fields, multipart fields and files, or JSON. */
    private static void readParams(HttpExchange ex, Req r) throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                readMultipart(body, m.group(1), r);
            }
        } else if (type.startsWith("application/json") && body.length > 0) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void decodeForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private static void readMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            if (name.find()) {
                if (fileName.find()) {
                    r.files.add(new Req.Upload(name.group(1), fileName.group(1), data));
                } else {
                    r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
