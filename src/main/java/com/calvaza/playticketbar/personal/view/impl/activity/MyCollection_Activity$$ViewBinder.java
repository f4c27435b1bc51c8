/*
 * Looks up the list view and the pull-to-refresh layout by id in the source, casts each to its
 * field type and stores it on the activity; unbind clears both fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;

public class MyCollection_Activity$$ViewBinder<T extends MyCollection_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, if the id is absent from the layout, so both
   * views must exist before the activity uses them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myCollectionListView, "field 'myCollectionListView'");
    target.myCollectionListView = (PullableListView) finder.castView(view, R.id.myCollectionListView, "field 'myCollectionListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  /**
   * After this the activity must not touch either field, since both are null.
   */
  @Override public void unbind(T target) {
    target.myCollectionListView = null;
    target.refreshView = null;
  }
}
