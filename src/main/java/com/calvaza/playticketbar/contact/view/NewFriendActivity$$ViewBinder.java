/*
 * Finds the newfriend_lv list view in the source, casts it to ListView and assigns it to
 * NewFriendActivity's newfriendLv. Unbind clears that field back to null.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class NewFriendActivity$$ViewBinder<T extends NewFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newfriend_lv, "field 'newfriendLv'");
    target.newfriendLv = finder.<ListView>castView(view, R.id.newfriend_lv, "field 'newfriendLv'");
  }

  @Override public void unbind(T target) {
    target.newfriendLv = null;
  }
}
