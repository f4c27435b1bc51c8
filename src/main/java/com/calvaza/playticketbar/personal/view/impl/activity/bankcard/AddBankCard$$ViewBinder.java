/*
 * Looks up the required view with id bankList in the source, casts it and stores it in the
 * target's bankList field; unbind clears that field again.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class AddBankCard$$ViewBinder<T extends AddBankCard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view1;
    view1 = finder.findRequiredView(source, R.id.bankList, "field 'bankList'");
    target.bankList = finder.castView(view1, R.id.bankList, "field 'bankList'");
  }

  @Override
  public void unbind(T target) {
    target.bankList = null;
  }
}
