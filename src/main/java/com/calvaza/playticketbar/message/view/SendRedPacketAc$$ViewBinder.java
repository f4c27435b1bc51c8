/*
 * Connects SendRedPacketAc to its layout through ButterKnife. bind looks up each required view by
 * id in source, casts it to the type of the matching field and assigns it on the target. For the
 * three clickable ids it also attaches a listener that forwards to target.onClick. unbind clears
 * the same eleven view fields, so the activity's view fields are only usable between the two
 * calls.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class SendRedPacketAc$$ViewBinder<T extends SendRedPacketAc> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text in each lookup names the field or method being bound. The finder reports
        // it if the id is absent from the layout or the view has a different type than the cast
        // expects.
        view = (View) finder.findRequiredView(source, R.id.groupnum_balance, "field 'groupnumBalance'");
        target.groupnumBalance = (TextView) finder.castView(view, R.id.groupnum_balance, "field 'groupnumBalance'");

        view = (View) finder.findRequiredView(source, R.id.pin, "field 'pin'");
        target.pin = (ImageView) finder.castView(view, R.id.pin, "field 'pin'");

        view = (View) finder.findRequiredView(source, R.id.type_description, "field 'typeDescription'");
        target.typeDescription = (TextView) finder.castView(view, R.id.type_description, "field 'typeDescription'");

        // packet_type is both a field and a click target, so it gets the cast assignment and a
        // listener. DebouncingOnClickListener drops rapid repeat taps before passing the view to
        // onClick, which then switches on its id.
        view = (View) finder.findRequiredView(source, R.id.packet_type, "field 'packetType' and method 'onClick'");
        target.packetType = (TextView) finder.castView(view, R.id.packet_type, "field 'packetType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.cur_balance, "field 'curBalance'");
        target.curBalance = (TextView) finder.castView(view, R.id.cur_balance, "field 'curBalance'");

        view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (EditText) finder.castView(view, R.id.message, "field 'message'");

        view = (View) finder.findRequiredView(source, R.id.num_packet, "field 'packetNum'");
        target.packetNum = (EditText) finder.castView(view, R.id.num_packet, "field 'packetNum'");

        view = (View) finder.findRequiredView(source, R.id.money_type, "field 'moneyType'");
        target.moneyType = (TextView) finder.castView(view, R.id.money_type, "field 'moneyType'");

        view = (View) finder.findRequiredView(source, R.id.money_packet, "field 'packetMoney'");
        target.packetMoney = (EditText) finder.castView(view, R.id.money_packet, "field 'packetMoney'");

        view = (View) finder.findRequiredView(source, R.id.sum_money, "field 'sumMoney'");
        target.sumMoney = (TextView) finder.castView(view, R.id.sum_money, "field 'sumMoney'");

        view = (View) finder.findRequiredView(source, R.id.pay_money, "field 'payMoney' and method 'onClick'");
        target.payMoney = (Button) finder.castView(view, R.id.pay_money, "field 'payMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // balance has no field on the target; it is looked up only to attach the shared onClick
        // handler, which is why unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.balance, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    /**
     * Nulls every view field that bind assigned, so the activity no longer holds references to its
     * layout's views.
     */
    @Override
    public void unbind(T target) {
        target.groupnumBalance = null;
        target.pin = null;
        target.typeDescription = null;
        target.packetType = null;
        target.curBalance = null;
        target.message = null;
        target.packetNum = null;
        target.moneyType = null;
        target.packetMoney = null;
        target.sumMoney = null;
        target.payMoney = null;
    }
}
