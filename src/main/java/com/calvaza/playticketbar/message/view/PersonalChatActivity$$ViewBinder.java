/*
 * Connects PersonalChatActivity's layout to its fields and its click handler. bind looks up each
 * view by id in source, casts it to the declared field type, and stores it in target. It also
 * attaches debounced click listeners, so bn_send, img_left and img_right all end up in
 * target.OnClick. unbind nulls the same seven fields and leaves the listeners on the views.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class PersonalChatActivity$$ViewBinder<T extends PersonalChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from source, so every
   * id here must exist in the layout. castView reports with the same kind of text when the view
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_edit, "field 'chatEdt'");
    target.chatEdt = finder.castView(view, R.id.chat_edit, "field 'chatEdt'");
    view = finder.findRequiredView(source, R.id.chat_add, "field 'chatMore'");
    target.chatMore = finder.castView(view, R.id.chat_add, "field 'chatMore'");
    view = finder.findRequiredView(source, R.id.chat_expression, "field 'chatExpression'");
    target.chatExpression = finder.castView(view, R.id.chat_expression, "field 'chatExpression'");
    // bn_send is both a field and a click target, so the one lookup fills send and then gets the
    // listener.
    view = finder.findRequiredView(source, R.id.bn_send, "field 'send' and method 'OnClick'");
    target.send = finder.castView(view, R.id.bn_send, "field 'send'");
    // DebouncingOnClickListener ignores repeat clicks until the main loop has moved on, so a quick
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_grid, "field 'moreGrid'");
    target.moreGrid = finder.castView(view, R.id.more_grid, "field 'moreGrid'");
    view = finder.findRequiredView(source, R.id.fl_emotionview, "field 'emotionView'");
    target.emotionView = finder.castView(view, R.id.fl_emotionview, "field 'emotionView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    // img_left and img_right have no fields, only listeners, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.img_left, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.chatEdt = null;
    target.chatMore = null;
    target.chatExpression = null;
    target.send = null;
    target.moreGrid = null;
    target.emotionView = null;
    target.listView = null;
  }
}
