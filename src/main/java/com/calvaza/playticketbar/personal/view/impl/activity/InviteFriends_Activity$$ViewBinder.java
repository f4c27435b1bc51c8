/*
 * Wires the invite-friends screen to the activity's fields. bind looks up four required views by
 * id, casts each into its matching field on the target, then attaches a debounced click listener
 * to the share button that calls target.onClick(). unbind sets those four fields back to null so
 * the target no longer holds them.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class InviteFriends_Activity$$ViewBinder<T extends InviteFriends_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.img_invite_code, "field 'imgInviteCode'");
    target.imgInviteCode = finder.castView(view, R.id.img_invite_code, "field 'imgInviteCode'");
    view = finder.findRequiredView(source, R.id.text_invite_code, "field 'textInviteCode'");
    target.textInviteCode = finder.castView(view, R.id.text_invite_code, "field 'textInviteCode'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.shareInvite, "method 'onClick'");
    // Debouncing keeps quick repeated taps from each triggering onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgInviteCode = null;
    target.textInviteCode = null;
    target.content = null;
    target.name = null;
  }
}
