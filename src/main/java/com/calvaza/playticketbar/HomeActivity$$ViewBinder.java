/*
 * Binds HomeActivity's views: it looks up the home pager and the unread message and address count
 * views by id, casts them and assigns them to the activity's fields. unbind clears the same three
 * fields.
 */
package com.calvaza.playticketbar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.homePager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.homePager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'newMsgNumTv'");
    target.newMsgNumTv = finder.castView(view, R.id.unread_msg_number, "field 'newMsgNumTv'");
    view = finder.findRequiredView(source, R.id.unread_address_number, "field 'newFriendTV'");
    target.newFriendTV = finder.castView(view, R.id.unread_address_number, "field 'newFriendTV'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.newMsgNumTv = null;
    target.newFriendTV = null;
  }
}
