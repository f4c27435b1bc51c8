/*
 * Looks up the activity's three required views by id, casts them into its fields, and sends clicks
 * on the back image to the activity's onClick through a debouncing listener. findRequiredView
 * fails when an id is absent from source, so bind needs the inflated layout. unbind clears the
 * same three fields and leaves the click listener on the view.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class SearchMoreActivity$$ViewBinder<T extends SearchMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_Find_searchAll, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.edit_Find_searchAll, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.find_searchAll_refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.find_searchAll_refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.find_searchAll_refresh_list, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.find_searchAll_refresh_list, "field 'mRecycleView'");
    // The description string here names the bound method and only appears in the error raised when
    // the view is missing.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.clearEditText = null;
    target.refreshView = null;
    target.mRecycleView = null;
  }
}
