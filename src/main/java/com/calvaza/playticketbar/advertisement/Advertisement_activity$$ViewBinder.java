/*
 * Connects the advertisement screen's fields to its views: bind looks up each required view by id
 * in the source, casts it into the matching field and routes clicks on the advert container to the
 * screen's onClick. Unbind clears the same three fields again.
 */
package com.calvaza.playticketbar.advertisement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class Advertisement_activity$$ViewBinder<T extends Advertisement_activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_image_view, "field 'myImageView'");
    target.myImageView = finder.castView(view, R.id.my_image_view, "field 'myImageView'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.advert, "field 'advert' and method 'onClick'");
    target.advert = finder.castView(view, R.id.advert, "field 'advert'");
    // The debouncing listener ignores the clicked view and always calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.myImageView = null;
    target.time = null;
    target.advert = null;
  }
}
