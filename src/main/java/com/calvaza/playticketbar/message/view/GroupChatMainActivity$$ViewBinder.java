/*
 * Binds a GroupChatMainActivity's views to its fields and sends clicks on five of those views to
 * its single OnClick method. bind finds each view by id in the given source, casts it to the
 * field's declared type and stores it on the target. unbind later nulls the same twelve fields.
 * bind must run before any code reads those fields.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class GroupChatMainActivity$$ViewBinder<T extends GroupChatMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView. A layout missing any of these ids fails here with
   * the quoted description naming the field or method, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.txt_title, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.edit_layout, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.other_layout, "field 'otherLayout'");
    target.otherLayout = finder.castView(view, R.id.other_layout, "field 'otherLayout'");
    view = finder.findRequiredView(source, R.id.forum_tv, "field 'forumTv'");
    target.forumTv = finder.castView(view, R.id.forum_tv, "field 'forumTv'");
    view = finder.findRequiredView(source, R.id.activity_tv, "field 'activityTv'");
    target.activityTv = finder.castView(view, R.id.activity_tv, "field 'activityTv'");
    view = finder.findRequiredView(source, R.id.message_edit, "field 'chatEdt'");
    target.chatEdt = finder.castView(view, R.id.message_edit, "field 'chatEdt'");
    view = finder.findRequiredView(source, R.id.bn_send, "field 'send'");
    target.send = finder.castView(view, R.id.bn_send, "field 'send'");
    view = finder.findRequiredView(source, R.id.fl_keyboard, "field 'flKeyboard'");
    target.flKeyboard = finder.castView(view, R.id.fl_keyboard, "field 'flKeyboard'");
    view = finder.findRequiredView(source, R.id.more_grid, "field 'moreGrid'");
    target.moreGrid = finder.castView(view, R.id.more_grid, "field 'moreGrid'");
    // The forum, activity and edit_toogle views are both stored and given a click listener.
    // DebouncingOnClickListener ignores a click that follows too closely on one already delivered,
    // so a fast double tap reaches OnClick once.
    view = finder.findRequiredView(source, R.id.forum, "field 'getEditLayout' and method 'OnClick'");
    target.getEditLayout = finder.castView(view, R.id.forum, "field 'getEditLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity, "field 'relativeLayout_activity' and method 'OnClick'");
    target.relativeLayout_activity = finder.castView(view, R.id.activity, "field 'relativeLayout_activity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_toogle, "field 'edit_toogle' and method 'OnClick'");
    target.edit_toogle = finder.castView(view, R.id.edit_toogle, "field 'edit_toogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The back and img_right views get no field. They are only wired to OnClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the twelve field references are cleared. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.groupName = null;
    target.editLayout = null;
    target.otherLayout = null;
    target.forumTv = null;
    target.activityTv = null;
    target.chatEdt = null;
    target.send = null;
    target.flKeyboard = null;
    target.moreGrid = null;
    target.getEditLayout = null;
    target.relativeLayout_activity = null;
    target.edit_toogle = null;
  }
}
