/*
 * Binds the activity's seven view fields to the views with matching ids, and sends clicks on the
 * send button through a debouncing listener to the activity's OnClick; unbind clears the same
 * seven fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;

public class MyJoinDynamicActivity$$ViewBinder<T extends MyJoinDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView is paired with a castView on the same id. The description string names
    // the field, so a layout that lacks the id fails with a message naming the field it was meant
    // for.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendBn' and method 'OnClick'");
    target.sendBn = finder.castView(view, R.id.send, "field 'sendBn'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, so a quick double tap on send reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

  @Override
  public void unbind(T target) {
    // Sets to null every field that bind assigned, so the activity stops holding references to the
    // views once it is unbound.
    target.contentLayout = null;
    target.contentEdt = null;
    target.sendBn = null;
    target.editLayout = null;
    target.emotionLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
