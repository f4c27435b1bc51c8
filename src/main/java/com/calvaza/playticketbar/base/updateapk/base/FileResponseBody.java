package com.calvaza.playticketbar.base.updateapk.base;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a download's body and posts the bytes read so far, as a Progress on EventBus, while it is
 * read. FileCallback turns these into onLoading calls.
 */
public class FileResponseBody extends ResponseBody {

    /**
     * Bytes read so far and the body's length (-1 when unknown).
     */
    public static class Progress {
        public final long progress;
        public final long total;

        public Progress(long progress, long total) {
            this.progress = progress;
            this.total = total;
        }
    }

    private final Response originalResponse;
    private BufferedSource bufferedSource;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(originalResponse.body().source()) {
                long bytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read != -1) {
                        bytesRead += read;
                        EventBus.getDefault().post(new Progress(bytesRead, contentLength()));
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
