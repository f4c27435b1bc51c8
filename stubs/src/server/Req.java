// Stand-in for the app's server: one request as the areas see it, and the error they throw.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public static final int OK = 1000;
    /** A failure whose message the app shows. */
    public static final int FAIL = 1001;
    public static final int TOKEN_LOST = 1004;
    public static final int NEED_REAL_NAME = 1020;

    /** Thrown by an area: the answer becomes {code, message} with no data. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file part of a multipart request, or a stored file. */
    public static class Upload {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        public Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final StubServer server;
    public final Db db;
    public final String path;
    /** Query, form or multipart text fields. */
    public final Map<String, String> params = new HashMap<>();
    public final List<Upload> files = new ArrayList<>();
    /** A JSON request body, or null. */
    public JsonObject json;
    final String token;

    Req(StubServer server, String path, String token) {
        this.server = server;
        this.db = server.db;
        this.path = path;
        this.token = token;
    }

    /** The user the token header names; answers 1004 (token lost) when there is none. */
    public JsonObject user() {
        JsonObject u = db.userByToken(token);
        if (u == null) {
            throw new Fail(TOKEN_LOST, "登录已失效，请重新登录");
        }
        return u;
    }

    public long userId() {
        return user().get("id").getAsLong();
    }

    public String str(String name) {
        return params.get(name);
    }

    /** A required, non-empty parameter. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(FAIL, "缺少参数 " + name);
        }
        return v.trim();
    }

    /** Keeps f and answers the http URL this server serves it at. */
    public String save(Upload f) {
        return server.save(f);
    }
}
