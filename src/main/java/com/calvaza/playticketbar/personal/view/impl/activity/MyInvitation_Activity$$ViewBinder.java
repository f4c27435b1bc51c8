/*
 * Wires the four views of the invitation screen into the activity's fields and clears them again.
 * bind looks up each id with findRequiredView, which fails if the view is missing, then casts it
 * to the field's type. The quoted field name is only used in that failure message. unbind nulls
 * the same four fields, so the activity stops holding its views.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class MyInvitation_Activity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.MyInvitation_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.textLeft, "field 'textLeft'");
    target.textLeft = finder.castView(view, R.id.textLeft, "field 'textLeft'");
    view = finder.findRequiredView(source, R.id.callerListView, "field 'callerListView'");
    target.callerListView = finder.castView(view, R.id.callerListView, "field 'callerListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields that bind set; a field added to bind needs a matching line
    // here.
    target.titleText = null;
    target.textLeft = null;
    target.callerListView = null;
    target.refreshView = null;
  }
}
