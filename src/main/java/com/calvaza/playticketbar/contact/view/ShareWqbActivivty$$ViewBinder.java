/*
 * Looks up the choose layout and the recycler view by ID in the given source and stores them on
 * the activity's fields. unbind clears both fields so the activity keeps no view references
 * afterwards.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ShareWqbActivivty$$ViewBinder<T extends com.calvaza.playticketbar.contact.view.ShareWqbActivivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.choose = null;
    target.recyclerView = null;
  }
}
