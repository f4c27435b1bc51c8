/*
 * Wires the authentication screen's views to its fields and its click handler. bind looks up each
 * required view in the source by id and casts it into the matching field on the target. For the
 * five tappable views it also attaches a debouncing listener that forwards to the target's single
 * onClick. unbind nulls the same eleven fields, so bind must run before anything reads them and
 * they must not be used after unbind.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class Authentication_Activity$$ViewBinder<T extends Authentication_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so a layout missing any of these ids makes the finder fail at
   * this point rather than leave a null field. The quoted description names the field in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_indicator, "field 'imageIndicator'");
    target.imageIndicator = finder.castView(view, R.id.image_indicator, "field 'imageIndicator'");
    view = finder.findRequiredView(source, R.id.gth, "field 'gth'");
    target.gth = finder.castView(view, R.id.gth, "field 'gth'");
    view = finder.findRequiredView(source, R.id.autok, "field 'autok'");
    target.autok = finder.castView(view, R.id.autok, "field 'autok'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    // img1, img2, add, edit and next share one handler, and the target's onClick tells them apart
    // by view id. The debouncing listener drops rapid repeat taps that arrive before the previous
    // click has been handled.
    view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'onClick'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img2, "field 'img2' and method 'onClick'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind. The click listeners already attached to the views are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.imageIndicator = null;
    target.gth = null;
    target.autok = null;
    target.name = null;
    target.text = null;
    target.vip = null;
    target.img1 = null;
    target.img2 = null;
    target.add = null;
    target.edit = null;
    target.next = null;
  }
}
