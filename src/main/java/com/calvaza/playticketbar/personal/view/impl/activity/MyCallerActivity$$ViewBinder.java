/*
 * Binds MyCallerActivity's views: bind finds the caller list and the pull-to-refresh container by
 * id and casts each to its field type. unbind nulls both fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;

public class MyCallerActivity$$ViewBinder<T extends MyCallerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so bind throws if the layout lacks either id, naming the field from
   * the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.callerListView, "field 'callerListView'");
    target.callerListView = (PullableListView) finder.castView(view, R.id.callerListView, "field 'callerListView'");
    view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.callerListView = null;
    target.refreshView = null;
  }
}
