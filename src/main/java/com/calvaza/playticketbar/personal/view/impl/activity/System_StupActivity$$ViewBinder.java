/*
 * Binds the views of the settings screen to a System_StupActivity. It finds the charSize text view
 * and stores it in the target's field. It then gives six clickable views a debounced click
 * listener, and each listener passes the clicked view to target.onClick. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails during bind and not at first use.
 * Only charSize is held in a field, so unbind clears only that field.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class System_StupActivity$$ViewBinder<T extends System_StupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message raised when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.charSize, "field 'charSize'");
    target.charSize = finder.castView(view, R.id.charSize, "field 'charSize'");
    // The view variable is reused for each clickable item, and all six listeners call the same
    // onClick, which branches on the view id.
    view = finder.findRequiredView(source, R.id.messager, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open a screen
    // or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.AccountSecurity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wipeCache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inRegardTo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginOut, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.charSize = null;
  }
}
