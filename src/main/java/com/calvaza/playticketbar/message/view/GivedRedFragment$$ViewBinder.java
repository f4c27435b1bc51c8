/*
 * Binds the view with id lv into the fragment's lv field when bind runs, failing if that view is
 * absent, and sets the field back to null in unbind.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class GivedRedFragment$$ViewBinder<T extends GivedRedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
