/*
 * Looks up the required view with id listview from the source and casts it into the fragment's
 * listView field; unbind sets that field back to null.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class GroupChatFragment$$ViewBinder<T extends GroupChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
