/*
 * Binds the activity's list view: bind finds the required view with id addfriend_lv in the source,
 * casts it and stores it in mAddfriendLv, and unbind sets that field back to null.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class AddFriendsActivity$$ViewBinder<T extends AddFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addfriend_lv, "field 'mAddfriendLv'");
    target.mAddfriendLv = finder.castView(view, R.id.addfriend_lv, "field 'mAddfriendLv'");
  }

  @Override public void unbind(T target) {
    target.mAddfriendLv = null;
  }
}
