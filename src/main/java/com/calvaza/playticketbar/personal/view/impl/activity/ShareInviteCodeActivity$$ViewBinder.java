/*
 * Binds the six views of the invite-code screen into the activity and wires the share button to
 * its onClick. The avatar, name, profession, VIP badge, code text and QR image are looked up as
 * required views and cast to their field types. The share button's listener is debounced. unbind
 * nulls every bound field but leaves the button's listener in place.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class ShareInviteCodeActivity$$ViewBinder<T extends ShareInviteCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_indicator, "field 'imageIndicator'");
    target.imageIndicator = finder.castView(view, R.id.image_indicator, "field 'imageIndicator'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.profession, "field 'profession'");
    target.profession = finder.castView(view, R.id.profession, "field 'profession'");
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.img_show_code, "field 'imgShowCode'");
    target.imgShowCode = finder.castView(view, R.id.img_show_code, "field 'imgShowCode'");
    // The button is found only to attach the listener, so no field keeps it.
    // DebouncingOnClickListener filters rapid repeated taps before calling onClick.
    view = finder.findRequiredView(source, R.id.btn_shrae_userQercode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to views of the old layout.
    target.imageIndicator = null;
    target.name = null;
    target.profession = null;
    target.vip = null;
    target.code = null;
    target.imgShowCode = null;
  }
}
