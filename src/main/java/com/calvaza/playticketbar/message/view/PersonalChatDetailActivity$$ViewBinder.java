/*
 * Binds PersonalChatDetailActivity's two switches, the group text view and the recycler by view
 * id, and routes clicks on the group view to the activity's onClick. bind must run after the
 * content view exists, because each lookup is required and fails if its id is absent.
 */
package com.calvaza.playticketbar.message.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.calvaza.playticketbar.R;

public class PersonalChatDetailActivity$$ViewBinder<T extends PersonalChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topMsg, "field 'topMsg'");
    target.topMsg = finder.castView(view, R.id.topMsg, "field 'topMsg'");
    view = finder.findRequiredView(source, R.id.notifyMsg, "field 'notifyMsg'");
    target.notifyMsg = finder.castView(view, R.id.notifyMsg, "field 'notifyMsg'");
    view = finder.findRequiredView(source, R.id.group, "field 'group' and method 'onClick'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    // The debouncing listener drops a click that follows too quickly after another, so rapid taps
    // open at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
  }

  /**
   * Clears the view references only; the click listener set in bind stays on the group view.
   */
  @Override public void unbind(T target) {
    target.topMsg = null;
    target.notifyMsg = null;
    target.group = null;
    target.recyclerView = null;
  }
}
