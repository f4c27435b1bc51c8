package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R.ViewIds;

/**
 * Binds the twelve card fields. findRequiredView throws if any id is missing from the layout.
 * castView fails if a view is not the field's declared type: SimpleDraweeView for the image and
 * ClearEditText for the rest.
 */
public class ModifyCardActivity$$ViewBinder<T extends ModifyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ViewIds.freco_big, "field 'frecoBig'");
    target.frecoBig = finder.castView(view, ViewIds.freco_big, "field 'frecoBig'");
    view = finder.findRequiredView(source, ViewIds.name, "field 'name'");
    target.name = finder.castView(view, ViewIds.name, "field 'name'");
    view = finder.findRequiredView(source, ViewIds.duty, "field 'duty'");
    target.duty = finder.castView(view, ViewIds.duty, "field 'duty'");
    view = finder.findRequiredView(source, ViewIds.company, "field 'company'");
    target.company = finder.castView(view, ViewIds.company, "field 'company'");
    view = finder.findRequiredView(source, ViewIds.phone, "field 'phone'");
    target.phone = finder.castView(view, ViewIds.phone, "field 'phone'");
    view = finder.findRequiredView(source, ViewIds.phone2, "field 'phone2'");
    target.phone2 = finder.castView(view, ViewIds.phone2, "field 'phone2'");
    view = finder.findRequiredView(source, ViewIds.tel1, "field 'tel1'");
    target.tel1 = finder.castView(view, ViewIds.tel1, "field 'tel1'");
    view = finder.findRequiredView(source, ViewIds.tel2, "field 'tel2'");
    target.tel2 = finder.castView(view, ViewIds.tel2, "field 'tel2'");
    view = finder.findRequiredView(source, ViewIds.fax, "field 'fax'");
    target.fax = finder.castView(view, ViewIds.fax, "field 'fax'");
    view = finder.findRequiredView(source, ViewIds.address, "field 'address'");
    target.address = finder.castView(view, ViewIds.address, "field 'address'");
    view = finder.findRequiredView(source, ViewIds.email1, "field 'email1'");
    target.email1 = finder.castView(view, ViewIds.email1, "field 'email1'");
    view = finder.findRequiredView(source, ViewIds.website, "field 'website'");
    target.website = finder.castView(view, ViewIds.website, "field 'website'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls every bound field so the activity no longer references its views. Reading a
    // field after this gives null.
    target.frecoBig = null;
    target.name = null;
    target.duty = null;
    target.company = null;
    target.phone = null;
    target.phone2 = null;
    target.tel1 = null;
    target.tel2 = null;
    target.fax = null;
    target.address = null;
    target.email1 = null;
    target.website = null;
  }
}
