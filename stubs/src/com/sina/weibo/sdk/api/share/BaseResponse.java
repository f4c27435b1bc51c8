// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share): a share's result,
// errCode one of WBConstants.ErrorCode.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
