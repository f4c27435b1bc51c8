/*
 * Binds the activity's views and click handlers from its layout. bind looks up each required view
 * by resource id in source, casts it to the type of the matching field and stores it on the
 * target. It then attaches debounced click listeners to two views, and both forward to
 * target.onClick. unbind clears the eight view fields but does not touch the listeners. The
 * activity's view fields can be used only after bind has run, and after unbind they are null
 * again.
 */
package com.calvaza.playticketbar.find.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class HerdDetailsActivity$$ViewBinder<T extends HerdDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is missing; the
    // quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.img_findherdDetails_avator, "field 'img_findherdDetails_avator'");
    // castView converts the view to the declared field type, here SimpleDraweeView. A layout view
    // of another type therefore fails at bind time rather than at first use.
    target.img_findherdDetails_avator = finder.castView(view, R.id.img_findherdDetails_avator, "field 'img_findherdDetails_avator'");
    view = finder.findRequiredView(source, R.id.txt_hred_detail_number, "field 'txt_hred_detail_number'");
    target.txt_hred_detail_number = finder.castView(view, R.id.txt_hred_detail_number, "field 'txt_hred_detail_number'");
    view = finder.findRequiredView(source, R.id.txt_hred_detail_area, "field 'txt_hred_detail_area'");
    target.txt_hred_detail_area = finder.castView(view, R.id.txt_hred_detail_area, "field 'txt_hred_detail_area'");
    view = finder.findRequiredView(source, R.id.txt_hred_detail_type, "field 'txt_hred_detail_type'");
    target.txt_hred_detail_type = finder.castView(view, R.id.txt_hred_detail_type, "field 'txt_hred_detail_type'");
    view = finder.findRequiredView(source, R.id.txt_herd_recommend_details, "field 'txt_herd_recommend_details'");
    target.txt_herd_recommend_details = finder.castView(view, R.id.txt_herd_recommend_details, "field 'txt_herd_recommend_details'");
    view = finder.findRequiredView(source, R.id.txt_hred_detail_name, "field 'txt_hred_detail_name'");
    target.txt_hred_detail_name = finder.castView(view, R.id.txt_hred_detail_name, "field 'txt_hred_detail_name'");
    view = finder.findRequiredView(source, R.id.recycler_groupmanager, "field 'recycler_groupmanager'");
    target.recycler_groupmanager = finder.castView(view, R.id.recycler_groupmanager, "field 'recycler_groupmanager'");
    view = finder.findRequiredView(source, R.id.rl_herd_Group_manager, "field 'rl_herd_Group_manager'");
    target.rl_herd_Group_manager = finder.castView(view, R.id.rl_herd_Group_manager, "field 'rl_herd_Group_manager'");
    // img_right is not stored in a field; only its clicks are routed. DebouncingOnClickListener
    // drops rapid repeat clicks before they reach doClick.
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views share one onClick on the target, which tells them apart by view.getId().
    view = finder.findRequiredView(source, R.id.btn_addherd_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views and still hold a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.img_findherdDetails_avator = null;
    target.txt_hred_detail_number = null;
    target.txt_hred_detail_area = null;
    target.txt_hred_detail_type = null;
    target.txt_herd_recommend_details = null;
    target.txt_hred_detail_name = null;
    target.recycler_groupmanager = null;
    target.rl_herd_Group_manager = null;
  }
}
