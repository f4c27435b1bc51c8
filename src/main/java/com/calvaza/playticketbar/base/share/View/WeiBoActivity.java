/*
 * Posts a share to Weibo through the Weibo SDK and reports the outcome as a toast before closing.
 * onCreate creates the share API with the app key and registers it. It closes at once when the
 * Weibo client is missing, and otherwise starts a share with the title, text, thumbnail and link
 * taken from the launching intent. Weibo's reply comes back through onNewIntent or, if the
 * activity was recreated, through onCreate, and both pass it to onResponse.
 */
package com.calvaza.playticketbar.base.share.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.share.Share;
import com.calvaza.playticketbar.base.share.basekey.Constantskey;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiBoActivity extends Activity implements IWeiboHandler.Response {
    private IWeiboShareAPI mWeiboShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo);
        //微博初始化
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(WeiBoActivity.this, Constantskey.WEIBOAPP_KEY);
        mWeiboShareAPI.registerApp();
        //判断微博客户端是否存在
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            ToastUtils.showShort(this,"请安装微博后再分享");
            finish();
        }else {
            // Activity 被重新创建时，接收微博客户端返回的数据
            if (savedInstanceState != null) {
                // A non-null saved state means the activity was recreated while Weibo was open, so
                // the intent carries Weibo's reply rather than a new share request.
                mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
            } else {
            // These extra keys have to match the ones used by whatever starts this activity.
            String sharetitle = getIntent().getStringExtra("sharetitle");
            String sharecontent = getIntent().getStringExtra("sharecontent");
            Bitmap thumb = getIntent().getParcelableExtra("thumb");
            String sharUrl = getIntent().getStringExtra("sharUrl");
            Share.weibo(mWeiboShareAPI, this, sharetitle, sharecontent, thumb, sharUrl);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博返回当前应用时，接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }


    /**
     * Every path ends in finish, including a null response or an error code other than the three
     * handled ones.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // 处理微博分享的结果
        if (baseResp != null) {
            switch (baseResp.errCode){
                case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_OK:
                    ToastUtils.showShort(WeiBoActivity.this,"分享成功");
                    finish();
                    break;
                case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_CANCEL:
                    ToastUtils.showShort(WeiBoActivity.this,"取消分享");
                    finish();
                    break;
                case com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_FAIL:
                    ToastUtils.showShort(WeiBoActivity.this,"分享失败");
                    finish();
                    break;
            }
        }
        finish();
    }
}
