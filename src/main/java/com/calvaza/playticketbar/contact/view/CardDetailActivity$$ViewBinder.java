/*
 * Connects the card detail activity's view fields to the views in its layout and sends clicks on
 * four row layouts to the activity's onClick. bind looks up each id under source through the
 * ButterKnife Finder, requires the view to exist, casts it to the field's type and stores it on
 * target. unbind sets every one of those fields back to null. bind must run after the layout is
 * inflated, because findRequiredView fails when an id is absent; the quoted description strings
 * only appear in that failure message.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

/**
 * T is bounded by CardDetailActivity so the binder can assign its package-visible fields directly,
 * without reflection.
 */
public class CardDetailActivity$$ViewBinder<T extends com.calvaza.playticketbar.contact.view.CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so for the four row layouts it still holds the found
    // view when the click listener is attached after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.freco_big, "field 'frecoBig'");
    target.frecoBig = finder.castView(view, R.id.freco_big, "field 'frecoBig'");
    view = finder.findRequiredView(source, R.id.freco_small, "field 'frecoSmall'");
    target.frecoSmall = finder.castView(view, R.id.freco_small, "field 'frecoSmall'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.phone1, "field 'phone1'");
    target.phone1 = finder.castView(view, R.id.phone1, "field 'phone1'");
    view = finder.findRequiredView(source, R.id.phone2, "field 'phone2'");
    target.phone2 = finder.castView(view, R.id.phone2, "field 'phone2'");
    // The description names both the field and the click method, so a missing ll_phone2 reports
    // both uses.
    view = finder.findRequiredView(source, R.id.ll_phone2, "field 'll_phone2' and method 'onClick'");
    target.ll_phone2 = finder.castView(view, R.id.ll_phone2, "field 'll_phone2'");
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through unchanged, which lets the shared onClick tell the
          // four rows apart by id.
          target.onClick(p0
          );
        }
      });
    // ll_phone1, ll_mobile2 and ll_mobile1 follow the same pattern: bind the field, then route
    // clicks to the same onClick.
    view = finder.findRequiredView(source, R.id.ll_phone1, "field 'll_phone1' and method 'onClick'");
    target.ll_phone1 = finder.castView(view, R.id.ll_phone1, "field 'll_phone1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mobile2, "field 'll_mobile2' and method 'onClick'");
    target.ll_mobile2 = finder.castView(view, R.id.ll_mobile2, "field 'll_mobile2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mobile1, "field 'll_mobile1' and method 'onClick'");
    target.ll_mobile1 = finder.castView(view, R.id.ll_mobile1, "field 'll_mobile1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0
          );
        }
      });
    // The remaining text fields are only bound and get no listener here.
    view = finder.findRequiredView(source, R.id.mobile1, "field 'mobile1'");
    target.mobile1 = finder.castView(view, R.id.mobile1, "field 'mobile1'");
    view = finder.findRequiredView(source, R.id.mobile2, "field 'mobile2'");
    target.mobile2 = finder.castView(view, R.id.mobile2, "field 'mobile2'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.company1, "field 'company1'");
    target.company1 = finder.castView(view, R.id.company1, "field 'company1'");
    view = finder.findRequiredView(source, R.id.website, "field 'website'");
    target.website = finder.castView(view, R.id.website, "field 'website'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
  }

  /**
   * Nulling each field drops the activity's references to the old view tree. The listeners set in
   * bind stay on those views, which are discarded along with the layout.
   */
  @Override
  public void unbind(T target) {
    target.frecoBig = null;
    target.frecoSmall = null;
    target.name = null;
    target.job = null;
    target.company = null;
    target.phone1 = null;
    target.phone2 = null;
    target.ll_phone2 = null;
    target.ll_phone1 = null;
    target.ll_mobile2 = null;
    target.ll_mobile1 = null;
    target.mobile1 = null;
    target.mobile2 = null;
    target.email = null;
    target.company1 = null;
    target.website = null;
    target.address = null;
  }
}
