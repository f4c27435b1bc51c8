/*
 * Downloads an APK from a given URL and shows the progress in a status-bar notification. The
 * download uses Retrofit over an OkHttp client whose network interceptor wraps each response body
 * in FileResponseBody. When the download succeeds, the file is installed only if its package name
 * and signatures match the running app's. Construction starts the download at once, and the
 * download callbacks pass success, progress and failure on to the caller's UpdateCallback.
 * initNotification must run before updateNotification or cancelNotification, because both use the
 * builder and manager it sets.
 */
package com.calvaza.playticketbar.base.updateapk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.FileUtil;
import com.calvaza.playticketbar.base.updateapk.base.FileCallback;
import com.calvaza.playticketbar.base.updateapk.base.FileResponseBody;
import com.calvaza.playticketbar.base.updateapk.base.UpdateCallback;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class MandatoryUpdateReques {
    /**
     * Last percentage seen by updateNotification; it starts at 0, so a first report of 0% posts
     * nothing beyond the initial notification.
     */
    private int preProgress = 0;
    /**
     * One ID shared by notify and cancel, so each update replaces the same notification.
     */
    private int NOTIFY_ID = 1000;
    // 文件存储
    private String destFileDir = FileUtil.filePath(2) + File.separator + "M_DEFAULT_DIR";
    /**
     * Passed together with destFileDir to FileCallback as the target of the download.
     */
    private String destFileName = "wanquanba2016900218.apk";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context mContext;

    public MandatoryUpdateReques(Context p_mcontext, final UpdateCallback updateCallback, String p_Url) {
        // Must be assigned before loadFile, since initNotification and the signature check both
        // read mContext.
        mContext = p_mcontext;
        loadFile(updateCallback, p_Url);
    }

    /**
     * Created on the first loadFile call and kept, yet each call still builds a fresh Retrofit
     * instance with a new OkHttp client.
     */
    private Retrofit.Builder retrofit;

    private void loadFile(final UpdateCallback updateCallback, final String p_Url) {
        initNotification();
        if (retrofit == null) retrofit = new Retrofit.Builder();
        retrofit
                .baseUrl("https://www.baidu.com/")  // baseUrl 必须是合法链接，实际下载地址由 @Url 指定
                .client(initOkHttpClient()) // 设置支持进度监听的okhttp客户端
                .build()
                .create(IFileLoad.class)
                .loadFile(p_Url)
                .enqueue(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(File file) {
                        Log.e("zs", "请求成功");
                        // A file that fails the check is deleted and reported as a failure, and
                        // installApk is never reached.
                        if (!hasOwnSignature(file)) {
                            file.delete();
                            cancelNotification();
                            updateCallback.onFailure();
                            return;
                        }
                        installApk(file);
                        updateCallback.onSuccess(file);
                    }

                    @Override
                    public void onLoading(long progress, long total) {
                        Log.e("zs", progress + "----" + total);
                        // Converts bytes to a whole percentage with long division, e.g. 512 of
                        // 2048 bytes gives 100*512/2048 = 25. Multiplying first keeps small ratios
                        // from truncating to 0.
                        updateNotification(100 * progress / total);
                        updateCallback.onLoading(progress, total);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("zs", "请求失败");
                        cancelNotification();
                        updateCallback.onFailure();
                    }
                });
    }

    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置连接超时
        builder.connectTimeout(100000, TimeUnit.SECONDS);

        // 添加网络拦截器，监听下载进度
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new FileResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }

    /**
     * Returns true only if the archive parses, carries at least one signature and declares this
     * app's package name, and its signature array equals the installed one. A
     * NameNotFoundException counts as false.
     */
    private boolean hasOwnSignature(File file) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both arrays need the same length and
            // order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(File file) {
        Uri uri = Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    public interface IFileLoad {
        @GET
        Call<ResponseBody> loadFile(@Url String fileUrl);
    }

    /**
     * Posts the notification at 0% with a determinate bar whose maximum is 100; updateNotification
     * later edits this same builder.
     */
    public void initNotification() {
        // 创建通知
        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("0%")
                .setContentTitle("玩券吧更新")
                .setProgress(100, 0, false);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public void updateNotification(long progress) {
        // Only a higher percentage reposts, e.g. 41 then 42 posts but a repeated 42 does not;
        // preProgress is overwritten afterwards in every case.
        if (preProgress < (int) progress) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) progress;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }
}
