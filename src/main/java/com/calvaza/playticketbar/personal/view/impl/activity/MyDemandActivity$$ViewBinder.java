/*
 * Looks up the pull-to-refresh layout and the two list views by id in the source, casts each to
 * its field type and assigns it to the activity; unbind sets all three fields back to null. Each
 * quoted description names the target field when a view is missing or has the wrong type.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.utils.MyListView;

public class MyDemandActivity$$ViewBinder<T extends MyDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myDemand_refresh_view, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.myDemand_refresh_view, "field 'refreshView'");
    // These two list views receive the open and the closed demands respectively.
    view = finder.findRequiredView(source, R.id.listview_myDemand, "field 'mRecycleView'");
    target.mRecycleView = (MyListView) finder.castView(view, R.id.listview_myDemand, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.listview_myDemand_end, "field 'mEndRecycleView'");
    target.mEndRecycleView = (MyListView) finder.castView(view, R.id.listview_myDemand_end, "field 'mEndRecycleView'");
  }

  @Override public void unbind(T target) {
    target.refreshView = null;
    target.mRecycleView = null;
    target.mEndRecycleView = null;
  }
}
