/*
 * Connects the bank-selection screen's four required views to the target. Two are plain Views
 * stored without a cast, and two are MyListView lists cast by id. unbind nulls all four fields
 * again.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.MyListView;

public class SelectBankCardType$$ViewBinder<T extends SelectBankCardType> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.cardType, "field 'cardType'");
        target.cardType = (MyListView) finder.castView(view, R.id.cardType, "field 'cardType'");
        view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.bankType, "field 'bankType'");
        target.bankType = (MyListView) finder.castView(view, R.id.bankType, "field 'bankType'");
    }

    @Override public void unbind(T target) {
        target.line1 = null;
        target.cardType = null;
        target.line2 = null;
        target.bankType = null;
    }
}
