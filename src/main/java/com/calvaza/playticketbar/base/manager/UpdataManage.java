/*
 * Checks for an app update by sending the installed version name and the platform to the server
 * and reporting the outcome through VersionUpdateCallbacks. checkUpdataOnclick first checks
 * connectivity, then builds the request map and runs ApiManager.VersionCheck on an io thread. Both
 * the reply and any error are delivered on the main thread, so callbacks may touch views. The
 * context given to the constructor serves both the network check and the package lookup.
 */
package com.calvaza.playticketbar.base.manager;

import android.content.Context;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.bean.BaseEntity;
import com.calvaza.playticketbar.base.bean.VersionResult;
import com.calvaza.playticketbar.base.constant.Constant;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.VersionUpdateCallbacks;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks the server (HttpUrls.VERSIONCHECK) whether a newer version than the installed one exists.
 */
public class UpdataManage {
    /**
     * Held for the object's lifetime; it is used for the connectivity check and for reading the
     * package info.
     */
    private Context mContext;

    public UpdataManage(Context context) {
        mContext = context;
    }

    /**
     * No network: onNoNetwork. A reply with code 1000 and data: UpdateCallbacks(data). Anything
     * else: onFail.
     */
    public void checkUpdataOnclick(final VersionUpdateCallbacks callbacks) {
        if (!NetWorkUtil.isNetWorkConnected(mContext)) {
            callbacks.onNoNetwork();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The "code" parameter carries the version name string, such as "1.2.0", not a version
        // number; it is "" when the name cannot be read.
        map.put("code", versionName());
        map.put("platform", "android");
        // subscribeOn moves the request off the main thread, and observeOn brings both the result
        // and any error back to it.
        ApiManager.VersionCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<VersionResult>>() {
                    @Override
                    public void call(BaseEntity<VersionResult> entity) {
                        // A null entity, a code other than Constant.SUCCESS, or missing data all
                        // lead to onFail.
                        if (entity != null && entity.getCode() == Constant.SUCCESS && entity.getData() != null) {
                            callbacks.UpdateCallbacks(entity.getData());
                        } else {
                            callbacks.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors end here, and callers cannot tell them apart
                        // from an unsuccessful reply.
                        callbacks.onFail();
                    }
                });
    }

    private String versionName() {
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            // On any lookup failure the check still goes out, with an empty version string.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
