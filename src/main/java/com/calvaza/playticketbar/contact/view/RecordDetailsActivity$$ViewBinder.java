/*
 * Fills and clears the view fields of RecordDetailsActivity for the ButterKnife library. bind
 * looks up each required view by id in the given source through the finder, casts it to its
 * field's type and stores it in the target. unbind sets the same nine fields back to null. bind
 * must run before the activity reads these fields, and unbind should run only after their last
 * use.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class RecordDetailsActivity$$ViewBinder<T extends RecordDetailsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, so a layout that lacks any of these nine ids fails
   * here instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when the lookup or cast fails; it plays
    // no part in finding the view.
    view = (View) finder.findRequiredView(source, R.id.tv_rctype, "field 'tvRctype'");
    target.tvRctype = (TextView) finder.castView(view, R.id.tv_rctype, "field 'tvRctype'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The three image slots are Fresco SimpleDraweeViews, and castView checks that the layout
    // really holds that type under each id.
    view = (View) finder.findRequiredView(source, R.id.freco_1, "field 'freco1'");
    target.freco1 = (SimpleDraweeView) finder.castView(view, R.id.freco_1, "field 'freco1'");
    view = (View) finder.findRequiredView(source, R.id.freco_2, "field 'freco2'");
    target.freco2 = (SimpleDraweeView) finder.castView(view, R.id.freco_2, "field 'freco2'");
    view = (View) finder.findRequiredView(source, R.id.freco_3, "field 'freco3'");
    target.freco3 = (SimpleDraweeView) finder.castView(view, R.id.freco_3, "field 'freco3'");
    view = (View) finder.findRequiredView(source, R.id.tv_rvsize, "field 'tvRvsize'");
    target.tvRvsize = (TextView) finder.castView(view, R.id.tv_rvsize, "field 'tvRvsize'");
    view = (View) finder.findRequiredView(source, R.id.tv_receivers, "field 'tvReceivers'");
    target.tvReceivers = (TextView) finder.castView(view, R.id.tv_receivers, "field 'tvReceivers'");
    view = (View) finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
    target.llImage = (LinearLayout) finder.castView(view, R.id.ll_image, "field 'llImage'");
  }

  /**
   * Nulling every field releases the views, so the activity holds no view references once the
   * layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.tvRctype = null;
    target.tvTime = null;
    target.tvContent = null;
    target.freco1 = null;
    target.freco2 = null;
    target.freco3 = null;
    target.tvRvsize = null;
    target.tvReceivers = null;
    target.llImage = null;
  }
}
