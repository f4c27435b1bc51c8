// Stand-in for the Getui push SDK's GTIntentService base (com.igexin.sdk): receives what the SDK
// delivers (see PushManager.deliver) and calls the app's handlers on the main thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle b = intent == null ? null : intent.getExtras();
        if (b != null) {
            int action = b.getInt("action");
            if (action == PushManager.ACTION_PAYLOAD) {
                onReceiveMessageData(this, new GTTransmitMessage(b.getString("taskid"), b.getString("messageid"),
                        b.getByteArray("payload")));
            } else if (action == PushManager.ACTION_CLIENTID) {
                onReceiveClientId(this, b.getString("clientid"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
