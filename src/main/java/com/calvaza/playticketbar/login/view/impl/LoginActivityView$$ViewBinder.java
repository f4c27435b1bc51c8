/*
 * Binds LoginActivityView's six view fields by id, routes clicks on four of them to its onClick,
 * and clears the fields in unbind. findRequiredView fails with the given description when a view
 * is missing, so every id here must exist in the bound layout.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class LoginActivityView$$ViewBinder<T extends LoginActivityView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // wqUser and wqPass are only assigned; they get no click listener.
    view = finder.findRequiredView(source, R.id.wq_user, "field 'wqUser'");
    target.wqUser = finder.castView(view, R.id.wq_user, "field 'wqUser'");
    view = finder.findRequiredView(source, R.id.wq_pass, "field 'wqPass'");
    target.wqPass = finder.castView(view, R.id.wq_pass, "field 'wqPass'");
    view = finder.findRequiredView(source, R.id.registerNew, "field 'registerNew' and method 'onClick'");
    target.registerNew = finder.castView(view, R.id.registerNew, "field 'registerNew'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = finder.castView(view, R.id.forgetPassword, "field 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordshow, "field 'passwordshow' and method 'onClick'");
    target.passwordshow = finder.castView(view, R.id.passwordshow, "field 'passwordshow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops this activity's references to the views after unbinding.
    target.wqUser = null;
    target.wqPass = null;
    target.registerNew = null;
    target.forgetPassword = null;
    target.submit = null;
    target.passwordshow = null;
  }
}
