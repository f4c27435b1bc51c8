/*
 * Callbacks reporting a version check's result, missing network, or failure.
 */
package com.calvaza.playticketbar.base.utils;

import com.calvaza.playticketbar.base.bean.VersionResult;

public interface VersionUpdateCallbacks {

    void UpdateCallbacks(VersionResult versionResult) ;


    void onNoNetwork();

    void onFail();
}
