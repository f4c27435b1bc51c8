/*
 * Binds the list view and the pull-to-refresh layout of MaintenceRecordActivity by id into its
 * fields, and clears both fields again on unbind.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class MaintenceRecordActivity$$ViewBinder<T extends com.calvaza.playticketbar.contact.view.MaintenceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails the same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.callerListView, "field 'callerListView'");
    target.callerListView = finder.castView(view, R.id.callerListView, "field 'callerListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    target.callerListView = null;
    target.refreshView = null;
  }
}
