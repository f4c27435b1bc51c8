// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk): no push server is reachable here.
// It keeps the client id, alias and tags on the device, starts the app's push service, and hands a
// payload given to deliver() to the registered intent service, as the push server would.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    /** Intent extras read by GTIntentService: "action" is one of these codes. */
    public static final int ACTION_PAYLOAD = 10001;
    public static final int ACTION_CLIENTID = 10002;

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private String alias;
    private Tag[] tags;
    private Class<? extends Service> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Gives the device its client id (kept across starts) and starts the app's push service. */
    public void initialize(Context context, Class<? extends Service> pushService) {
        SharedPreferences sp = context.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE);
        clientId = sp.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", clientId).apply();
        }
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** Null until initialize has run. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.length() == 0) return false;
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || !alias.equals(this.alias)) return false;
        this.alias = null;
        return true;
    }

    /** 0 when stored; 20004 not initialised, 20006 empty tag, 20001 more than 200 tags. */
    public int setTag(Context context, Tag[] tags, String sn) {
        if (clientId == null) return 20004;
        if (tags == null || tags.length == 0) return 20006;
        if (tags.length > 200) return 20001;
        for (Tag t : tags) {
            if (t == null || t.getName() == null || t.getName().length() == 0) return 20006;
        }
        this.tags = tags;
        return 0;
    }

    /**
     * What the push server does for a pass-through message: hands the payload to the registered
     * intent service. False when no intent service is registered.
     */
    public boolean deliver(Context context, String payload) {
        if (intentService == null) return false;
        Intent intent = new Intent(context, intentService);
        intent.putExtra("action", ACTION_PAYLOAD);
        intent.putExtra("payload", payload.getBytes());
        intent.putExtra("taskid", "task-" + System.currentTimeMillis());
        intent.putExtra("messageid", UUID.randomUUID().toString());
        context.startService(intent);
        return true;
    }

    /** Called by the running push service: tells the intent service the client id. */
    void online(Context context) {
        if (intentService == null || clientId == null) return;
        Intent intent = new Intent(context, intentService);
        intent.putExtra("action", ACTION_CLIENTID);
        intent.putExtra("clientid", clientId);
        context.startService(intent);
    }
}
