/*
 * Looks up four views of the BalanceActivity layout by resource id and casts them into the
 * activity's fields. It also wires the withdraw and recharge buttons to the activity's single
 * onClick method. unbind clears the same fields. bind must run before the activity touches
 * moneyNumber, withdraw, recharge or listView, because those fields stay null until then.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.MyListView;

public class BalanceActivity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing, so each
    // of these ids must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.moneyNumber, "field 'moneyNumber'");
    target.moneyNumber = (TextView) finder.castView(view, R.id.moneyNumber, "field 'moneyNumber'");
    view = (View) finder.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onClick'");
    target.withdraw = (android.widget.Button) finder.castView(view, R.id.withdraw, "field 'withdraw'");
    // Both buttons forward to the same onClick, which tells them apart by view id. The debouncing
    // listener drops a second tap that arrives before the first one has been let through.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onClick'");
    target.recharge = (android.widget.Button) finder.castView(view, R.id.recharge, "field 'recharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (MyListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Only the bound fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.moneyNumber = null;
    target.withdraw = null;
    target.recharge = null;
    target.listView = null;
  }
}
