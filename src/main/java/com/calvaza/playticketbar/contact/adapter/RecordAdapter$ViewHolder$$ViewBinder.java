/*
 * Binds the five text views of a RecordAdapter row to its ViewHolder fields by id. The unbind
 * method nulls them again, and the ViewHolder constructor starts the bind through
 * ButterKnife.bind.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class RecordAdapter$ViewHolder$$ViewBinder<T extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message if item_mainrecord lacks this id.
    view = (View) finder.findRequiredView(source, R.id.tv_rctype, "field 'tvRctype'");
    target.tvRctype = finder.castView(view, R.id.tv_rctype, "field 'tvRctype'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_rvsize, "field 'tvRvsize'");
    target.tvRvsize = finder.castView(view, R.id.tv_rvsize, "field 'tvRvsize'");
    view = (View) finder.findRequiredView(source, R.id.tv_receivers, "field 'tvReceivers'");
    target.tvReceivers = finder.castView(view, R.id.tv_receivers, "field 'tvReceivers'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a new binding needs a matching line.
    target.tvRctype = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvRvsize = null;
    target.tvReceivers = null;
  }
}
