/*
 * Binds AddBankCardInformation's views. bind finds each required view by id in the source, casts
 * it into the matching target field, and for banckType, clear, submit, timeSelect and tongyi it
 * also attaches a DebouncingOnClickListener. That listener forwards to target.onClick, which
 * branches on the view id. unbind nulls the same fourteen fields that bind set.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class AddBankCardInformation$$ViewBinder<T extends AddBankCardInformation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is stored in its field before the next
    // lookup overwrites it.
    View view1;
    // findRequiredView throws if the id is absent from the layout. The description names both the
    // field and the method, so the error points at whichever binding needs the view.
    view1 = finder.findRequiredView(source, R.id.banckType, "field 'banckType' and method 'onClick'");
    target.banckType = finder.castView(view1, R.id.banckType, "field 'banckType'");
    ((View) view1).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // creditCard, phone, time, nameType, imageView, name, type, identityCard and fistbank are
    // bound as fields only and get no click listener.
    view1 = finder.findRequiredView(source, R.id.creditCard, "field 'creditCard'");
    target.creditCard = finder.castView(view1, R.id.creditCard, "field 'creditCard'");
    view1 = finder.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = finder.castView(view1, R.id.clear, "field 'clear'");
    ((View) view1).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view1, R.id.submit, "field 'submit'");
    ((View) view1).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view1, R.id.phone, "field 'phone'");
    view1 = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view1, R.id.time, "field 'time'");
    view1 = finder.findRequiredView(source, R.id.timeSelect, "field 'timeSelect' and method 'onClick'");
    target.timeSelect = finder.castView(view1, R.id.timeSelect, "field 'timeSelect'");
    ((View) view1).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view1 = finder.findRequiredView(source, R.id.nameType, "field 'nameType'");
    target.nameType = finder.castView(view1, R.id.nameType, "field 'nameType'");
    view1 = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view1, R.id.imageView, "field 'imageView'");
    view1 = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view1, R.id.name, "field 'name'");
    view1 = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view1, R.id.type, "field 'type'");
    view1 = finder.findRequiredView(source, R.id.identityCard, "field 'identityCard'");
    target.identityCard = finder.castView(view1, R.id.identityCard, "field 'identityCard'");
    view1 = finder.findRequiredView(source, R.id.fistbank, "field 'fistbank'");
    target.fistbank = finder.castView(view1, R.id.fistbank, "field 'fistbank'");
    view1 = finder.findRequiredView(source, R.id.tongyi, "field 'tongyi' and method 'onClick'");
    target.tongyi = finder.castView(view1, R.id.tongyi, "field 'tongyi'");
    ((View) view1).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views, which go away with the
   * activity.
   */
  @Override
  public void unbind(T target) {
    target.banckType = null;
    target.creditCard = null;
    target.clear = null;
    target.submit = null;
    target.phone = null;
    target.time = null;
    target.timeSelect = null;
    target.nameType = null;
    target.imageView = null;
    target.name = null;
    target.type = null;
    target.identityCard = null;
    target.fistbank = null;
    target.tongyi = null;
  }
}
