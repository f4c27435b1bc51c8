/*
 * Stores the web view, the error text and the top bar from the inflated layout onto
 * FindLoadWebViewActivity. Each lookup is required, so binding fails at once if the layout lacks
 * one of these ids, and unbind sets all three fields back to null. The activity's web client
 * depends on tv_error being bound, because it shows that text when the main page fails to load.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.PublicWebView;

public class FindLoadWebViewActivity$$ViewBinder<T extends FindLoadWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_webView_show, "field 'webView_event'");
    target.webView_event = finder.<PublicWebView>castView(view, R.id.find_webView_show, "field 'webView_event'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.<TextView>castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.top, "field 'titkeLayout'");
    target.titkeLayout = finder.<RelativeLayout>castView(view, R.id.top, "field 'titkeLayout'");
  }

  @Override public void unbind(T target) {
    target.webView_event = null;
    target.tv_error = null;
    target.titkeLayout = null;
  }
}
