/*
 * Binds the edit-event screen's views into an UpdateEventActivity instance and routes their clicks
 * back to it. bind looks up each view by id, casts it into the matching target field, and for five
 * ids attaches a listener that forwards to target.onClick. unbind clears the same fields once the
 * views are no longer needed.
 */
package com.calvaza.playticketbar.find.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.SegmentView;

/**
 * The type bound lets bind write straight into the package-visible fields of UpdateEventActivity
 * or any subclass of it.
 */
public class UpdateEventActivity$$ViewBinder<T extends UpdateEventActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each lookup names the field or method that needed the view,
   * so a missing id can be reported against that member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_activity_theme, "field 'mEditText_activityName'");
    target.mEditText_activityName = finder.castView(view, R.id.update_activity_theme, "field 'mEditText_activityName'");
    view = finder.findRequiredView(source, R.id.update_edit_activity_locationDetail, "field 'mEditText_locationDetail'");
    target.mEditText_locationDetail = finder.castView(view, R.id.update_edit_activity_locationDetail, "field 'mEditText_locationDetail'");
    // This view fills a field and also takes clicks, so the same view reference is reused to
    // attach the listener after the cast.
    view = finder.findRequiredView(source, R.id.update_edit_activity_time, "field 'mEditText_time' and method 'onClick'");
    target.mEditText_time = finder.castView(view, R.id.update_edit_activity_time, "field 'mEditText_time'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches the
    // shared onClick once; the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.update_edit_activity_district, "field 'mEditText_district' and method 'onClick'");
    target.mEditText_district = finder.castView(view, R.id.update_edit_activity_district, "field 'mEditText_district'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.update_edit_activity_content, "field 'mEditText_content'");
    target.mEditText_content = finder.castView(view, R.id.update_edit_activity_content, "field 'mEditText_content'");
    view = finder.findRequiredView(source, R.id.edit_activity_money, "field 'mEditText_money'");
    target.mEditText_money = finder.castView(view, R.id.edit_activity_money, "field 'mEditText_money'");
    view = finder.findRequiredView(source, R.id.update_edit_activity_peoplenum, "field 'mEditText_peopleNum' and method 'onClick'");
    target.mEditText_peopleNum = finder.castView(view, R.id.update_edit_activity_peoplenum, "field 'mEditText_peopleNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.update_send_active_photo, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.update_send_active_photo, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_eventapply, "field 'll_eventapply'");
    target.ll_eventapply = finder.castView(view, R.id.ll_eventapply, "field 'll_eventapply'");
    view = finder.findRequiredView(source, R.id.update_btn_commt_hairactivity, "field 'btn_commt_hairactivity' and method 'onClick'");
    target.btn_commt_hairactivity = finder.castView(view, R.id.update_btn_commt_hairactivity, "field 'btn_commt_hairactivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_custom, "field 'sv_custom'");
    target.sv_custom = finder.castView(view, R.id.sv_custom, "field 'sv_custom'");
    // The back arrow only gets a click listener and fills no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the eleven fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mEditText_activityName = null;
    target.mEditText_locationDetail = null;
    target.mEditText_time = null;
    target.mEditText_district = null;
    target.mEditText_content = null;
    target.mEditText_money = null;
    target.mEditText_peopleNum = null;
    target.recyclerView = null;
    target.ll_eventapply = null;
    target.btn_commt_hairactivity = null;
    target.sv_custom = null;
  }
}
