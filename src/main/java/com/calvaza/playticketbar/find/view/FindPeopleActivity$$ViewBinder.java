/*
 * Wires a FindPeopleActivity to its layout. bind looks up four required views by id and casts each
 * into the matching field. It also sets a debounced click listener on the top-right image that
 * forwards to the activity's onClick. unbind nulls those four fields so the activity stops
 * referencing the views, but it leaves the click listener in place.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableListView;
import com.calvaza.playticketbar.base.utils.IconCenterEditText;
import com.calvaza.playticketbar.find.DownMenu.ExpandTabView;

public class FindPeopleActivity$$ViewBinder<T extends com.calvaza.playticketbar.find.view.FindPeopleActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these ids must exist in the activity's content layout.
    view = finder.findRequiredView(source, R.id.find_people_refresh_view, "field 'mFindPeopelrefreshView'");
    target.mFindPeopelrefreshView = finder.castView(view, R.id.find_people_refresh_view, "field 'mFindPeopelrefreshView'");
    view = finder.findRequiredView(source, R.id.find_recommend_list, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.find_recommend_list, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.edit_Find_searchPeople, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.edit_Find_searchPeople, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'ExpandTabView'");
    target.ExpandTabView = finder.castView(view, R.id.expandtab_view, "field 'ExpandTabView'");
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFindPeopelrefreshView = null;
    target.mRecycleView = null;
    target.searchView = null;
    target.ExpandTabView = null;
  }
}
