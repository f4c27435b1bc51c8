/*
 * App keys passed to the WeChat, Weibo and QQ SDKs; WeiBoActivity reads the Weibo key.
 */
package com.calvaza.playticketbar.base.share.basekey;

public class Constantskey {
    //微信appkey
    public static final String WEIXINAPP_KEY="YOUR_WEIXIN_APP_KEY";
    //微博key
    public static final String WEIBOAPP_KEY="YOUR_WEIBO_APP_KEY";
    //qqid
    public static final String QQAPP_KEY="YOUR_QQ_APP_ID";
}
