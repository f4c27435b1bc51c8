/*
 * Opens the URL passed in the url extra in an embedded web view under a blue title bar, with
 * JavaScript and DOM storage on and scrollbars hidden. Links are followed inside the same view,
 * and a failed main-page load swaps the web view for an error text.
 */
package com.calvaza.playticketbar.find.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.PublicWebView;

public class FindLoadWebViewActivity extends BaseActivity {


    @Bind(R.id.find_webView_show)
    PublicWebView webView_event;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.top)
    RelativeLayout titkeLayout;
    private String mUrl;
    private WebSettings mWebSettings;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        Initview();

    }

    private void Initview() {
        TitleManager.showBlueTitle(this, "发现", null, -1, null, 0);
        mUrl = getIntent().getStringExtra("url");
        // A missing or empty url leaves the web view unconfigured and blank, and nothing else is
        // shown.
        if (mUrl!=null&&!"".equals(mUrl)){

            webView_event.loadUrl(mUrl);
            mWebSettings = webView_event.getSettings();
            // A fixed user agent string replaces the default one for the requests this view makes.
            mWebSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4.2; zh-cn;CmsTop Cloud Mobile) AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0  Safari/537.36");

            // 设置WebView属性，能够执行Javascript脚本
            webView_event.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebSettings.setJavaScriptEnabled(true);
            // 不支持缩放
            mWebSettings.setSupportZoom(false);
            // 设置出现缩放工具
            mWebSettings.setBuiltInZoomControls(true);
            //不使用宽视口
            mWebSettings.setUseWideViewPort(false);
            //取消水平滚动条
            webView_event.setHorizontalScrollBarEnabled(false);
            //取消竖直滚动条
            webView_event.setVerticalScrollBarEnabled(false);
            //使宽度相适应屏幕
            webView_event.getSettings().setLoadWithOverviewMode(true);
            //设置文字大小
            webView_event.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.x36));
            //开启DOM
            mWebSettings.setDomStorageEnabled(true);
            webView_event.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    setTitle(view.getTitle());
                    view.loadUrl(url);
                    return true;
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (request.isForMainFrame()) {
                        webView_event.setVisibility(View.GONE);
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }
            });
        }


    }

    @Override
    public int getContentId() {
        return R.layout.activity_find_load_web_view;
    }

}
