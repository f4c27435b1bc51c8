package com.calvaza.playticketbar.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view for pages opened from the find tab; the screen configures it.
 */
public class PublicWebView extends WebView {

    public PublicWebView(Context context) {
        super(context);
    }

    public PublicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
