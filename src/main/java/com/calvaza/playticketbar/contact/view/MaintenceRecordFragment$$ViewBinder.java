/*
 * Looks up the list view by id into MaintenceRecordFragment's field on bind, failing with the
 * quoted description if the layout lacks it, and clears the field on unbind.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class MaintenceRecordFragment$$ViewBinder<T extends MaintenceRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callerListView, "field 'callerListView'");
    target.callerListView = finder.castView(view, R.id.callerListView, "field 'callerListView'");
  }

  @Override
  public void unbind(T target) {
    target.callerListView = null;
  }
}
