/*
 * Connects a HairNeedActivity instance to its layout. bind looks up each required view by resource
 * id in the given source, casts it into the target's field, and attaches debounced click listeners
 * that all forward to target.onClick. unbind clears the same five fields. Those fields stay null
 * until bind has run.
 */
package com.calvaza.playticketbar.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class HairNeedActivity$$ViewBinder<T extends HairNeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. findRequiredView fails instead of returning null when an id is
    // missing from the layout, and the description string names the field or method in that
    // failure.
    View view;
    view = finder.findRequiredView(source, R.id.need_classify, "field 'need_classify' and method 'onClick'");
    target.need_classify = finder.castView(view, R.id.need_classify, "field 'need_classify'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.demand_content, "field 'demand_content'");
    target.demand_content = finder.castView(view, R.id.demand_content, "field 'demand_content'");
    view = finder.findRequiredView(source, R.id.demand_title_context, "field 'demand_title_context'");
    target.demand_title_context = finder.castView(view, R.id.demand_title_context, "field 'demand_title_context'");
    view = finder.findRequiredView(source, R.id.btn_commt_hairneed, "field 'btn_commt_hairneed' and method 'onClick'");
    target.btn_commt_hairneed = finder.castView(view, R.id.btn_commt_hairneed, "field 'btn_commt_hairneed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id: the send_demand_photo view is stored in recyclerView.
    view = finder.findRequiredView(source, R.id.send_demand_photo, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.send_demand_photo, "field 'recyclerView'");
    // img_left gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind are not removed here; only the field references are dropped.
    target.need_classify = null;
    target.demand_content = null;
    target.demand_title_context = null;
    target.btn_commt_hairneed = null;
    target.recyclerView = null;
  }
}
