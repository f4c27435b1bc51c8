package com.calvaza.playticketbar.getui;

import android.content.Context;
import android.os.Message;

import com.calvaza.playticketbar.HomeActivity;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives what the push SDK delivers. A pass-through payload goes, as message 0, to
 * HomeActivity's DemoHandler, which hands "user/logout", "user/authentication" and
 * "advertisement/url" to GetTuiJsonAnalysis (the same payloads PushDemoReceiver handles).
 */
public class DemoIntentService extends GTIntentService {

    // HomeActivity.sendMessage needs HomeActivity to have been created; this handler of the same
    // class works before that too. Built on the main thread, where the service runs.
    private static HomeActivity.DemoHandler handler;

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.i("个推clientid:" + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        String data = new String(payload);
        LogUtil.i("个推透传消息 taskid:" + msg.getTaskId() + " messageid:" + msg.getMessageId() + " " + data);
        if (handler == null) {
            handler = new HomeActivity.DemoHandler();
        }
        Message message = Message.obtain();
        message.what = 0;
        message.obj = data;
        handler.sendMessage(message);
    }
}
