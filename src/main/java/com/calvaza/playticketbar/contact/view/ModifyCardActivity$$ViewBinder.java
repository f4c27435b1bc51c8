/*
 * Binds the twelve views of the card editing screen, one image view and eleven text fields, by id
 * into ModifyCardActivity's fields, and nulls each of them again on unbind.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ModifyCardActivity$$ViewBinder<T extends ModifyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up one id and casts it to the target field's type; a missing id or a type
    // mismatch fails at bind time with the quoted field name in the message, so a renamed layout
    // id has to match the id used here.
    view = finder.findRequiredView(source, R.id.freco_big, "field 'frecoBig'");
    target.frecoBig = finder.castView(view, R.id.freco_big, "field 'frecoBig'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.duty, "field 'duty'");
    target.duty = finder.castView(view, R.id.duty, "field 'duty'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phone2, "field 'phone2'");
    target.phone2 = finder.castView(view, R.id.phone2, "field 'phone2'");
    view = finder.findRequiredView(source, R.id.tel1, "field 'tel1'");
    target.tel1 = finder.castView(view, R.id.tel1, "field 'tel1'");
    view = finder.findRequiredView(source, R.id.tel2, "field 'tel2'");
    target.tel2 = finder.castView(view, R.id.tel2, "field 'tel2'");
    view = finder.findRequiredView(source, R.id.fax, "field 'fax'");
    target.fax = finder.castView(view, R.id.fax, "field 'fax'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.email1, "field 'email1'");
    target.email1 = finder.castView(view, R.id.email1, "field 'email1'");
    view = finder.findRequiredView(source, R.id.website, "field 'website'");
    target.website = finder.castView(view, R.id.website, "field 'website'");
  }

  /**
   * Setting every field to null drops the activity's references to the views after unbinding, so
   * any later access to these fields sees null.
   */
  @Override
  public void unbind(T target) {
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
