/*
 * Wires the bank-list activity's views once its layout exists. bind finds the list and the
 * placeholder text by id, stores them in the activity's fields, and sends taps on the placeholder
 * to the activity's onClick; unbind clears both fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.withdrawdeposit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class WithdrawDepositBankList_Activity$$ViewBinder<T extends WithdrawDepositBankList_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bankList, "field 'bankList'");
    target.bankList = finder.castView(view, R.id.bankList, "field 'bankList'");
    view = finder.findRequiredView(source, R.id.noBankCard, "field 'noBankCard' and method 'onClick'");
    target.noBankCard = finder.castView(view, R.id.noBankCard, "field 'noBankCard'");
    // Rapid repeated taps collapse into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bankList = null;
    target.noBankCard = null;
  }
}
