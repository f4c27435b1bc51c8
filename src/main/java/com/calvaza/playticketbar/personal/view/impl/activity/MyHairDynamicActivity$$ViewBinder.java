/*
 * Wires MyHairDynamicActivity's layout views into its fields. bind looks up each required view by
 * id, casts it to the field's type, and gives the send button a debounced click handler that
 * forwards to target.OnClick. unbind clears the same seven fields so the activity stops holding
 * the views.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class MyHairDynamicActivity$$ViewBinder<T extends MyHairDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted description only
    // appears in that failure's message.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendBn' and method 'OnClick'");
    target.sendBn = finder.castView(view, R.id.send, "field 'sendBn'");
    // ButterKnife's debouncing listener drops extra clicks that arrive before the previous one is
    // handled, so one tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.edit_layout, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.emotionview_layout, "field 'emotionLayout'");
    target.emotionLayout = finder.castView(view, R.id.emotionview_layout, "field 'emotionLayout'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_view, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  /**
   * Only the bound fields are nulled; the click listener set on the send view stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.contentLayout = null;
    target.contentEdt = null;
    target.sendBn = null;
    target.editLayout = null;
    target.emotionLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
