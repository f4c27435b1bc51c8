/*
 * Finds the three switch buttons and the four row layouts of the shield screen by ID and stores
 * them on the activity's fields. The report row also gets a click listener that calls the
 * activity's no-argument onClick, which opens the report screen. unbind clears all seven fields.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class ShieldActivity$$ViewBinder<T extends com.calvaza.playticketbar.contact.view.ShieldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_notseehe, "field 'mSbNotseehe'");
    target.mSbNotseehe = finder.castView(view, R.id.sb_notseehe, "field 'mSbNotseehe'");
    view = finder.findRequiredView(source, R.id.sb_notseeme, "field 'mSbNotseeme'");
    target.mSbNotseeme = finder.castView(view, R.id.sb_notseeme, "field 'mSbNotseeme'");
    view = finder.findRequiredView(source, R.id.sb_toblack, "field 'mSbToblack'");
    target.mSbToblack = finder.castView(view, R.id.sb_toblack, "field 'mSbToblack'");
    // The description names both the field and the method, so if the report view is missing, the
    // error mentions both bindings.
    view = finder.findRequiredView(source, R.id.report, "field 'mReport' and method 'onClick'");
    target.mReport = finder.castView(view, R.id.report, "field 'mReport'");
    // Debouncing drops a second click that arrives before the first has been dispatched, so one
    // quick double tap cannot open the report screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // This is the no-argument overload, not the View overload that handles the switch rows.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_toblack, "field 'mRlToblack'");
    target.mRlToblack = finder.castView(view, R.id.rl_toblack, "field 'mRlToblack'");
    view = finder.findRequiredView(source, R.id.rl_notseehe, "field 'mRlNotseehe'");
    target.mRlNotseehe = finder.castView(view, R.id.rl_notseehe, "field 'mRlNotseehe'");
    view = finder.findRequiredView(source, R.id.rl_notseeme, "field 'mRlNotseeme'");
    target.mRlNotseeme = finder.castView(view, R.id.rl_notseeme, "field 'mRlNotseeme'");
  }

  @Override
  public void unbind(T target) {
    target.mSbNotseehe = null;
    target.mSbNotseeme = null;
    target.mSbToblack = null;
    target.mReport = null;
    target.mRlToblack = null;
    target.mRlNotseehe = null;
    target.mRlNotseeme = null;
  }
}
