/*
 * Keeps the chat websocket alive while the service runs. Each start schedules a task on the timer
 * held in App. That task reconnects through App when the socket is missing or closed, and
 * otherwise sends a client_ping heartbeat. Destroying the service cancels that timer and closes
 * the socket.
 */
package com.calvaza.playticketbar.message.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calvaza.playticketbar.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 长连接服务，用于断开后的重连
 */
public class ChatService extends Service {
    private TimerTask mCheckTask;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("ChatService onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        System.out.println("ChatService onStartCommand");
        // Every start replaces this service's check task on the shared App timer. It runs at once and
        // then every 60000 ms (one minute).
        checkChatConnect();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("ChatService onDestroy");
        disConnect();
    }

    /**
     * 检测websocket连接是否断开，若断开则重连，否则发送心跳
     */
    private void checkChatConnect() {

        // A cancelled Timer cannot schedule again, which is why disConnect nulls App.mTimer and
        // this builds a fresh one on the next start.
        if (App.mTimer == null) {
            App.mTimer = new Timer();
        }

        // Built once per start and reused by every tick as the heartbeat payload.
        final Map<String, String> map = new HashMap<>();
        map.put("action", "client_ping");

        if (mCheckTask != null) {
            mCheckTask.cancel();
        }
        mCheckTask = new TimerTask() {

            @Override
            public void run() {
                System.out.println("check");
                // Runs on the Timer's background thread; if any of the three checks fails there is
                // no usable connection, so it reconnects instead of pinging.
                if (App.mWebSocketWorker == null || App.mWebSocketWorker.getConnection() == null || !App.mWebSocketWorker.getConnection().isOpen()) {
                    App.getInstance().connectChatServer();
                } else {
                    App.mWebSocketWorker.send(map);
                }
            }
        };
        App.mTimer.schedule(mCheckTask, 0L, 60000L);
    }

    public void disConnect() {
        if (App.mTimer != null) {
            App.mTimer.cancel();
            App.mTimer = null;
        }
        if (App.mWebSocketWorker != null) {
            try {
                // Blocks until the socket closes; if interrupted, the worker reference is kept and
                // the exception is only printed.
                App.mWebSocketWorker.closeBlocking();
                App.mWebSocketWorker = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
