/*
 * Attaches a click listener to each of eight views in a DynamicActivity layout, found by resource
 * id. Every listener forwards the clicked view to the activity's single onClick method. No fields
 * of the target are assigned, so unbind has nothing to clear. The activity tells the eight views
 * apart by id inside onClick.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class DynamicActivity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.DynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The "method 'onClick'" text only describes the binding in the error raised when this id is
    // missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.myIssueDynamic, "method 'onClick'");
    // The local view variable is reused for each lookup. Each listener captures target, not view,
    // so reassigning view afterwards does not change an earlier listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the view that was tapped, and its id selects the case in onClick.
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.myParticipationDynamic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.dynamicInform, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.myIssueTopic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.myParticipationTopic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.topicInform, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.myActivity, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.myDemand, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Empty because this binder stores no view references in the target.
   */
  @Override public void unbind(T target) {
  }
}
