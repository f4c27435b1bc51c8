/*
 * Wires AllExperience's views. bind stores two MyListView lists, their two container views and the
 * jobEdit and educationEdit texts. It gives both texts debouncing listeners that call
 * target.onClick with the clicked view. unbind clears all six fields.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class AllExperience$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.AllExperience> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // jobEdit and educationEdit are the only views here with click listeners;
    // AllExperience.onClick picks the screen to open by id.
    view = finder.findRequiredView(source, R.id.jobEdit, "field 'jobEdit' and method 'onClick'");
    target.jobEdit = finder.castView(view, R.id.jobEdit, "field 'jobEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.list1Lin, "field 'list1Lin'");
    // list1Lin and list2Lin are declared as plain View, so they are assigned without castView.
    target.list1Lin = view;
    view = finder.findRequiredView(source, R.id.educationEdit, "field 'educationEdit' and method 'onClick'");
    target.educationEdit = finder.castView(view, R.id.educationEdit, "field 'educationEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.list2Lin, "field 'list2Lin'");
    target.list2Lin = view;
  }

  /**
   * Only the fields are cleared; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.jobEdit = null;
    target.listView1 = null;
    target.list1Lin = null;
    target.educationEdit = null;
    target.listView2 = null;
    target.list2Lin = null;
  }
}
