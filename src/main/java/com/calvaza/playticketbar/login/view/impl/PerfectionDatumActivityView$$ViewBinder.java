/*
 * Wires PerfectionDatumActivityView to its layout. bind finds each required view by id in source,
 * casts it into the matching target field, and attaches click listeners that all call
 * target.onClick(View), which then switches on the view id. unbind clears the view fields so the
 * activity no longer holds the views.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class PerfectionDatumActivityView$$ViewBinder<T extends PerfectionDatumActivityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its description string when the id is absent from source,
    // so the layout and the fields must stay in step.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.trade, "field 'trade'");
    target.trade = finder.castView(view, R.id.trade, "field 'trade'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.zhiwei, "field 'zhiwei'");
    target.zhiwei = finder.castView(view, R.id.zhiwei, "field 'zhiwei'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    // next is both a field and a click source, so one lookup serves the field assignment and the
    // listener.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    // induSelect and cityAre are only clickable, so no field is set for them, but a missing id
    // still fails the lookup.
    view = finder.findRequiredView(source, R.id.induSelect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cityAre, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.trade = null;
    target.company = null;
    target.zhiwei = null;
    target.area = null;
    target.next = null;
  }
}
