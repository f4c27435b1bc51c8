/*
 * Binds the version page's title and content text views from the source layout and sets both back
 * to null on unbind.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

// Generated code from Butter Knife. Do not modify!
public class VersionIntruduceViewController$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.VersionIntruduceViewController> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in the source layout, because findRequiredView fails when either one is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.title = null;
  }
}
