/*
 * Connects the edit-demand screen's layout views to the activity's fields and releases them again.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. The category text view also gets a debouncing click listener that forwards to the
 * target's onClick. unbind nulls the same five fields, so the target must not touch them after it
 * runs.
 */
package com.calvaza.playticketbar.find.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class UpdataDemandActivity$$ViewBinder<T extends com.calvaza.playticketbar.find.view.UpdataDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is not in the source, so all
    // five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.updatedemand_title_context, "field 'updatedemand_title_context'");
    target.updatedemand_title_context = (EditText) finder.castView(view, R.id.updatedemand_title_context, "field 'updatedemand_title_context'");
    view = finder.findRequiredView(source, R.id.updatedemand_content, "field 'updatedemand_content'");
    target.updatedemand_content = (EditText) finder.castView(view, R.id.updatedemand_content, "field 'updatedemand_content'");
    view = finder.findRequiredView(source, R.id.updatedemand_need_classify, "field 'updatedemand_need_classify' and method 'onClick'");
    target.updatedemand_need_classify = (TextView) finder.castView(view, R.id.updatedemand_need_classify, "field 'updatedemand_need_classify'");
    // The debouncing listener ignores taps that come right after a previous one, then passes the
    // view to the activity's onClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commt_updateDemand, "field 'btn_commt_updateDemand'");
    target.btn_commt_updateDemand = (Button) finder.castView(view, R.id.btn_commt_updateDemand, "field 'btn_commt_updateDemand'");
    view = finder.findRequiredView(source, R.id.send_updatedemand_photo, "field 'send_updatedemand_photo'");
    target.send_updatedemand_photo = (RecyclerView) finder.castView(view, R.id.send_updatedemand_photo, "field 'send_updatedemand_photo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references means the activity no longer keeps the unbound layout's views
    // reachable.
    target.updatedemand_title_context = null;
    target.updatedemand_content = null;
    target.updatedemand_need_classify = null;
    target.btn_commt_updateDemand = null;
    target.send_updatedemand_photo = null;
  }
}
