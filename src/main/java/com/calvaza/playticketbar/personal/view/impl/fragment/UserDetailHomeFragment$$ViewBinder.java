/*
 * Connects the profile fragment's fourteen view fields to its layout. bind finds each required
 * view by id, casts it to the field's type and assigns it. The four edit icons each get a listener
 * that passes the clicked view to the fragment's onClick, which tells them apart by id. unbind
 * sets all fourteen fields back to null, so the fragment keeps no references to views after they
 * are destroyed.
 */
package com.calvaza.playticketbar.personal.view.impl.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class UserDetailHomeFragment$$ViewBinder<T extends UserDetailHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.jobEdit, "field 'jobEdit' and method 'onClick'");
    target.jobEdit = finder.castView(view, R.id.jobEdit, "field 'jobEdit'");
    // The same debounced listener is repeated for each edit icon; passing p0 lets one onClick tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.educationEdit, "field 'educationEdit' and method 'onClick'");
    target.educationEdit = finder.castView(view, R.id.educationEdit, "field 'educationEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.education, "field 'education'");
    target.education = finder.castView(view, R.id.education, "field 'education'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.moreEdit, "field 'moreEdit' and method 'onClick'");
    target.moreEdit = finder.castView(view, R.id.moreEdit, "field 'moreEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, R.id.introductionEdit, "field 'introductionEdit' and method 'onClick'");
    target.introductionEdit = finder.castView(view, R.id.introductionEdit, "field 'introductionEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.introduction, "field 'introduction'");
    target.introduction = finder.castView(view, R.id.introduction, "field 'introduction'");
    view = finder.findRequiredView(source, R.id.introductionText, "field 'introductionText'");
    target.introductionText = finder.castView(view, R.id.introductionText, "field 'introductionText'");
    // list1Lin and list2Lin are plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.list1Lin, "field 'list1Lin'");
    target.list1Lin = view;
    view = finder.findRequiredView(source, R.id.list2Lin, "field 'list2Lin'");
    target.list2Lin = view;
  }

  /**
   * Must mirror bind: any field added there also needs clearing here.
   */
  @Override public void unbind(T target) {
    target.jobEdit = null;
    target.job = null;
    target.listView1 = null;
    target.educationEdit = null;
    target.education = null;
    target.listView2 = null;
    target.moreEdit = null;
    target.more = null;
    target.listView3 = null;
    target.introductionEdit = null;
    target.introduction = null;
    target.introductionText = null;
    target.list1Lin = null;
    target.list2Lin = null;
  }
}
