/*
 * Callback for a download's result: the file, byte progress, or failure.
 */
package com.calvaza.playticketbar.base.updateapk.base;

import java.io.File;

public interface UpdateCallback {
    void onSuccess(File file);
    void onLoading(long progress, long total);
    void onFailure();
}
