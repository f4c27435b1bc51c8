/*
 * Shows a business card and wires up its share button. It binds the card activity's eight view
 * fields from the source layout, sets the share button's click handler to call the activity's
 * onClick, and sets those fields back to null on unbind. Each field is first looked up with
 * findRequiredView and then cast to the field's declared type with castView.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

// Generated code from Butter Knife. Do not modify!
public class UserQrCodeActivity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.UserQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the given field description when the id is missing
   * from the source, so every id listed here must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_indicator, "field 'imageIndicator'");
    target.imageIndicator = finder.castView(view, R.id.image_indicator, "field 'imageIndicator'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.profession, "field 'profession'");
    target.profession = finder.castView(view, R.id.profession, "field 'profession'");
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.yingxiangli, "field 'yingxiangli'");
    target.yingxiangli = finder.castView(view, R.id.yingxiangli, "field 'yingxiangli'");
    view = finder.findRequiredView(source, R.id.gaoyu, "field 'gaoyu'");
    target.gaoyu = finder.castView(view, R.id.gaoyu, "field 'gaoyu'");
    view = finder.findRequiredView(source, R.id.img_show_code, "field 'imgShowCode'");
    target.imgShowCode = finder.castView(view, R.id.img_show_code, "field 'imgShowCode'");
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    // The share button is looked up only to attach a listener; it gets no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_shrae_userQercode, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so a quick double tap opens one share dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the eight fields set in bind are cleared here; the click listener stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.imageIndicator = null;
    target.name = null;
    target.profession = null;
    target.vip = null;
    target.yingxiangli = null;
    target.gaoyu = null;
    target.imgShowCode = null;
    target.linear = null;
  }
}
