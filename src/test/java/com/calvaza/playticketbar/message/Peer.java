package com.calvaza.playticketbar.message;

import com.calvaza.playticketbar.TestSupport;
import com.calvaza.playticketbar.login.bean.UserLoginBean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The other device in a chat: a plain Java-WebSocket client bound as another user. */
class Peer extends WebSocketClient {
    final UserLoginBean user;
    final List<JSONObject> got = new CopyOnWriteArrayList<>();

    Peer(UserLoginBean user) throws Exception {
        super(new URI(TestSupport.server().wsUrl()), new Draft_17());
        this.user = user;
        connectBlocking();
        send(new JSONObject().put("action", "ws/auth/bind_token").put("user_id", "" + user.getId()).put("token", user.getToken()).toString());
    }

    /** The first frame received with this action, waiting up to 5 s. */
    JSONObject await(String action) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (JSONObject o : got) if (o.getString("action").equals(action)) return o;
            TestSupport.run(50);
        }
        return null;
    }

    @Override public void onOpen(ServerHandshake h) { }
    @Override public void onMessage(String m) { try { got.add(new JSONObject(m)); } catch (Exception e) { throw new RuntimeException(e); } }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception e) { }
}
