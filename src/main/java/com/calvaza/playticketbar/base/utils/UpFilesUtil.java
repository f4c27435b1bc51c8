/*
 * Builds multipart upload requests from local files and form parameters, sends them through
 * ApiManager with signed headers, and reports the outcome either as a Handler Message or, in
 * UpLoadFiles3, through UpLoadCallback. Each upload method turns file paths into parts named
 * upLoadFile and wraps every parameter value's toString() as a text part. It then starts an
 * AsyncTask whose background step only creates and enqueues the Retrofit call. headMap and
 * createSign are shared by every upload method and run inside that background step, so the
 * signature is computed after the form body has been built. Where a non-success code equals
 * Constant.INVOIDTOKEN, control passes to AppManager.startLoninHome and no result reaches the
 * caller.
 */
package com.calvaza.playticketbar.base.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.sign.MD5Util;
import com.calvaza.playticketbar.message.bean.GroupDetail;
import com.calvaza.playticketbar.message.bean.ImageBean;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members, so no state is kept between uploads apart from what createSign writes
 * into the caller's param map.
 */
public class UpFilesUtil {

    /**
     * Values written to Message.what: SUCCESS when the server code equals Constant.SUCCESS,
     * MESSAGE for other server codes, and ERROR when the call failed or, in most methods, came
     * back without a body; UpLoadFiles can also send what = 1010.
     */
    public static final int SUCCESS = 0x11;
    public static final int MESSAGE = 0x22;
    public static final int ERROR =  0x33;


