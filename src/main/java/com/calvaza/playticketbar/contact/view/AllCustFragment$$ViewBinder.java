/*
 * Looks up the list view and quick index bar by id in the fragment's layout and stores them in the
 * target's fields, failing if either view is missing; unbind clears both fields.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class AllCustFragment$$ViewBinder<T extends AllCustFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
