/*
 * Sends a title, text, link and optional image to WeChat, Weibo, QQ or the SMS app, each through
 * its own SDK or an intent. The methods are static and independent of each other. WeChat and Weibo
 * get the image as JPEG bytes from toJpeg, QQ gets an image URL, and SMS gets text only. Failures
 * that are detected here, such as WeChat not being installed, a rejected request or no SMS app,
 * are shown to the user as a short toast.
 */
package com.calvaza.playticketbar.base.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.calvaza.playticketbar.base.share.basekey.Constantskey;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信、微博、QQ 和短信。Each method tells the user whether the share went out.
 */
public class Share {

    /**
     * 微信分享: flag 0 sends to a chat (微信), 1 to the moments timeline (朋友圈).
     */
    public static void weixin(int flag, Activity activity, String title, String content, Bitmap thumb, String url) {
        // Creates the API handle and registers the app key with WeChat before any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constantskey.WEIXINAPP_KEY);
        api.registerApp(Constantskey.WEIXINAPP_KEY);
        // Checked first so that the user sees a clear message instead of a request that silently
        // goes nowhere.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(activity, "请安装微信后再分享");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // This is null when no thumbnail is given.
        msg.thumbData = toJpeg(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag differ from one request to the next, so a
        // response can be matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any flag other than 0 sends to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // false means the request was not handed to WeChat; true does not mean the user completed
        // the share.
        if (!api.sendReq(req)) {
            ToastUtils.showShort(activity, "分享失败");
        }
    }

    /**
     * 微博分享, from WeiBoActivity (passed as activity), which waits for Weibo's response. When
     * nothing reaches Weibo it says so and closes the activity.
     */
    public static void weibo(IWeiboShareAPI api, Activity activity, String title, String content, Bitmap thumb, String url) {
        TextObject text = new TextObject();
        // Weibo receives a single text: title, content and link joined by spaces.
        text.text = title + " " + content + " " + url;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = text;
        // The image object is attached only when a bitmap is given.
        if (thumb != null) {
            ImageObject image = new ImageObject();
            image.imageData = toJpeg(thumb);
            message.imageObject = image;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        if (!api.sendRequest(activity, request)) {
            ToastUtils.showShort(activity, "分享失败");
            // The waiting activity is closed because no response will arrive for a request that
            // was never sent.
            activity.finish();
        }
    }

    /**
     * QQ分享: a page with title, summary, link and image URL.
     */
    public static void onClickShare(final Activity activity, String title, String content, String imageUrl, String url) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        // A Tencent instance is built from the application context, and the outcome arrives in the
        // listener below.
        Tencent.createInstance(Constantskey.QQAPP_KEY, activity.getApplicationContext())
                .shareToQQ(activity, params, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        ToastUtils.showShort(activity, "分享成功");
                    }

                    @Override
                    public void onError(UiError error) {
                        // A missing QQ app gets its own message; every other error code shows a
                        // generic failure.
                        ToastUtils.showShort(activity, error.errorCode == Tencent.ERROR_QQ_NOT_INSTALLED
                                ? "请安装QQ后再分享" : "分享失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(activity, "取消分享");
                    }
                });
    }

    /**
     * 短信分享: opens the SMS app with title, content and link filled in; the user picks the
     * receiver. The image is not part of an SMS.
     */
    public static void sendSMS(Activity activity, String title, String content, String imageUrl, String url) {
        // An "smsto:" URI with no number leaves the receiver empty for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", title + "\n" + content + "\n" + url);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(activity, "没有可发送短信的应用");
        }
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses the whole bitmap as JPEG at quality 85 out of 100, without scaling it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
