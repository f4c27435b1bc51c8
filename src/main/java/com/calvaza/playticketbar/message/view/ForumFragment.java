/*
 * Shows a group's forum page in a WebView. getInstance stores the menu and group id as arguments;
 * bindView reads the menu back and setUpViews picks the page URL, keeps link navigation inside the
 * view, drives the progress bar and sends file-chooser requests to the system picker.
 * onActivityResult hands the chosen file back to whichever callback is pending, and onDestroy
 * tears the WebView down.
 */
package com.calvaza.playticketbar.message.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseFragment;
import com.calvaza.playticketbar.message.bean.GroupMenu;

public class ForumFragment extends BaseFragment {

    private WebSettings mWebSettings;
    @Bind(R.id.webView_forum)
    WebView webView_forum;
    @Bind(R.id.myProgressBar_group_forun)
    ProgressBar myProgressBar;
    // 上传文件
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code for the newer chooser path; FILECHOOSER_RESULTCODE is for the older hooks.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending single-file callback from the older chooser hooks, while uploadMessage holds the
     * multi-file one.
     */
    private ValueCallback<Uri> mUploadMessage;

    private GroupMenu groupMenus;

    /**
     * Sets the menu directly, but bindView replaces it from the arguments, so a menu passed this
     * way alone is not used.
     */
    @SuppressLint("ValidFragment")
    public ForumFragment(GroupMenu groupMenu) {
        this.groupMenus = groupMenu;
    }

    public ForumFragment() {

    }

    /**
     * Arguments keep the menu and group id across fragment re-creation, which the constructor
     * field would not.
     */
    public static ForumFragment getInstance(GroupMenu instance, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Fourm", instance);
        bundle.putString("groupId", groupId);
        ForumFragment activityFragment = new ForumFragment();
        activityFragment.setArguments(bundle);
        return activityFragment;
    }


    @Override
    public int getContentId() {
        return R.layout.ly_frag_forum;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The arguments must hold a menu under "Fourm"; setUpViews reads its menu list without a
        // check.
        groupMenus = getArguments().getParcelable("Fourm");
        webView_forum.getSettings().setDefaultTextEncodingName("UTF-8");
        setUpViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading empty content first halts the current page before history and cache are cleared
        // and the view is destroyed.
        webView_forum.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView_forum.clearHistory();
        webView_forum.clearCache(true);
        webView_forum.clearView();
        webView_forum.destroy();
        webView_forum = null;
    }

    private void setUpViews() {
        String s = groupMenus.getMenus().get(0).getUrl()  + "/gid="
                + getArguments().getString("groupId") + "/token=" + UserManager.getInstance().getToken();
        // With one menu entry its URL is used; otherwise the second entry is used if its URL is
        // not empty. The page address is the menu URL, then the user token, a slash and the group
        // id, e.g. "u/" + "t" + "/" + "g" gives "u/t/g".
        if (groupMenus.getMenus().size() == 1)
        {
            webView_forum.loadUrl(groupMenus.getMenus().get(0).getUrl() + UserManager.getInstance().getToken() + "/" + getArguments().getString("groupId"));
        }
        else if (groupMenus != null && !"".equals(groupMenus.getMenus().get(1).getUrl()))
        {
            webView_forum.loadUrl(groupMenus.getMenus().get(1).getUrl() + UserManager.getInstance().getToken() + "/" + getArguments().getString("groupId"));
        }
        mWebSettings = webView_forum.getSettings();
        // 支持JS
        mWebSettings.setJavaScriptEnabled(true);
        // 设置缩放
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(false);
        webView_forum.setHorizontalScrollBarEnabled(false);
        webView_forum.setVerticalScrollBarEnabled(false);
        webView_forum.getSettings().setLoadWithOverviewMode(true);
        webView_forum.getSettings().setDefaultFontSize(
                (int) getResources().getDimension(R.dimen.x36
                ));

        mWebSettings.setDomStorageEnabled(true);
        webView_forum.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads the link in this view and returns true so no external browser opens; the
                // activity title becomes the current page title.
                view.loadUrl(url);

                getActivity().setTitle(view.getTitle());

                // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                return true;
            }

        });

        webView_forum.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again and sets its level.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }

            // For Lollipop 5.0+ Devices
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null first, so the page is not left
                // waiting on an earlier request.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no picker app, the callback is dropped and false is returned so the
                    // WebView does not wait for a result.
                    uploadMessage = null;
                    Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Legacy WebView file chooser hooks: pick an image and report it through mUploadMessage
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // Each overload stores the callback and opens a chooser limited to images; the result
            // returns under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // From Lollipop on, only REQUEST_SELECT_FILE results are handled and other codes are
        // ignored; on older devices FILECHOOSER_RESULTCODE is handled and any other code shows a
        // failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) return;
                // parseResult turns the result code and intent into the URI array, or null on
                // cancel, and the callback is cleared so it is answered once.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancelled pick or missing intent gives null, which still resolves the page's
            // pending request.
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }


}
