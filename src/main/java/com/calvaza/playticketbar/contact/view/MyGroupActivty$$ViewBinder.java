/*
 * Looks up the two MyListView rows of MyGroupActivty by resource id and stores them in its fields.
 * Unbind sets both fields back to null so the activity no longer holds those views.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.MyListView;

public class MyGroupActivty$$ViewBinder<T extends MyGroupActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text ButterKnife reports if the id is absent or the view
    // cannot be cast.
    view = finder.findRequiredView(source, R.id.lv_managergroup, "field 'mLvManagergroup'");
    target.mLvManagergroup = finder.<MyListView>castView(view, R.id.lv_managergroup, "field 'mLvManagergroup'");
    view = finder.findRequiredView(source, R.id.lv_addgroup, "field 'mLvAddgroup'");
    target.mLvAddgroup = finder.<MyListView>castView(view, R.id.lv_addgroup, "field 'mLvAddgroup'");
  }

  @Override public void unbind(T target) {
    target.mLvManagergroup = null;
    target.mLvAddgroup = null;
  }
}
