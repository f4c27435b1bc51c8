/*
 * Connects RedPacketDialog's annotated fields and its click handler to views in the layout being
 * bound. bind finds each required view by id, casts it into the matching field, and attaches
 * debounced listeners that forward clicks on open_packet, see_others and exit to the dialog's
 * OnClick. unbind clears the eight view fields so the dialog no longer refers to those views.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class RedPacketDialog$$ViewBinder<T extends RedPacketDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is not in the bound view tree,
    // so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.sender_header, "field 'senderHead'");
    target.senderHead = finder.castView(view, R.id.sender_header, "field 'senderHead'");
    view = finder.findRequiredView(source, R.id.sender_name, "field 'senderName'");
    target.senderName = finder.castView(view, R.id.sender_name, "field 'senderName'");
    view = finder.findRequiredView(source, R.id.sendaredpacket, "field 'sendaredpacket'");
    target.sendaredpacket = finder.castView(view, R.id.sendaredpacket, "field 'sendaredpacket'");
    view = finder.findRequiredView(source, R.id.packet_message, "field 'packetMsg'");
    target.packetMsg = finder.castView(view, R.id.packet_message, "field 'packetMsg'");
    view = finder.findRequiredView(source, R.id.toolate, "field 'toolLate'");
    target.toolLate = finder.castView(view, R.id.toolate, "field 'toolLate'");
    view = finder.findRequiredView(source, R.id.open_packet, "field 'openPacket' and method 'OnClick'");
    target.openPacket = finder.castView(view, R.id.open_packet, "field 'openPacket'");
    // The same view is both stored in openPacket and given a listener. DebouncingOnClickListener
    // drops a click that arrives before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeout, "field 'timeOut'");
    target.timeOut = finder.castView(view, R.id.timeout, "field 'timeOut'");
    view = finder.findRequiredView(source, R.id.see_others, "field 'seeOthers' and method 'OnClick'");
    target.seeOthers = finder.castView(view, R.id.see_others, "field 'seeOthers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The exit view is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.exit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.senderHead = null;
    target.senderName = null;
    target.sendaredpacket = null;
    target.packetMsg = null;
    target.toolLate = null;
    target.openPacket = null;
    target.timeOut = null;
    target.seeOthers = null;
  }
}
