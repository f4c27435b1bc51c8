/*
 * Wires Account_SecurityActivity's views. bind looks up phone, s1 and s2 by id and stores them in
 * the matching fields. It gives s1 and s2 debouncing listeners that hand the clicked view to
 * target.onClick. unbind clears all three fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class Account_SecurityActivity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.Account_SecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // s1 and s2 are both stored and clickable; onClick tells them apart by id.
    view = finder.findRequiredView(source, R.id.s1, "field 's1' and method 'onClick'");
    target.s1 = finder.castView(view, R.id.s1, "field 's1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.s2, "field 's2' and method 'onClick'");
    target.s2 = finder.castView(view, R.id.s2, "field 's2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.s1 = null;
    target.s2 = null;
  }
}
