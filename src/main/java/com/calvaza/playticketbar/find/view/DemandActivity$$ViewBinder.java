/*
 * Looks up DemandActivity's list, pull-to-refresh layout, search box and industry label in the
 * inflated layout and stores them on the activity. It also sends clicks on img_right and on the
 * industry selector to the activity's onClick. Each lookup is required, so binding fails at once
 * if an id is missing, and the activity can then use the four fields without null checks.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.widget.ClearEditText;

public class DemandActivity$$ViewBinder<T extends DemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_demand_list, "field 'mRecycleView'");
    target.mRecycleView = finder.<PullableListView>castView(view, R.id.find_demand_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.find_demand_refresh_view, "field 'refreshView'");
    target.refreshView = finder.<PullToRefreshLayout>castView(view, R.id.find_demand_refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.edit_Find_searchdemand, "field 'searchView'");
    target.searchView = finder.<ClearEditText>castView(view, R.id.edit_Find_searchdemand, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.rbn_demand_allType, "field 'radioButton'");
    target.radioButton = finder.<TextView>castView(view, R.id.rbn_demand_allType, "field 'radioButton'");
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    // The img_right view is looked up only to attach this listener and is not kept on the target;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbn_demand_allType1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the four stored fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.refreshView = null;
    target.searchView = null;
    target.radioButton = null;
  }
}
