/*
 * Connects the three view fields of GroupChatQrCodeActivity to views found by id in the given
 * source. It also sends taps on the share button to the activity's onClick through a debouncing
 * listener. bind must run before those fields are used. unbind clears the three fields but leaves
 * the click listener on the button.
 */
package com.calvaza.playticketbar.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class GroupChatQrCodeActivity$$ViewBinder<T extends GroupChatQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the field or method being bound, so a missing id can be
    // traced to its binding.
    view = finder.findRequiredView(source, R.id.image_indicator_GroupChat, "field 'imageIndicator'");
    target.imageIndicator =(SimpleDraweeView) finder.castView(view, R.id.image_indicator_GroupChat, "field 'imageIndicator'");
    view = finder.findRequiredView(source, R.id.GroupChat_name, "field 'name'");
    target.name =(TextView) finder.castView(view, R.id.GroupChat_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.img_show_code, "field 'imgShowCode'");
    target.imgShowCode =(ImageView) finder.castView(view, R.id.img_show_code, "field 'imgShowCode'");
    view = finder.findRequiredView(source, R.id.btn_shrae_GroupChatQercode, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view p0 is ignored because the activity's onClick takes no arguments.
          target.onClick(
          );
        }
      });
  }

  @Override
  public void unbind(final T target) {
    target.imageIndicator = null;
    target.name = null;
    target.imgShowCode = null;
  }
}
