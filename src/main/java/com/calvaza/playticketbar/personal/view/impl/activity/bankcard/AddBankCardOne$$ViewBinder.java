/*
 * Wires the add-bank-card screen's views into its target activity. bind looks up each required
 * view by id, casts three of them into the target's fields, and attaches debounced click
 * listeners. Those listeners send both the submit button and the info view to the target's single
 * onClick, which branches on view id. unbind clears only those three fields and leaves the
 * listeners set in bind in place.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class AddBankCardOne$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.bankcard.AddBankCardOne> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (android.widget.EditText) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.cardNumber, "field 'cardNumber'");
        target.cardNumber = (com.calvaza.playticketbar.base.utils.Clear_RongDivision_EditText) finder.castView(view, R.id.cardNumber, "field 'cardNumber'");
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (android.widget.Button) finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The mes view is looked up only to attach its click listener; no field holds it, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.mes, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.cardNumber = null;
        target.submit = null;
    }
}
