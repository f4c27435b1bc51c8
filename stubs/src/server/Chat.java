// Stand-in for the app's chat server: a Java-WebSocket server speaking message/chat/client/WebSocketWorker's protocol.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Text frames of JSON with an "action". The client binds with its user id and token (repeated
 * until ws/auth/bind_token comes back); ws/user/chat and ws/group/chat are stored, acknowledged with
 * ws/server/received and delivered; a message stays unread for its receiver until the client
 * confirms it (ws/message/received, ws/group/received, or the *_chat_sync_success of a sync), and
 * unread ones come as ws/user/chat_sync / ws/group/chat_sync on the next bind.
 */
public class Chat extends WebSocketServer {
    private final Db db;
    private final Map<Long, WebSocket> online = new HashMap<>();
    private final Map<WebSocket, Long> bound = new HashMap<>();

    Chat(StubServer server, InetSocketAddress address) {
        super(address);
        this.db = server.db;
    }

    /** Starts the socket and waits until it has its port. */
    void begin() {
        start();
        for (int i = 0; i < 500 && getPort() <= 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("chat: connection from " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (db) {
            Long id = bound.remove(conn);
            if (id != null && online.get(id) == conn) {
                online.remove(id);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("chat: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (db) {
            try {
                handle(conn, JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                System.out.println("chat: bad frame " + text + ": " + e);
            }
        }
    }

    private void handle(WebSocket conn, JsonObject m) {
        String action = str(m, "action");
        if (action == null || action.equals("ws/auth/bind_token")) {
            bind(conn, m);
            return;
        }
        Long me = bound.get(conn);
        if (me == null) {
            return;
        }
        switch (action) {
            case "ws/user/chat":
                userChat(conn, me, m);
                break;
            case "ws/group/chat":
                groupChat(conn, me, m);
                break;
            case "ws/message/received":
                Db.setOf(db.unreadUser, me).remove(num(m, "message_id"));
                break;
            case "ws/group/received":
                Db.setOf(db.unreadGroup, me).remove(num(m, "message_id"));
                break;
            case "ws/user/chat_sync_success":
                removeUpTo(Db.setOf(db.unreadUser, me), num(m, "last_message_id"));
                break;
            case "ws/group/chat_sync_success":
                removeUpTo(Db.setOf(db.unreadGroup, me), num(m, "last_message_id"));
                break;
            default:
                // client_ping and anything else: nothing to answer
                break;
        }
    }

    private void bind(WebSocket conn, JsonObject m) {
        JsonObject u = db.userByToken(str(m, "token"));
        String id = first(m, "user_id", "userId", "uid", "id");
        if (u == null || (id != null && !id.equals(u.get("id").getAsString()))) {
            System.out.println("chat: bind refused for user " + id);
            return;
        }
        long uid = u.get("id").getAsLong();
        boolean again = Long.valueOf(uid).equals(bound.get(conn));
        bound.put(conn, uid);
        online.put(uid, conn);
        JsonObject ack = new JsonObject();
        ack.addProperty("action", "ws/auth/bind_token");
        ack.addProperty("user_id", uid);
        send(conn, ack);
        if (!again) {
            sync(conn, Db.setOf(db.unreadUser, uid), "ws/user/chat_sync");
            sync(conn, Db.setOf(db.unreadGroup, uid), "ws/group/chat_sync");
            List<JsonObject> notices = db.pendingNotices.remove(uid);
            if (notices != null) {
                for (JsonObject n : notices) {
                    send(conn, n);
                }
            }
        }
    }

    private void sync(WebSocket conn, Set<Long> unread, String action) {
        if (unread.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>(unread);
        Collections.sort(ids);
        JsonArray messages = new JsonArray();
        for (Long id : ids) {
            messages.add(db.chatMessages.get(id));
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("action", action);
        frame.addProperty("last_message_id", ids.get(ids.size() - 1));
        frame.add("messages", messages);
        send(conn, frame);
    }

    private void userChat(WebSocket conn, long me, JsonObject m) {
        long to = num(m, "receiver_id");
        if (!db.users.containsKey(to)) {
            System.out.println("chat: no user " + to);
            return;
        }
        JsonObject msg = newMessage(me, m, "ws/user/chat");
        msg.addProperty("receiver_id", to);
        acknowledge(conn, "user", m);
        Db.setOf(db.unreadUser, to).add(msg.get("message_id").getAsLong());
        sendTo(to, msg);
    }

    private void groupChat(WebSocket conn, long me, JsonObject m) {
        long gid = num(m, "group_id");
        Set<Long> members = db.groupMembers.get(gid);
        if (members == null || !members.contains(me)) {
            System.out.println("chat: user " + me + " is not in group " + gid);
            return;
        }
        JsonObject group = db.groups.get(gid);
        JsonObject msg = newMessage(me, m, "ws/group/chat");
        msg.addProperty("group_id", gid);
        msg.addProperty("group_name", group == null ? "" : str(group, "name"));
        msg.addProperty("group_avatar", group == null ? "" : str(group, "image"));
        msg.addProperty("videoLength", first(m, "videoLength") == null ? "" : first(m, "videoLength"));
        acknowledge(conn, "group", m);
        for (Long member : members) {
            if (member != me) {
                Db.setOf(db.unreadGroup, member).add(msg.get("message_id").getAsLong());
                sendTo(member, msg);
            }
        }
    }

    /** A stored message with the sender's name and picture, as message.chat.bean.Message/GroupMessage read it. */
    private JsonObject newMessage(long me, JsonObject m, String action) {
        JsonObject sender = db.users.get(me);
        JsonObject msg = new JsonObject();
        long id = db.newId();
        msg.addProperty("action", action);
        msg.addProperty("message_id", id);
        msg.addProperty("sender_id", me);
        msg.addProperty("message", str(m, "message"));
        msg.addProperty("type", str(m, "type"));
        msg.addProperty("avatar", str(sender, "heading"));
        String name = str(sender, "truename");
        msg.addProperty("nick_name", name == null || name.isEmpty() ? str(sender, "mobile") : name);
        msg.addProperty("auth", str(sender, "authenticationStatus"));
        msg.addProperty("time", System.currentTimeMillis() / 1000);
        db.chatMessages.put(id, msg);
        return msg;
    }

    private void acknowledge(WebSocket conn, String type, JsonObject m) {
        JsonObject ack = new JsonObject();
        ack.addProperty("action", "ws/server/received");
        ack.addProperty("type", type);
        ack.addProperty("msg_token", str(m, "msg_token"));
        send(conn, ack);
    }

    /** Whether the user has a bound, open socket. */
    public boolean isBound(long userId) {
        synchronized (db) {
            WebSocket c = online.get(userId);
            return c != null && c.isOpen();
        }
    }

    /** Sends frame to the user if online; answers whether it went out. */
    public boolean sendTo(long userId, JsonObject frame) {
        WebSocket c = online.get(userId);
        return c != null && send(c, frame);
    }

    /**
     * A system notice (ws/system/notify, e.g. type "new_friend"), now or at the user's next bind.
     * Call it while holding the Db lock (as every area handler does).
     */
    public void systemNotify(long userId, String type, String payload) {
        JsonObject n = new JsonObject();
        n.addProperty("action", "ws/system/notify");
        n.addProperty("type", type);
        n.addProperty("payload", payload == null ? "" : payload);
        deliver(userId, n);
    }

    /** A group notice (ws/group/notify, shown as "群通知：text" in the group chat) from sender to each of to. */
    public void groupNotify(JsonObject group, long sender, String text, Iterable<Long> to) {
        JsonObject msg = newMessage(sender, notice(text), "ws/group/notify");
        msg.addProperty("group_id", group.get("id").getAsLong());
        msg.addProperty("group_name", str(group, "name"));
        msg.addProperty("group_avatar", str(group, "image"));
        msg.addProperty("videoLength", "");
        for (long u : to) {
            deliver(u, msg);
        }
    }

    /** A notice to one user (ws/user/notify), shown in his chat with sender. */
    public void userNotify(long to, long sender, String text) {
        JsonObject msg = newMessage(sender, notice(text), "ws/user/notify");
        msg.addProperty("receiver_id", to);
        deliver(to, msg);
    }

    private static JsonObject notice(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message", text);
        m.addProperty("type", "system");
        return m;
    }

    /** Sends the frame now, or at the user's next bind. Call it while holding the Db lock. */
    private void deliver(long userId, JsonObject frame) {
        if (!sendTo(userId, frame)) {
            Db.listOf(db.pendingNotices, userId).add(frame);
        }
    }

    private static boolean send(WebSocket c, JsonObject frame) {
        if (!c.isOpen()) {
            return false;
        }
        c.send(frame.toString());
        return true;
    }

    private static void removeUpTo(Set<Long> ids, long last) {
        for (Iterator<Long> it = ids.iterator(); it.hasNext(); ) {
            if (it.next() <= last) {
                it.remove();
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = str(o, k);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static long num(JsonObject o, String key) {
        return Long.parseLong(str(o, key).trim());
    }
}
