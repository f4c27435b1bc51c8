/*
 * Connects the activity's view fields to their layout views and its single click handler to six
 * tappable views. bind finds each required view under source by id, casts it to the field's
 * declared type and stores it on the target. It then gives each of six views a debouncing listener
 * that forwards to target.onClick, which tells them apart by view id. unbind clears the fifteen
 * view fields, and it does not remove the listeners that bind attached.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class HandAddCmDetailsActivity$$ViewBinder<T extends com.calvaza.playticketbar.contact.view.HandAddCmDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description text when the id is missing under
   * source, so every id listed here must exist in the activity's layout. castView then narrows the
   * found View to the type of the field it is assigned to, for example SimpleDraweeView for
   * imageIndicator.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.image_indicator, "field 'imageIndicator'");
    target.imageIndicator = finder.castView(view, R.id.image_indicator, "field 'imageIndicator'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.trade, "field 'trade'");
    target.trade = finder.castView(view, R.id.trade, "field 'trade'");
    view = finder.findRequiredView(source, R.id.fgfg, "field 'fgfg'");
    target.fgfg = finder.castView(view, R.id.fgfg, "field 'fgfg'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.dfdf, "field 'dfdf'");
    target.dfdf = finder.castView(view, R.id.dfdf, "field 'dfdf'");
    // Here the field name and the layout id differ: job reads R.id.zhiwei, and email below reads
    // R.id.eamin. Renaming the field or the id means changing this line and the matching @Bind in
    // the activity together.
    view = finder.findRequiredView(source, R.id.zhiwei, "field 'job'");
    target.job = finder.castView(view, R.id.zhiwei, "field 'job'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.native1, "field 'native1'");
    target.native1 = finder.castView(view, R.id.native1, "field 'native1'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.eamin, "field 'email'");
    target.email = finder.castView(view, R.id.eamin, "field 'email'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // From here on no views are stored; only listeners are attached. All six call the same
    // target.onClick with the tapped view. The debouncing wrapper drops a tap that arrives while
    // the previous one is still being handled, so a quick double tap opens a dialog or picker only
    // once.
    view = finder.findRequiredView(source, R.id.headview, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sexSelect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthdaySelect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.induSelect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectAre, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homeSelectAre, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields set in bind, so the activity no longer holds its views. The
   * six click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.imageIndicator = null;
    target.name = null;
    target.sex = null;
    target.birthday = null;
    target.trade = null;
    target.fgfg = null;
    target.company = null;
    target.dfdf = null;
    target.job = null;
    target.area = null;
    target.native1 = null;
    target.phone = null;
    target.email = null;
    target.etRemark = null;
  }
}
