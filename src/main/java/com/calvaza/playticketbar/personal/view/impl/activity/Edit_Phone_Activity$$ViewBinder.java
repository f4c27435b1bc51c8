/*
 * Binds the phone and code inputs, the get-code text and the confirm button of an
 * Edit_Phone_Activity layout into its fields. Clicks on the last two are routed to its onClick.
 * unbind sets the four fields back to null, after which the activity must not use them.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class Edit_Phone_Activity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.Edit_Phone_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wq_phone, "field 'wqPhone'");
    target.wqPhone = (EditText) finder.castView(view, R.id.wq_phone, "field 'wqPhone'");
    view = (View) finder.findRequiredView(source, R.id.wq_authcode, "field 'wqAuthcode'");
    target.wqAuthcode = (EditText) finder.castView(view, R.id.wq_authcode, "field 'wqAuthcode'");
    // addAuthCode is both stored and given a listener. The activity later enables and disables
    // this same view while the countdown runs.
    view = (View) finder.findRequiredView(source, R.id.addAuthCode, "field 'addAuthCode' and method 'onClick'");
    target.addAuthCode = (TextView) finder.castView(view, R.id.addAuthCode, "field 'addAuthCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.registerOK, "field 'registerOK' and method 'onClick'");
    target.registerOK = (android.widget.Button) finder.castView(view, R.id.registerOK, "field 'registerOK'");
    // The debouncing listener drops a second tap that comes before the first has been let through,
    // so one quick double tap does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.wqPhone = null;
    target.wqAuthcode = null;
    target.addAuthCode = null;
    target.registerOK = null;
  }
}
