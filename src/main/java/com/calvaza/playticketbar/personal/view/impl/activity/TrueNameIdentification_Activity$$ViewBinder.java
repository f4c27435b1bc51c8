/*
 * Binds the list view and the submit button of TrueNameIdentification_Activity to its fields, and
 * sends debounced submit clicks to the no-argument target.onClick. Both views are required, so a
 * layout missing either id fails during bind; unbind nulls both fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class TrueNameIdentification_Activity$$ViewBinder<T extends TrueNameIdentification_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The same submit view is both stored in a field and given the click listener, which is why
    // its description names both a field and a method.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.submit = null;
  }
}
