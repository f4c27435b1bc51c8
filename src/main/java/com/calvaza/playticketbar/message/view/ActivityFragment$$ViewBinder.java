/*
 * Connects ActivityFragment's two view fields to views in its layout. bind looks up each id in the
 * source, casts the view to the field's type and assigns it, and unbind sets both fields back to
 * null. The quoted field names appear in the error text when a required view is missing or has the
 * wrong type.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_event, "field 'webView_event'");
    target.webView_event = finder.castView(view, R.id.webView_event, "field 'webView_event'");
    view = finder.findRequiredView(source, R.id.myProgressBar_group, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar_group, "field 'myProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webView_event = null;
    target.myProgressBar = null;
  }
}
