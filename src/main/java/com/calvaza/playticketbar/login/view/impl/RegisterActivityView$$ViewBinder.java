/*
 * Connects RegisterActivityView to its layout. bind looks up each required view by id and stores
 * it in the matching field. It gives addAuthCode and submitRegister debouncing listeners that call
 * target.onClick(View), while the listener on passwordshow calls the no-argument target.onClick().
 * unbind nulls every field that bind set.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class RegisterActivityView$$ViewBinder<T extends RegisterActivityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout and these fields must match.
    view = finder.findRequiredView(source, R.id.wq_phone, "field 'wqPhone'");
    target.wqPhone = finder.castView(view, R.id.wq_phone, "field 'wqPhone'");
    view = finder.findRequiredView(source, R.id.wq_authcode, "field 'wqAuthcode'");
    target.wqAuthcode = finder.castView(view, R.id.wq_authcode, "field 'wqAuthcode'");
    // addAuthCode is both a field and a click source, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.addAuthCode, "field 'addAuthCode' and method 'onClick'");
    target.addAuthCode = finder.castView(view, R.id.addAuthCode, "field 'addAuthCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wq_passNew, "field 'wqPassNew'");
    target.wqPassNew = finder.castView(view, R.id.wq_passNew, "field 'wqPassNew'");
    view = finder.findRequiredView(source, R.id.wq_activation, "field 'wqActivation'");
    target.wqActivation = finder.castView(view, R.id.wq_activation, "field 'wqActivation'");
    view = finder.findRequiredView(source, R.id.submitRegister, "field 'submitRegister' and method 'onClick'");
    target.submitRegister = finder.castView(view, R.id.submitRegister, "field 'submitRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    // passwordshow goes to the overload without a View, which toggles password visibility instead
    // of switching on the id.
    view = finder.findRequiredView(source, R.id.passwordshow, "field 'passwordshow' and method 'onClick'");
    target.passwordshow = finder.castView(view, R.id.passwordshow, "field 'passwordshow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick();
      }
    });
  }

  /**
   * Clears all seven view fields; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.wqPhone = null;
    target.wqAuthcode = null;
    target.addAuthCode = null;
    target.wqPassNew = null;
    target.wqActivation = null;
    target.submitRegister = null;
    target.passwordshow = null;
  }
}
