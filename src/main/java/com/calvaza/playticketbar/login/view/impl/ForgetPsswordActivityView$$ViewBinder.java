/*
 * Connects the forget-password screen's views to its fields and its click handlers. bind looks up
 * each required view by id and casts it into the matching field. Clicks on the code button and the
 * confirm button go to onClick(View), and clicks on the password icon go to onClick(), each
 * through a debouncing listener. unbind nulls the same six fields.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class ForgetPsswordActivityView$$ViewBinder<T extends ForgetPsswordActivityView> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and its message names
    // the field, so all six views must exist in the layout.
    view = finder.findRequiredView(source, R.id.wq_phone, "field 'wqPhone'");
    target.wqPhone = finder.castView(view, R.id.wq_phone, "field 'wqPhone'");
    view = finder.findRequiredView(source, R.id.wq_authcode, "field 'wqAuthcode'");
    target.wqAuthcode = finder.castView(view, R.id.wq_authcode, "field 'wqAuthcode'");
    view = finder.findRequiredView(source, R.id.addAuthCode, "field 'addAuthCode' and method 'onClick'");
    target.addAuthCode = finder.castView(view, R.id.addAuthCode, "field 'addAuthCode'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wq_passNew, "field 'wqPassNew'");
    target.wqPassNew = finder.castView(view, R.id.wq_passNew, "field 'wqPassNew'");
    view = finder.findRequiredView(source, R.id.registerOK, "field 'registerOK' and method 'onClick'");
    target.registerOK = finder.castView(view, R.id.registerOK, "field 'registerOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordshow, "field 'passwordshow' and method 'onClick'");
    target.passwordshow = finder.castView(view, R.id.passwordshow, "field 'passwordshow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        // The visibility icon goes to the no-argument onClick overload, not the one that switches
        // on the view id.
        target.onClick();
      }
    });
  }

  /**
   * After this runs the target must not touch these fields, since each one is now null.
   */
  public void unbind(T target) {
    target.wqPhone = null;
    target.wqAuthcode = null;
    target.addAuthCode = null;
    target.wqPassNew = null;
    target.registerOK = null;
    target.passwordshow = null;
  }
}
