// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the link to the WeChat client.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** False when the request did not reach WeChat. */
    boolean sendReq(BaseReq req);
}
