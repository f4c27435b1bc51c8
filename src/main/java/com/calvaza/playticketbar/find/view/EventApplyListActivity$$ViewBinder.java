/*
 * Stores the apply list and its pull-to-refresh container from the inflated layout onto
 * EventApplyListActivity. Binding fails if either id is missing, and unbind sets both fields back
 * to null.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;

public class EventApplyListActivity$$ViewBinder<T extends EventApplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_eventApply_list, "field 'mRecycleView'");
    target.mRecycleView = finder.<PullableListView>castView(view, R.id.find_eventApply_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.find_eventApply_refresh_view, "field 'refreshView'");
    target.refreshView = finder.<PullToRefreshLayout>castView(view, R.id.find_eventApply_refresh_view, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.refreshView = null;
  }
}
