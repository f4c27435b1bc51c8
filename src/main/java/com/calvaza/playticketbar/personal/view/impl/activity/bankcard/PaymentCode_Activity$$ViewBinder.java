/*
 * Connects the payment-password screen's views to its fields. bind looks up each required view by
 * id in the source, casts it and stores it on the target. It also gives the submit button a click
 * listener that calls the target's onClick. unbind clears the same six fields. bind must run
 * before any of these fields is read, and a missing id makes the required lookup fail instead of
 * leaving the field null.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.payment.paypasswordview.Keyboard;
import com.calvaza.playticketbar.base.payment.paypasswordview.PayEditText;

public class PaymentCode_Activity$$ViewBinder<T extends PaymentCode_Activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textleft, "field 'textleft'");
        target.textleft = (TextView) finder.castView(view, R.id.textleft, "field 'textleft'");
        view = finder.findRequiredView(source, R.id.textcenter, "field 'textcenter'");
        target.textcenter = (TextView) finder.castView(view, R.id.textcenter, "field 'textcenter'");
        view = finder.findRequiredView(source, R.id.payedit, "field 'payedit'");
        target.payedit = (PayEditText) finder.castView(view, R.id.payedit, "field 'payedit'");
        view = finder.findRequiredView(source, R.id.keyboadd, "field 'keyboadd'");
        target.keyboadd = (Keyboard) finder.castView(view, R.id.keyboadd, "field 'keyboadd'");
        // The description names both the field and the click method because this one view serves
        // both.
        view = finder.findRequiredView(source, R.id.subitm, "field 'subitm' and method 'onClick'");
        target.subitm = (Button) finder.castView(view, R.id.subitm, "field 'subitm'");
        // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
        // thread, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_ayment_code, "field 'activityAymentCode'");
        target.activityAymentCode = (LinearLayout) finder.castView(view, R.id.activity_ayment_code, "field 'activityAymentCode'");
    }

    /**
     * Clears only the fields bind set; the click listener stays attached to the button view
     * itself.
     */
    @Override public void unbind(T target) {
        target.textleft = null;
        target.textcenter = null;
        target.payedit = null;
        target.keyboadd = null;
        target.subitm = null;
        target.activityAymentCode = null;
    }
}
