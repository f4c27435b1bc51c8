/*
 * Binds the forum WebView and its progress bar to a ForumFragment by id, failing if either is
 * missing, and clears both fields on unbind.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ForumFragment$$ViewBinder<T extends ForumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_forum, "field 'webView_forum'");
    target.webView_forum = finder.castView(view, R.id.webView_forum, "field 'webView_forum'");
    view = finder.findRequiredView(source, R.id.myProgressBar_group_forun, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar_group_forun, "field 'myProgressBar'");
  }

  @Override public void unbind(T target) {
    target.webView_forum = null;
    target.myProgressBar = null;
  }
}
