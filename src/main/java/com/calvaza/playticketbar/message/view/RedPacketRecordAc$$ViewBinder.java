/*
 * Connects RedPacketRecordAc's annotated fields and its click handler to views in its layout. bind
 * finds each required view by id, casts it into its field, and forwards debounced clicks on left
 * and right to the activity's onClick. unbind nulls the nine fields it set.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class RedPacketRecordAc$$ViewBinder<T extends RedPacketRecordAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.received_money, "field 'receivedMoney'");
    target.receivedMoney = finder.castView(view, R.id.received_money, "field 'receivedMoney'");
    view = finder.findRequiredView(source, R.id.received_num, "field 'receivedNum'");
    target.receivedNum = finder.castView(view, R.id.received_num, "field 'receivedNum'");
    view = finder.findRequiredView(source, R.id.gived_money, "field 'givedMoney'");
    target.givedMoney = finder.castView(view, R.id.gived_money, "field 'givedMoney'");
    view = finder.findRequiredView(source, R.id.gived_num, "field 'givedNum'");
    target.givedNum = finder.castView(view, R.id.gived_num, "field 'givedNum'");
    // leftLine and rightLine are plain View fields, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.leftLine = view;
    view = finder.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.rightLine = view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.sender_header, "field 'senderHeader'");
    target.senderHeader = finder.castView(view, R.id.sender_header, "field 'senderHeader'");
    view = finder.findRequiredView(source, R.id.sender_name, "field 'senderName'");
    target.senderName = finder.castView(view, R.id.sender_name, "field 'senderName'");
    // left and right are bound only for clicks and have no fields, which is why unbind does not
    // touch them.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each field set in bind so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.receivedMoney = null;
    target.receivedNum = null;
    target.givedMoney = null;
    target.givedNum = null;
    target.leftLine = null;
    target.rightLine = null;
    target.vp = null;
    target.senderHeader = null;
    target.senderName = null;
  }
}
