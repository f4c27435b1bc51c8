// Stand-in for the app's server: its data, kept in memory for the life of the process.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All data of one server. Every HTTP request and chat frame runs while holding this object's lock,
 * so areas read and write these maps without more locking.
 */
public class Db {
    final SecureRandom random = new SecureRandom();
    private long lastId = 1000;

    /**
     * User id -> profile, shaped as login.bean.UserLoginBean (what login and userDetail return). It
     * holds the user's token: answers about other users copy the fields they need.
     */
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    public final Map<Long, String> passwords = new HashMap<>();
    public final Map<String, Long> phones = new HashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    /** "phone/type" -> the SMS code last sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files, served at files/ID/NAME. */
    public final Map<Long, Req.Upload> files = new HashMap<>();

    /** Groups, shaped as message.bean.GroupDetail (id, name, image, ...), and their member ids. */
    public final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    public final Map<Long, Set<Long>> groupMembers = new HashMap<>();

    /** Chat: messages by id, and per user the ids not yet confirmed as received. */
    public final Map<Long, JsonObject> chatMessages = new HashMap<>();
    public final Map<Long, Set<Long>> unreadUser = new HashMap<>();
    public final Map<Long, Set<Long>> unreadGroup = new HashMap<>();
    /** System notices (ws/system/notify frames) waiting for a user to come online. */
    public final Map<Long, List<JsonObject>> pendingNotices = new HashMap<>();

    public long newId() {
        return ++lastId;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    static Set<Long> setOf(Map<Long, Set<Long>> map, long key) {
        Set<Long> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }

    static List<JsonObject> listOf(Map<Long, List<JsonObject>> map, long key) {
        List<JsonObject> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }

    /** Makes a 6-digit code for phone and type, keeps it and prints it on the console (the "SMS"). */
    public String sendSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to phone for type; throws Fail when it does not match. */
    public void useSmsCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code == null || !code.equals(smsCodes.get(key))) {
            throw new Req.Fail(Req.FAIL, "验证码错误");
        }
        smsCodes.remove(key);
    }
}
