/*
 * Binds YearAuthenticationPay's amount label, three tick images and three payment-option rows, and
 * routes clicks on those rows and on the recharge button to the single onClick(View), which tells
 * them apart by view id. Each lookup is required, so a layout lacking any of these ids fails
 * binding. unbind nulls the seven fields; recharge is never stored, so it has nothing to clear.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class YearAuthenticationPay$$ViewBinder<T extends YearAuthenticationPay> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.moneyInto, "field 'moneyInto'");
        target.moneyInto = finder.castView(view, R.id.moneyInto, "field 'moneyInto'");
        view = finder.findRequiredView(source, R.id.select1, "field 'select1'");
        target.select1 = finder.castView(view, R.id.select1, "field 'select1'");
        view = finder.findRequiredView(source, R.id.select2, "field 'select2'");
        target.select2 = finder.castView(view, R.id.select2, "field 'select2'");
        view = finder.findRequiredView(source, R.id.select3, "field 'select3'");
        target.select3 = finder.castView(view, R.id.select3, "field 'select3'");
        // The three option rows are both stored in fields and made clickable, so one lookup serves
        // both and its description names both uses.
        view = finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onClick'");
        target.zhifubao = finder.castView(view, R.id.zhifubao, "field 'zhifubao'");
        // Each listener is a debounced wrapper passing the clicked view through, which is what
        // lets onClick(View) switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onClick'");
        target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.yinlian, "field 'yinlian' and method 'onClick'");
        target.yinlian = finder.castView(view, R.id.yinlian, "field 'yinlian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // recharge is looked up only for its click; it has no field in the target.
        view = finder.findRequiredView(source, R.id.recharge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; listeners set on the views stay attached to them.
        target.moneyInto = null;
        target.select1 = null;
        target.select2 = null;
        target.select3 = null;
        target.zhifubao = null;
        target.weixin = null;
        target.yinlian = null;
    }
}
