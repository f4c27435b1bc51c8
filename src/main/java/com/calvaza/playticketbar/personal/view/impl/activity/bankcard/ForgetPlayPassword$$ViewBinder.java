/*
 * Binds the pay-password reset screen's views into ForgetPlayPassword. bind finds each required
 * view by id and stores the phone, code, code-request and ID card views in the target's fields.
 * Clicks on the code-request view and the confirm view go through debounced listeners to the
 * target's shared onClick, which branches on view id. unbind nulls those four fields and nothing
 * else.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ForgetPlayPassword$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.bankcard.ForgetPlayPassword> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.wq_phone, "field 'wqPhone'");
        target.wqPhone = (android.widget.EditText) finder.castView(view, R.id.wq_phone, "field 'wqPhone'");
        view = (View) finder.findRequiredView(source, R.id.wq_authcode, "field 'wqAuthcode'");
        target.wqAuthcode = (android.widget.EditText) finder.castView(view, R.id.wq_authcode, "field 'wqAuthcode'");
        // The same found view is cast into addAuthCode and given the click listener, so the field
        // and the click target are one widget.
        view = (View) finder.findRequiredView(source, R.id.addAuthCode, "field 'addAuthCode' and method 'onClick'");
        target.addAuthCode = (android.widget.TextView) finder.castView(view, R.id.addAuthCode, "field 'addAuthCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.identity_card, "field 'identityCard'");
        target.identityCard = (com.calvaza.playticketbar.base.widget.ClearEditText) finder.castView(view, R.id.identity_card, "field 'identityCard'");
        // registerOK gets a listener but no field, which is why it is absent from unbind.
        view = (View) finder.findRequiredView(source, R.id.registerOK, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.wqPhone = null;
        target.wqAuthcode = null;
        target.addAuthCode = null;
        target.identityCard = null;
    }
}
