/*
 * Wires an ActivtyActivity to its layout through ButterKnife. bind looks up four required views by
 * id, casts each one to the type of the matching target field and stores it there. It then gives
 * the txt_right view a click listener that forwards to target.onClick. unbind clears the four
 * fields again, while the click listener stays on its view.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.find.DownMenu.ExpandTabView;

public class ActivtyActivity$$ViewBinder<T extends ActivtyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description goes
    // into the error. A layout missing any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.find_activity_list, "field 'mRecycleView'");
    target.mRecycleView = (PullableListView) finder.castView(view, R.id.find_activity_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.find_active_yrefresh_view, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.find_active_yrefresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.find_activity_expandtab_view, "field 'ExpandTabView'");
    target.ExpandTabView = (ExpandTabView) finder.castView(view, R.id.find_activity_expandtab_view, "field 'ExpandTabView'");
    view = finder.findRequiredView(source, R.id.edit_Find_searchActive, "field 'searchView'");
    target.searchView = (ClearEditText) finder.castView(view, R.id.edit_Find_searchActive, "field 'searchView'");
    // The description names a method rather than a field because this view is looked up only to
    // attach the listener, and no field keeps it.
    view = finder.findRequiredView(source, R.id.txt_right, "method 'onClick'");
    // Clicks pass through ButterKnife's debouncing wrapper before they reach target.onClick, so
    // rapid repeat taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.refreshView = null;
    target.ExpandTabView = null;
    target.searchView = null;
  }
}
