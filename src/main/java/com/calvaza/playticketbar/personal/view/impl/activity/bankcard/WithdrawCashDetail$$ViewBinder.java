/*
 * Connects WithdrawCashDetail's three TextView fields and its subitm click handler to views found
 * in the source, and clears those fields on unbind.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class WithdrawCashDetail$$ViewBinder<T extends WithdrawCashDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the given description when the id is
        // absent, so a layout missing any of these views stops binding.
        view = finder.findRequiredView(source, R.id.bankname, "field 'bankname'");
        target.bankname = finder.castView(view, R.id.bankname, "field 'bankname'");
        view = finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = finder.findRequiredView(source, R.id.wanquanMoney, "field 'wanquanMoney'");
        target.wanquanMoney = finder.castView(view, R.id.wanquanMoney, "field 'wanquanMoney'");
        // subitm only gets a debounced listener, not a field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.subitm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.bankname = null;
        target.money = null;
        target.wanquanMoney = null;
    }
}
