/*
 * Wires a CloseDemandDialogFragment to its inflated view through ButterKnife. bind stores the
 * other-reason container and its text field in the target. It also gives the cancel button, the
 * commit button and rb_demand_close_five listeners that all call target.onClick. unbind clears
 * only the two fields.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class CloseDemandDialogFragment$$ViewBinder<T extends CloseDemandDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the view the fragment inflated, so each id must exist in that layout or binding
    // fails with the quoted description.
    view = finder.findRequiredView(source, R.id.select_other, "field 'select_other'");
    target.select_other = (LinearLayout) finder.castView(view, R.id.select_other, "field 'select_other'");
    view = finder.findRequiredView(source, R.id.rt_other_closeReason, "field 'rt_other_closeReason'");
    target.rt_other_closeReason = (EditText) finder.castView(view, R.id.rt_other_closeReason, "field 'rt_other_closeReason'");
    view = finder.findRequiredView(source, R.id.btn_closedenamd_cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_closedenamd_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button is looked up here only to attach its listener. The target also finds it by id on
    // its own.
    view = finder.findRequiredView(source, R.id.rb_demand_close_five, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.select_other = null;
    target.rt_other_closeReason = null;
  }
}
