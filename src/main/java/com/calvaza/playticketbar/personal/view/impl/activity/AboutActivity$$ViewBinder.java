/*
 * Wires AboutActivity's layout views to its fields and its click handler. bind finds each view by
 * id in source, then casts and stores imgLog and versionsNumber. It gives six views a debouncing
 * listener that forwards the clicked view to target.onClick, where a switch on the id chooses the
 * action. unbind only clears the two stored fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class AboutActivity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout without imgLog fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.imgLog, "field 'imgLog'");
    target.imgLog = finder.castView(view, R.id.imgLog, "field 'imgLog'");
    view = finder.findRequiredView(source, R.id.versionsNumber, "field 'versionsNumber' and method 'onClick'");
    target.versionsNumber = finder.castView(view, R.id.versionsNumber, "field 'versionsNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on the views are not stored; only their click listener is set, so these ids exist
    // for onClick alone.
    view = finder.findRequiredView(source, R.id.versionUpdating, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.functionIntroduction, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.suggestionFeedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_about_greeprivacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.imgLog = null;
    target.versionsNumber = null;
  }
}
