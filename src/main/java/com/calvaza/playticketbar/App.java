/*
 * Sets up the application process at startup: push messaging, Fresco, a Glide-backed image loader
 * for NineGridView and the user manager. It also sets the "VOICE" and "SHAKE" preferences to true
 * when the "fiastInstall" preference reads true, which is its default when unset. Static accessors
 * hand out the instance, the application context and one lazily created Gson. connectChatServer
 * checks the shared WebSocketWorker and, when needed, fetches the chat server address through
 * ApiManager and opens a new connection on an IO thread.
 */
package com.calvaza.playticketbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.widget.NineGridView;
import com.calvaza.playticketbar.getui.DemoIntentService;
import com.calvaza.playticketbar.getui.DemoPushService;
import com.calvaza.playticketbar.message.chat.client.WebSocketWorker;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;

import org.java_websocket.drafts.Draft_17;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static App mInstance = null;
    //利用Gson来转换json数据
    private static Gson         mGson;
    /**
     * Holds the application context, not an activity, and stays null until onCreate runs.
     */
    public static Context       context;

    public static Timer         mTimer;


    @Override
    public void onCreate() {
        super.onCreate();
        // Both push services are registered against the application context so they outlive any
        // single activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

        Fresco.initialize(this);
        mInstance = this;
        context = getApplicationContext();

        // Every NineGridView thumbnail is loaded through the GlideImageLoader defined below.
        NineGridView.setImageLoader(new GlideImageLoader());
        UserManager.getInstance().init(this);


        //检测第一次安装
        if(SharedPreferencesUtils.getBoolean(this,"fiastInstall",true)){
            SharedPreferencesUtils.setBoolean(context,"VOICE",true);
            SharedPreferencesUtils.setBoolean(context,"SHAKE",true);
       }


    }

    /**
     * 获得App实例，单例模式
     */
    public static App getInstance() {
        return mInstance;
    }

    /**
     * 获取Gson实例
     */
    public static synchronized Gson getGson(){
        // The method is synchronized, so two threads making the first call still end up sharing
        // one Gson.
        if(mGson == null)
            mGson = new Gson();
        return mGson;

    }

    /**
     * Replaced with a new worker each time getChatServerUrl succeeds; the previous one is simply
     * overwritten.
     */
    public static WebSocketWorker mWebSocketWorker;
    public void connectChatServer(){


        // A reconnect runs in three cases: no worker, a worker without a connection, or a
        // connection that is not open; an open connection is left alone.
        if(mWebSocketWorker==null) {
            System.out.println("WebSocketWorker null");
            getChatServerUrl();
        }else{
            if(mWebSocketWorker.getConnection()==null){
                System.out.println("connection null");
                getChatServerUrl();
            }else{
                if(!mWebSocketWorker.getConnection().isOpen()){
                    System.out.println("connecton close");
                    getChatServerUrl();

                }
            }

        }
    }

    private void getChatServerUrl() {
        // Without a network connection no request is made and nothing is reported to the caller.
        if (NetWorkUtil.isNetWorkConnected(getApplicationContext())) {
            // Subscribing and observing on the IO scheduler means the blocking connect below never
            // runs on the main thread.
            ApiManager.getChatServer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<BaseEntity<JsonObject>>() {
                        @Override
                        public void call(BaseEntity<JsonObject> stringBaseEntity) {
                            if (stringBaseEntity.getCode() == Constant.SUCCESS) {
                                // The address comes from the "wsPrepareUrl" field of the response
                                // data and is stored in the static URL before the worker is built
                                // from it.
                                WebSocketWorker.URL = stringBaseEntity.getData().get("wsPrepareUrl").getAsString();

                                try {
                                    mWebSocketWorker = new WebSocketWorker(new URI(WebSocketWorker.URL), new Draft_17());
                                    // Waits until the handshake completes or fails; failures and
                                    // non-SUCCESS codes are only printed or ignored.
                                    mWebSocketWorker.connectBlocking();
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // The same image serves as placeholder and error image, and both source and resized
            // versions are cached on disk.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.default_netpic)
                    .error(R.mipmap.default_netpic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }

        @Override
        public Bitmap getCacheImage(String url) {
            // No cached bitmap is ever offered; it always returns null.
            return null;
        }
    }


}
