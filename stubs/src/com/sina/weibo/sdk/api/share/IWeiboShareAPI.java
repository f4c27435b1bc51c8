// Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share): the link to the
// Weibo client.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    /** True when the intent carried a response from Weibo and it went to the handler. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    /** False when the request did not reach Weibo. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
