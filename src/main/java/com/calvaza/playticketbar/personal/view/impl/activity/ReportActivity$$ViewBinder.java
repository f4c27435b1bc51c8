/*
 * Binds the two views of the report screen into the activity and routes taps on the submit button
 * to its onClick. Taps go through a debouncing listener, and unbind clears only the two view
 * fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id. Casting to the declared field type fails
    // here, at bind time, rather than later at first use.
    view = finder.findRequiredView(source, R.id.cause, "field 'cause'");
    target.cause = finder.castView(view, R.id.cause, "field 'cause'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cause = null;
    target.content = null;
  }
}