    /**
     * 上传文件，并传表单参数
     * @param url
     * @param param
     */
    public static void UpLoadFiles(final Context context, final String url, final Map<String,Object> param, List<String> filePahts,
                                    final Handler handler) {
        // Only this variant checks connectivity; with no network it shows a toast and returns, so
        // the handler receives no message at all.
        if(!NetWorkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context,"暂无网络连接！");
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : filePahts) {
                // Compression runs synchronously on the calling thread, before the AsyncTask
                // starts, and the compressed file's name becomes the part's file name.
                File file = Compressor.getDefault(context).compressToFile(new File(fliePath));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every file uses the same part name upLoadFile, so two paths give two parts under
                // one name; a null list sends only the text fields.
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
        final Map<String, RequestBody> map = new HashMap<>();
        if (param != null) {
            for (Map.Entry<String,Object> entry : param.entrySet()) {
                // Each value is sent as its toString() text, so param values must be non-null; an
                // Integer 3, for example, goes out as the text part "3".
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));
            }
        }

        // The task only creates and enqueues the call, and enqueue returns at once, so
        // doInBackground finishes before any response arrives.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // headMap(param) runs here, after map was built, so the header entries and key
                // that createSign writes into param do not become form parts.
                Call<BaseEntity<String>> call = ApiManager.uploadFile(url, headMap(param),map,parts);

                call.enqueue(new Callback<BaseEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {
                        // In this variant a response without a body sends nothing to the handler,
                        // whereas the other methods route it to onFailure.
                        if(response.body()!=null ) {
                            System.out.println("【服务器返回信息】" + response.body().toString());
                            Message message = new Message();
                            message.obj = response.body();
                            // obj is the whole BaseEntity for success and for ordinary error
                            // codes, but for code 1010 it becomes the server's message text with
                            // what = 1010, so the handler must check what before casting obj.
                            if (response.body().getCode() == Constant.SUCCESS) {
                                message.what = SUCCESS;
                            } else if (response.body().getCode() == 1010){
                                message.obj = response.body().getMessage();
                                message.what = 1010;
                           } else {
                                // An invalid-token code leaves through startLoninHome and returns
                                // before sending, so the caller's handler never hears about this
                                // upload.
                                if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                    AppManager.startLoninHome(response.body().getCode());
                                    return;
                                }
                            message.what = MESSAGE;
                        }
                            // An uptime of 0 is already in the past, so the message goes ahead of
                            // anything scheduled later and is handled as soon as the handler's
                            // looper reaches it.
                            handler.sendMessageAtTime(message, 0l);
                    }
                }

                    @Override
                    public void onFailure(Call<BaseEntity<String>> call, Throwable t) {
                        // Network or conversion failures reach the handler as ERROR, with obj
                        // holding the throwable's toString() text.
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        message.obj = t.toString();
                        message.what = ERROR;
                        handler.sendMessageAtTime(message, 0l);
                    }
                });
                return null;
        }

    }.

    execute();

}
    /**
     * 上传文件，并传表单参数
     * @param url
     * @param param
     */
    public static void UpLoadFiles2(Context context,final String url, final Map<String,Object> param, List<String> filePahts,
                                   final Handler handler) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : filePahts) {
                File file = Compressor.getDefault(context).compressToFile(new File(fliePath));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
        final Map<String, RequestBody> map = new HashMap<>();
        if (param != null) {
            for (Map.Entry<String,Object> entry : param.entrySet()) {
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));
            }
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                Call<BaseEntity<String>> call = ApiManager.uploadFile(url, headMap(param),map,parts);

                call.enqueue(new Callback<BaseEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {
                        // A missing body, as Retrofit gives for a non-2xx reply, is treated as a
                        // failure, so a 500 reaches the handler as ERROR with obj
                        // "java.lang.Exception: HTTP 500".
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        System.out.println("【服务器返回信息】" + response.body().toString());
                        Message message = new Message();
                        // Here obj carries only the data string for both SUCCESS and MESSAGE, so
                        // on MESSAGE the server's message text is not passed on.
                        message.obj = response.body().getData();
                        if (response.body().getCode() == Constant.SUCCESS) {
                            message.what = SUCCESS;
                        } else {
                            if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                AppManager.startLoninHome(response.body().getCode());
                                return;
                            }
                            message.what = MESSAGE;
                        }
                        handler.sendMessageAtTime(message, 0l);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<String>> call, Throwable t) {
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        message.obj = t.toString();
                        message.what = ERROR;
                        handler.sendMessageAtTime(message, 0l);
                    }
                });
                return null;
            }

        }.

                execute();

    }

    /**
     * Same request flow, but results go to callback instead of a Handler: onSuccess gets the
     * response data string, onFailure gets the server's message or the failure text, and an
     * invalid-token code calls neither.
     */
    public static void UpLoadFiles3(Context context, final String url, final Map<String,Object> param, List<String> filePahts,
                                    final UpFilesUtil.UpLoadCallback callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : filePahts) {
                File file = Compressor.getDefault(context).compressToFile(new File(fliePath));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
        final Map<String, RequestBody> map = new HashMap<>();
        if (param != null) {
            for (Map.Entry<String,Object> entry : param.entrySet()) {
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));
            }
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                Call<BaseEntity<String>> call = ApiManager.uploadFile(url, headMap(param),map,parts);

                call.enqueue(new Callback<BaseEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        System.out.println("【服务器返回信息】" + response.body().toString());
                        Message message = new Message();
                        String url = "";
                        // This local url shadows the request url parameter; it holds the response
                        // data that onSuccess receives.
                        url=response.body().getData();
                        if (response.body().getCode() == Constant.SUCCESS) {
                            message.what = SUCCESS;
                        } else {
                            if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                AppManager.startLoninHome(response.body().getCode());
                                return;
                            }
                            message.what = MESSAGE;
                            callback.onFailure(response.body().getMessage());
                            return;
                        }
                        callback.onSuccess(url);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<String>> call, Throwable t) {
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        message.obj = t.toString();
                        message.what = ERROR;
                        // A missing body also arrives here through the synthetic exception, so a
                        // 404 reaches callback.onFailure as "java.lang.Exception: HTTP 404".
                        callback.onFailure(t.toString());
                    }
                });
                return null;
            }

        }.

                execute();

    }


    /**
     * 上传文件，并传表单参数
     *
     * @param url
     * @param param
     */
    public static void ChatUpLoadFiles(Context context,String url, final Map<String,Object> param, List<String> filePahts,
                                   final Handler handler) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : filePahts) {
                File file = Compressor.getDefault(context).compressToFile(new File(fliePath));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
        final Map<String, RequestBody> map = new HashMap<>();
        if (param != null) {
            for (Map.Entry<String,Object> entry : param.entrySet()) {
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));
            }
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // ApiManager.chatUploadFile returns a list of ImageBean as data; obj is the whole
                // BaseEntity on SUCCESS and MESSAGE, so the handler reads the list through it.
                Call<BaseEntity<List<ImageBean>>> call = ApiManager.chatUploadFile(url, headMap(param),map,parts);

                call.enqueue(new Callback<BaseEntity<List<ImageBean>>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<List<ImageBean>>> call, Response<BaseEntity<List<ImageBean>>> response) {
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        System.out.println("【服务器返回信息】" + response.body().toString());
                        Message message = new Message();
                        message.obj = response.body();
                        if (response.body().getCode() == Constant.SUCCESS) {
                            message.what = SUCCESS;
                        } else {
                            if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                AppManager.startLoninHome(response.body().getCode());
                                return;
                            }
                            message.what = MESSAGE;
                        }
                        handler.sendMessageAtTime(message, 0l);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<List<ImageBean>>> call, Throwable t) {
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        message.obj = t.toString();
                        message.what = ERROR;
                        handler.sendMessageAtTime(message, 0l);
                    }
                });
                return null;
            }

        }.

                execute();

    }

    /**
     * Same upload flow against ApiManager.editGroupChat, expecting a GroupDetail in the reply; as
     * in ChatUpLoadFiles, obj is the whole BaseEntity.
     */
    public static void editGroupChat(Context context, String url, final Map<String,Object> param, List<String> filePahts,
                                       final Handler handler) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : filePahts) {
                File file = Compressor.getDefault(context).compressToFile(new File(fliePath));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
        final Map<String, RequestBody> map = new HashMap<>();
        if (param != null) {
            // Removing nulls through param.values() deletes those entries from the caller's map
            // itself, which keeps toString() below from failing and also keeps them out of the
            // signature.
            param.values().removeAll(Collections.singleton(null)); // a group without a place code has none to send
            for (Map.Entry<String,Object> entry : param.entrySet()) {
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));
            }
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {



                Call<BaseEntity<GroupDetail>> call = ApiManager.editGroupChat(url, headMap(param),map,parts);

                call.enqueue(new Callback<BaseEntity<GroupDetail>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<GroupDetail>> call, Response<BaseEntity<GroupDetail>> response) {
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        System.out.println("【服务器返回信息】" + response.body().toString());
                        Message message = new Message();
                        message.obj = response.body();
                        if (response.body().getCode() == Constant.SUCCESS) {
                            message.what = SUCCESS;
                        } else {
                            if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                AppManager.startLoninHome(response.body().getCode());
                                return;
                            }
                            message.what = MESSAGE;
                        }
                        handler.sendMessageAtTime(message, 0l);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<GroupDetail>> call, Throwable t) {
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        message.obj = t.toString();
                        message.what = ERROR;
                        handler.sendMessageAtTime(message, 0l);
                    }
                });
                return null;
            }

        }.

                execute();

    }


    /**
     * Takes no Context and skips Compressor: the paths returned by PhotoScale.Scale112 are
     * uploaded directly. param is read without a null check, so callers must pass a map, even an
     * empty one.
     */
    public static void UpLoadFilesCompress(final String url, final Map<String, Object> param, List<String> filePahts,
                                   final Handler handler) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : PhotoScale.Scale112(filePahts)) {

                File file = new File(fliePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
            final Map<String, RequestBody> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));

            }

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    // ApiManager.uploadFile2 returns a list of strings as data.
                    Call<BaseEntity<List<String>>> call = ApiManager.uploadFile2(url, headMap(param), map, parts);

                    call.enqueue(new Callback<BaseEntity<List<String>>>() {
                        @Override
                        public void onResponse(Call<BaseEntity<List<String>>> call, Response<BaseEntity<List<String>>> response) {
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            System.out.println("【服务器返回信息】" + response.body().toString());
                            Message message = new Message();
                            // obj is the server's message text for both SUCCESS and MESSAGE; the
                            // returned list is not passed to the handler.
                            message.obj = response.body().getMessage();
                            if (response.body().getCode() == Constant.SUCCESS) {
                                message.what = SUCCESS;
                            } else {
                                if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                    AppManager.startLoninHome(response.body().getCode());
                                    return;
                                }
                                message.what = MESSAGE;
                            }
                            handler.sendMessageAtTime(message, 0l);
                        }

                        @Override
                        public void onFailure(Call<BaseEntity<List<String>>> call, Throwable t) {
                            System.out.println(" 【服务器错误】onFailure" + t);
                            Message message = new Message();
                            message.obj = t.toString();
                            message.what = ERROR;
                            handler.sendMessageAtTime(message, 0l);
                        }
                    });
                    return null;
                }

            }.

                    execute();

    }



    /**
     * Like UpLoadFilesCompress, but the paths come from PhotoScale.Scale, the call goes to
     * ApiManager.uploadFile3, and obj is the whole BaseEntity; param must likewise be non-null.
     */
    public static void UpLoadFilesCompress1(final String url, final Map<String, Object> param, List<String> filePahts,
                                           final Handler handler) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePahts != null) {
            for (String fliePath : PhotoScale.Scale(filePahts)) {

                File file = new File(fliePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("upLoadFile", file.getName(), requestFile);
                parts.add(part);
            }
        }
        final Map<String, RequestBody> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue().toString()));

        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                Call<BaseEntity<String>> call = ApiManager.uploadFile3(url, headMap(param), map, parts);

                call.enqueue(new Callback<BaseEntity<String>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<String>> call, Response<BaseEntity<String>> response) {
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        System.out.println("【服务器返回信息】" + response.body().toString());
                        Message message = new Message();
                        message.obj = response.body();
                        if (response.body().getCode() == Constant.SUCCESS) {
                            message.what = SUCCESS;
                        } else {
                            if (response.body().getCode() == Constant.INVOIDTOKEN) {
                                AppManager.startLoninHome(response.body().getCode());
                                return;
                            }
                            message.what = MESSAGE;
                        }
                        handler.sendMessageAtTime(message, 0l);
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<String>> call, Throwable t) {
                        System.out.println(" 【服务器错误】onFailure" + t);
                        Message message = new Message();
                        message.obj = t.toString();
                        message.what = ERROR;
                        handler.sendMessageAtTime(message, 0l);
                    }
                });
                return null;
            }

        }.

                execute();

    }

    /**
     * Builds the request headers: uid from ApiManager, the logged-in user's token or an empty
     * string, a timestamp in whole seconds, then a sign over these three plus param.
     */
    public static Map<String, String> headMap(Map<String, Object> param) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("uid", ApiManager.getUid());
        String token = "";
        if (UserManager.getInstance().isLogin()) {
            token = UserManager.getInstance().getUser().getToken();
        }
        headMap.put("token", token);
        // Integer division drops the milliseconds, so a clock reading of 12345678 ms gives the
        // header "12345".
        headMap.put("timestamp", "" + System.currentTimeMillis() / 1000);
        // sign is inserted only after createSign returns, so it is never part of its own input.
        headMap.put("sign", createSign(headMap, param));
        // Added after signing, so Connection is not covered by the signature.
        headMap.put("Connection", "close");
        return headMap;
    }

    /**
     * 签名：参数与请求头合并后按键名排序拼接，MD5 后转大写
     */
    private static String createSign(Map<String, String> headMap, Map<String, Object> param) {
        // A null param is replaced by a fresh map; otherwise the caller's map is written to, so
        // afterwards it also holds uid, token, timestamp and key, and any caller entry with one of
        // those names is overwritten.
        if (param == null) {
            param = new HashMap<>();
        }
        param.putAll(headMap);
        // key is sorted like any other name, so it lands among the parameters alphabetically
        // rather than at the end.
        param.put("key", "YOUR_SIGN_KEY");
        StringBuffer stringBuffer = new StringBuffer();
        Collection<String> keyset = param.keySet();
        List<String> list = new ArrayList<>(keyset);
        // The sort is case-sensitive String order, so a name such as "Zone" sorts before "age".
        Collections.sort(list);

        // The list is never empty, since uid, token, timestamp and key are always present. For
        // param {name=a}, the string is key=K&name=a&timestamp=12345&token=T&uid=U before hashing.
        stringBuffer.append(list.get(0) + "=" + param.get(list.get(0)));
        for (int i = 1; i < list.size(); i++) {
            stringBuffer.append("&" + list.get(i) + "=" + param.get(list.get(i)));
        }

        return MD5Util.EncodingMD5(stringBuffer.toString()).toUpperCase();
    }

    /**
     * Result receiver for UpLoadFiles3: onSuccess gets the response data string, and onFailure
     * gets the server's message or the failure text.
     */
    public interface UpLoadCallback {
        void onSuccess(String Url);
        void onFailure(String error);

    }
}
