/*
 * Connects ChangeTheServerDialogFragment to its inflated layout. bind looks up the manual-entry
 * container and its text field by id and stores them in the fragment's package-visible fields. It
 * then sends clicks from the cancel button, the commit button and the manual radio button to the
 * fragment's single onClick, where the view id picks the action. unbind clears only the two stored
 * fields; the click listeners stay attached to their views.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.find.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class ChangeTheServerDialogFragment$$ViewBinder<T extends ChangeTheServerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_other, "field 'select_other'");
    target.select_other = finder.<LinearLayout>castView(view, R.id.select_other, "field 'select_other'");
    view = finder.findRequiredView(source, R.id.rt_other_closeReason, "field 'rt_other_closeReason'");
    target.rt_other_closeReason = finder.<EditText>castView(view, R.id.rt_other_closeReason, "field 'rt_other_closeReason'");
    // The click targets also go through findRequiredView, so a layout that lacks any of these ids
    // fails at bind time instead of when it is clicked.
    view = finder.findRequiredView(source, R.id.btn_closedenamd_cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_closedenamd_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_demand_close_five, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.select_other = null;
    target.rt_other_closeReason = null;
  }
}
