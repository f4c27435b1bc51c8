/*
 * Binds the edit-group screen's views and click handlers to an EditGroupActivity. bind looks up
 * each view by id, stores it in the matching field and, for the avatar, category, region and both
 * title-bar buttons, sends clicks to the target's single onClick. unbind clears the same fields.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class EditGroupActivity$$ViewBinder<T extends EditGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.group_avator, "field 'groupAvator' and method 'onClick'");
    target.groupAvator = finder.castView(view, R.id.group_avator, "field 'groupAvator'");
    // DebouncingOnClickListener ignores further clicks until the main thread has looped once, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.group_classify, "field 'groupClassify' and method 'onClick'");
    target.groupClassify = finder.castView(view, R.id.group_classify, "field 'groupClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.district, "field 'groupDistrict' and method 'onClick'");
    target.groupDistrict = finder.castView(view, R.id.district, "field 'groupDistrict'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_description, "field 'groupDes'");
    target.groupDes = finder.castView(view, R.id.group_description, "field 'groupDes'");
    // The title-bar buttons have no field, only a click listener, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.txt_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.groupAvator = null;
    target.groupName = null;
    target.groupClassify = null;
    target.groupDistrict = null;
    target.groupDes = null;
  }
}
