/*
 * Retrofit callback that writes a download's body to a file and passes progress and the result to
 * the subclass. Constructing one registers it on the default EventBus and unregisters the earlier
 * instance held in the static active field, so Progress events reach only the newest callback.
 * onResponse unregisters it in every outcome, and then either onFailure or onSuccess is called.
 */
package com.calvaza.playticketbar.base.updateapk.base;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a downloaded body as destFileDir/destFileName and reports it to onSuccess. While the body
 * is read, the progress that FileResponseBody posts reaches onLoading on the main thread. An HTTP
 * error or a failed write goes to onFailure. Only the latest download receives progress.
 */
public abstract class FileCallback implements Callback<ResponseBody> {

    /**
     * The last constructed callback, shared by all instances so that a new download can detach the
     * previous one.
     */
    private static FileCallback active;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        EventBus bus = EventBus.getDefault();
        // The old callback may already have unregistered itself in onResponse, hence the
        // isRegistered check.
        if (active != null && bus.isRegistered(active)) bus.unregister(active);
        active = this;
        bus.register(this);
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long progress, long total);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(FileResponseBody.Progress progress) {
        onLoading(progress.progress, progress.total);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx code or a missing body becomes an IOException such as "HTTP 404" passed to
        // onFailure.
        if (!response.isSuccessful() || response.body() == null) {
            EventBus.getDefault().unregister(this);
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        File file;
        try {
            file = saveFile(response.body());
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            // On a write error this runs after onFailure, because the finally block executes when
            // the catch block returns.
            EventBus.getDefault().unregister(this);
        }
        onSuccess(file);
    }

    private File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        InputStream is = body.byteStream();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Copies in 8 KB chunks; when the body is a FileResponseBody, each read posts a
            // Progress.
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            if (fos != null) fos.close();
            is.close();
        }
        return file;
    }
}
