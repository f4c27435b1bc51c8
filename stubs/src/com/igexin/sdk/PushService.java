// Stand-in for the Getui push SDK's PushService base (com.igexin.sdk): the service the SDK runs.
// Here it has no server to connect to; once started it reports the client id to the intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager.getInstance().online(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
