/*
 * Implements ButterKnife's ViewBinder for WqbCtmFragment. bind fills mAllLv and mQib from required
 * views and fails if either id is absent; unbind nulls both.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class WqbCtmFragment$$ViewBinder<T extends WqbCtmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_lv, "field 'mAllLv'");
    target.mAllLv = finder.castView(view, R.id.all_lv, "field 'mAllLv'");
    view = finder.findRequiredView(source, R.id.qib, "field 'mQib'");
    target.mQib = finder.castView(view, R.id.qib, "field 'mQib'");
  }

  @Override public void unbind(T target) {
    target.mAllLv = null;
    target.mQib = null;
  }
}
