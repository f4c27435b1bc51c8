/*
 * Binds the fragment's recyclerView field to the view with id recycler, cast to RecyclerView, and
 * nulls the field in unbind.
 */
package com.calvaza.playticketbar.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class PersonDetailHomeFragment$$ViewBinder<T extends PersonDetailHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // This undoes the single assignment made in bind.
    target.recyclerView = null;
  }
}
