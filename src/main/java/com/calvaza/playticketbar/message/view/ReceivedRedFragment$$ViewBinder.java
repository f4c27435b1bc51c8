/*
 * Binds the fragment's list view by id and releases it on unbind.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ReceivedRedFragment$$ViewBinder<T extends ReceivedRedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
