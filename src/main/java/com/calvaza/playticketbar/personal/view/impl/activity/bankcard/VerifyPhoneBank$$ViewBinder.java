/*
 * Binds the bank-card phone verification screen to VerifyPhoneBank. Three views go into fields,
 * and doNotGet, addAuthCode and submit each forward clicks to the target's single onClick, which
 * switches on the view id. Clicks pass through DebouncingOnClickListener, which ignores further
 * clicks until the current one has been dispatched.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class VerifyPhoneBank$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.bankcard.VerifyPhoneBank> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wq_authcode, "field 'wqAuthcode'");
    target.wqAuthcode = finder.castView(view, R.id.wq_authcode, "field 'wqAuthcode'");
    view = finder.findRequiredView(source, R.id.doNotGet, "field 'doNotGet' and method 'onClick'");
    target.doNotGet = finder.castView(view, R.id.doNotGet, "field 'doNotGet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addAuthCode, "field 'addAuthCode' and method 'onClick'");
    target.addAuthCode = finder.castView(view, R.id.addAuthCode, "field 'addAuthCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneShow'");
    target.phoneShow = finder.castView(view, R.id.phone, "field 'phoneShow'");
    // submit is bound only for its click and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.wqAuthcode = null;
    target.doNotGet = null;
    target.addAuthCode = null;
    target.phoneShow = null;
  }
}
