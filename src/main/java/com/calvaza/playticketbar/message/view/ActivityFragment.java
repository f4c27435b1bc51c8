/*
 * Shows a group's web page inside a WebView, built from the first menu entry of a GroupMenu with
 * the group id and the user's token appended as query parameters. getInstance stores the menu and
 * the group id in the arguments; bindView reads the menu back, then setUpViews loads the page and
 * configures the WebView. A WebChromeClient drives the progress bar and answers the page's
 * file-upload requests by launching a picker. The pending callback is kept in a field until
 * onActivityResult delivers the chosen file. onDestroy empties and destroys the WebView.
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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

/**
 * Title:ActivityFragment
 * 功能：活动界面
 */
public class ActivityFragment extends BaseFragment {
    @Bind(R.id.webView_event)
    WebView webView_event;
    @Bind(R.id.myProgressBar_group)
    ProgressBar myProgressBar;
    /**
     * Pending callback for the single-Uri chooser path; openFileChooser sets it, and it is cleared
     * after onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser. Only one is kept, and an older one is answered with
     * null when a new request arrives.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code for the onShowFileChooser path; onActivityResult checks it only on API 21 and
     * above.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code for the openFileChooser path; onActivityResult checks it only below API 21.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    private WebSettings mWebSettings;

    private GroupMenu groupMenu;

    public ActivityFragment() {
        super();
    }

    /**
     * bindView overwrites groupMenu from the arguments, so a fragment built here still needs
     * arguments holding "Event" and "groupId".
     */
    @SuppressLint("ValidFragment")
    public ActivityFragment(GroupMenu groupMenu) {
        this.groupMenu = groupMenu;
    }

    /**
     * The keys "Event" and "groupId" written here are the ones that bindView and setUpViews read
     * back.
     */
    public static ActivityFragment getInstance(GroupMenu groupMenu, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Event", groupMenu);
        bundle.putString("groupId", groupId);
        ActivityFragment fragmentEvent = new ActivityFragment();
        fragmentEvent.setArguments(bundle);
        return fragmentEvent;
    }

    /**
     * No presenter is used; the page is driven by the WebView alone.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        groupMenu = getArguments().getParcelable("Event");
        setUpViews();
    }

    @Override
    public int getContentId() {
        return R.layout.layout_fragment_event;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loads empty content over the current page, then drops its history and its cached files,
        // including those on disk, before the WebView is destroyed.
        webView_event.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView_event.clearHistory();
        webView_event.clearCache(true);
        webView_event.clearView();
        webView_event.destroy();
        // After this the field is null, so nothing may touch the WebView once onDestroy has run.
        webView_event = null;
    }

    private void setUpViews() {
        // The menu list needs at least one entry, because get(0) is read. An empty URL skips
        // loading, but the settings below are still applied. For example, URL "U" with group id
        // "g" loads "U?gid=g&token=" followed by the token. Because "?" is always added, the URL
        // must not already carry a query string.
        if (groupMenu != null && !"".equals(groupMenu.getMenus().get(0).getUrl())) {
            webView_event.loadUrl(groupMenu.getMenus().get(0).getUrl()
                    + "?gid=" + getArguments().getString("groupId") +"&token=" + UserManager.getInstance().getToken() );
        }

        mWebSettings = webView_event.getSettings();
        mWebSettings
                .setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.4.2; zh-cn;CmsTop Cloud Mobile) AppleWebKit/537.36 (KHTML, like Gecko)Version/4.0  Safari/537.36");
        webView_event.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(false);
        webView_event.setHorizontalScrollBarEnabled(false);
        webView_event.setVerticalScrollBarEnabled(false);
        webView_event.getSettings().setLoadWithOverviewMode(true);
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels for
        // the font size.
        webView_event.getSettings().setDefaultFontSize(
                (int) getResources().getDimension(R.dimen.x36));
        mWebSettings.setDomStorageEnabled(true);
        webView_event.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // getTitle here returns the title of the page being left, because the new URL has
                // not loaded yet.
                getActivity().setTitle(view.getTitle());

                // Loading the URL in this WebView and returning true keeps every followed link
                // inside the fragment instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView_event.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and sets it to that percentage.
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

            // Legacy file chooser callbacks, results come back with FILECHOOSER_RESULTCODE
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            protected void openFileChooser(ValueCallback uploadMsg,
                                           String acceptType) {
                // Stored so that onActivityResult can answer it; the picker is limited to openable
                // image content.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An older pending callback is answered with null first, so that request does not
                // stay open when the page asks again.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getActivity(), "Cannot Open File Chooser",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            @SuppressWarnings("unused")
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                           String acceptType, String capture) {
                // Opens the same picker as the two-argument variant; the capture argument is
                // ignored.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @SuppressWarnings("unused")
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Opens the same image picker as the other variants, with a different chooser
                // title.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 21 and above only REQUEST_SELECT_FILE is handled, and any other request code is
        // ignored silently. Below API 21 only FILECHOOSER_RESULTCODE is handled, and any other
        // code shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns the picker's result code and intent into the Uri array that
                // the page's callback takes.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams
                        .parseResult(resultCode, data));
                // Clearing the field lets the next chooser request start without a stale callback
                // to answer.
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            // A cancelled pick or a missing intent delivers null, which tells the page that no
            // file was chosen.
            if (data != null && resultCode == getActivity().RESULT_OK) {
                result = data.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(getActivity(), "Failed to Upload Image",
                    Toast.LENGTH_LONG).show();
        }
    }


}
