/*
 * Connects HerdListActivity's four view fields to the inflated layout and releases them again.
 * bind finds each view by id, casts it to the field's declared type and assigns it. The
 * descriptive string only feeds the error ButterKnife reports when a required view is absent.
 * img_right also gets a click listener that forwards to the activity's onClick, and unbind clears
 * exactly the fields bind set.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.IconCenterEditText;

public class HerdListActivity$$ViewBinder<T extends HerdListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_herdtype_list, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.find_herdtype_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.find_grouplist_yrefresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.find_grouplist_yrefresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.edit_Find_searchherd, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.edit_Find_searchherd, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = finder.castView(view, R.id.img_right, "field 'img_right'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on img_right does
    // not toggle the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecycleView = null;
    target.refreshView = null;
    target.searchView = null;
    target.img_right = null;
  }
}
