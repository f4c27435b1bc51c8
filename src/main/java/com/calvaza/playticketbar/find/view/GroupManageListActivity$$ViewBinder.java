/*
 * Binds GroupManageListActivity's list and pull-to-refresh layout into its two fields. Each lookup
 * is required, so a missing id fails at bind time with the quoted field name. unbind nulls both
 * fields.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;

public class GroupManageListActivity$$ViewBinder<T extends GroupManageListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_GroupManageList_list, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.find_GroupManageList_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.find_groupManagelist_yrefresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.find_groupManagelist_yrefresh_view, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.refreshView = null;
  }
}
