/*
 * Generated ButterKnife binder for Edit_Self_introduction. bind finds the text and save views in
 * source, casts them into the target's fields and sends save clicks to target.onClick(); unbind
 * clears both fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class Edit_Self_introduction$$ViewBinder<T extends Edit_Self_introduction> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the main
    // thread, so a burst of presses calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.save = null;
  }
}
