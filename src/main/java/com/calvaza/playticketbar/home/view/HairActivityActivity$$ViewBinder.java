/*
 * Connects HairActivityActivity's annotated fields and its click handler to the views of the
 * inflated layout, and detaches the fields again. bind looks up each required view by id in the
 * given source, casts it to the field's type and stores it on the target. For five of those views
 * it also installs a debouncing click listener that forwards to the target's single onClick
 * method. unbind clears the eleven view fields so the target stops holding the views.
 */
package com.calvaza.playticketbar.home.view;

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
 * The generic bound lets one binder serve the activity and any subclass of it, because only the
 * fields and onClick declared on HairActivityActivity are touched.
 */
public class HairActivityActivity$$ViewBinder<T extends HairActivityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent from source, so every view listed here must exist in the layout; castView then
   * checks the view against the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_theme, "field 'mEditText_activityName'");
    target.mEditText_activityName = finder.castView(view, R.id.activity_theme, "field 'mEditText_activityName'");
    view = finder.findRequiredView(source, R.id.edit_activity_locationDetail, "field 'mEditText_locationDetail'");
    target.mEditText_locationDetail = finder.castView(view, R.id.edit_activity_locationDetail, "field 'mEditText_locationDetail'");
    view = finder.findRequiredView(source, R.id.edit_activity_time, "field 'mEditText_time' and method 'onClick'");
    target.mEditText_time = finder.castView(view, R.id.edit_activity_time, "field 'mEditText_time'");
    // The time, district and people-count fields open pickers, so one lookup both fills the field
    // and routes clicks; the debouncing listener drops further clicks until the current one has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_activity_district, "field 'mEditText_district' and method 'onClick'");
    target.mEditText_district = finder.castView(view, R.id.edit_activity_district, "field 'mEditText_district'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_activity_content, "field 'mEditText_content'");
    target.mEditText_content = finder.castView(view, R.id.edit_activity_content, "field 'mEditText_content'");
    view = finder.findRequiredView(source, R.id.edit_activity_money, "field 'mEditText_money'");
    target.mEditText_money = finder.castView(view, R.id.edit_activity_money, "field 'mEditText_money'");
    view = finder.findRequiredView(source, R.id.edit_activity_peoplenum, "field 'mEditText_peopleNum' and method 'onClick'");
    target.mEditText_peopleNum = finder.castView(view, R.id.edit_activity_peoplenum, "field 'mEditText_peopleNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_custom, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.sb_custom, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.send_active_photo, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.send_active_photo, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_eventapply, "field 'll_eventapply'");
    target.ll_eventapply = finder.castView(view, R.id.ll_eventapply, "field 'll_eventapply'");
    view = finder.findRequiredView(source, R.id.btn_commt_hairactivity, "field 'btn_commt_hairactivity' and method 'onClick'");
    target.btn_commt_hairactivity = finder.castView(view, R.id.btn_commt_hairactivity, "field 'btn_commt_hairactivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only needs a click handler, so it is looked up but stored in no field and
    // has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eleven field references are nulled, the same set that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.mEditText_activityName = null;
    target.mEditText_locationDetail = null;
    target.mEditText_time = null;
    target.mEditText_district = null;
    target.mEditText_content = null;
    target.mEditText_money = null;
    target.mEditText_peopleNum = null;
    target.switchButton = null;
    target.recyclerView = null;
    target.ll_eventapply = null;
    target.btn_commt_hairactivity = null;
  }
}
