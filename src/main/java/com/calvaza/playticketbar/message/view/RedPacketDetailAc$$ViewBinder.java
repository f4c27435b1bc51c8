/*
 * Binds RedPacketDetailAc's recycler, the sender and packet views, the empty panel and the balance
 * link by view id. Both tv_balance and txt_right send their clicks to the activity's OnClick,
 * which tells them apart by view id. txt_right gets only the listener, with no field. Every lookup
 * is required, so the layout must contain all twelve ids.
 */
package com.calvaza.playticketbar.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class RedPacketDetailAc$$ViewBinder<T extends RedPacketDetailAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sender_header, "field 'senderHeader'");
    target.senderHeader = finder.castView(view, R.id.sender_header, "field 'senderHeader'");
    view = finder.findRequiredView(source, R.id.sender_name, "field 'senderName'");
    target.senderName = finder.castView(view, R.id.sender_name, "field 'senderName'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.pin, "field 'pin'");
    target.pin = finder.castView(view, R.id.pin, "field 'pin'");
    view = finder.findRequiredView(source, R.id.packet_message, "field 'packetMessage'");
    target.packetMessage = finder.castView(view, R.id.packet_message, "field 'packetMessage'");
    view = finder.findRequiredView(source, R.id.packet_money, "field 'packetMoney'");
    target.packetMoney = finder.castView(view, R.id.packet_money, "field 'packetMoney'");
    view = finder.findRequiredView(source, R.id.received, "field 'received'");
    target.received = finder.castView(view, R.id.received, "field 'received'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llempty'");
    target.llempty = finder.castView(view, R.id.ll_empty, "field 'llempty'");
    // tv_balance is both stored in a field and given a debounced click listener, so quick repeated
    // taps trigger OnClick once.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'OnClick'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The listener for txt_right is the only link to this view; the activity holds no reference to
    // it.
    view = finder.findRequiredView(source, R.id.txt_right, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls the eleven stored views; the click listeners on tv_balance and txt_right stay attached.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.senderHeader = null;
    target.senderName = null;
    target.tv1 = null;
    target.tv2 = null;
    target.pin = null;
    target.packetMessage = null;
    target.packetMoney = null;
    target.received = null;
    target.llempty = null;
    target.tv_balance = null;
  }
}
