/*
 * Wires HomeFrament's views to its fields and click handler. bind looks up each view by id in
 * source, which fails when one is absent, and casts it into the matching field; unbind clears
 * those fields again. The title view and the two image buttons all send their clicks to the same
 * OnClick method, which switches on the clicked view's id.
 */
package com.calvaza.playticketbar.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;

public class HomeFrament$$ViewBinder<T extends HomeFrament> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'location' and method 'OnClick'");
    target.location = finder.castView(view, R.id.txt_title, "field 'location'");
    // DebouncingOnClickListener collapses rapid repeat taps into a single OnClick call, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    // img_left and img_right have no field; they are looked up only to attach their click
    // listeners.
    view = finder.findRequiredView(source, R.id.img_left, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the three view fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.location = null;
    target.refreshView = null;
    target.recycler = null;
  }
}
