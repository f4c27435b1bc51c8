/*
 * Wires the privacy screen's list view and refresh layout into the activity's fields and clears
 * them again. bind requires both ids to be present and casts each view to its field type. unbind
 * nulls both fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class Privacy_List_Activity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.Privacy_List_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callerListView, "field 'callerListView'");
    target.callerListView = finder.castView(view, R.id.callerListView, "field 'callerListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same two fields that bind set.
    target.callerListView = null;
    target.refreshView = null;
  }
}
