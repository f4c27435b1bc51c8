/*
 * Copies three views from an inflated MyActiveActivity layout into that activity's fields, and
 * later clears them. bind looks up each view by resource id and casts it to the field's type.
 * unbind sets the same three fields back to null, so the activity must not use them after
 * unbinding.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.utils.MyListView;

public class MyActiveActivity$$ViewBinder<T extends MyActiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. findRequiredView throws if the id is missing from the layout, and the
   * description string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.myActivity_refresh_view, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.myActivity_refresh_view, "field 'refreshView'");
    view = (View) finder.findRequiredView(source, R.id.listview_myactive, "field 'mRecycleView'");
    target.mRecycleView = (MyListView) finder.castView(view, R.id.listview_myactive, "field 'mRecycleView'");
    view = (View) finder.findRequiredView(source, R.id.listview_myjoinactive, "field 'mJoinRecycleView'");
    target.mJoinRecycleView = (MyListView) finder.castView(view, R.id.listview_myjoinactive, "field 'mJoinRecycleView'");
  }

  /**
   * Clears the fields in the same order bind filled them.
   */
  @Override public void unbind(T target) {
    target.refreshView = null;
    target.mRecycleView = null;
    target.mJoinRecycleView = null;
  }
}
