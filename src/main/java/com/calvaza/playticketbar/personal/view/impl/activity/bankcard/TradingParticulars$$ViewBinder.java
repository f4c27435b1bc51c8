/*
 * Binds the views of the trading-details screen to the fields of TradingParticulars, and clears
 * them again. bind looks up each of the fourteen ids in the source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate runs this binder.
 */
package com.calvaza.playticketbar.personal.view.impl.activity.bankcard;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class TradingParticulars$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.bankcard.TradingParticulars> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView throws when the id is not found in the source,
   * and the quoted description names the field in that error. castView then casts to the field
   * type, so a layout whose view has a different class fails at bind time rather than on first
   * use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameType, "field 'nameType'");
    target.nameType = finder.castView(view, R.id.nameType, "field 'nameType'");
    view = finder.findRequiredView(source, R.id.moneyType, "field 'moneyType'");
    target.moneyType = finder.castView(view, R.id.moneyType, "field 'moneyType'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.commodityame, "field 'commodityame'");
    target.commodityame = finder.castView(view, R.id.commodityame, "field 'commodityame'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.playType, "field 'playType'");
    target.playType = finder.castView(view, R.id.playType, "field 'playType'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.serialNumber, "field 'serialNumber'");
    target.serialNumber = finder.castView(view, R.id.serialNumber, "field 'serialNumber'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.activity_trading_particulars, "field 'activityTradingParticulars'");
    target.activityTradingParticulars = finder.castView(view, R.id.activity_trading_particulars, "field 'activityTradingParticulars'");
    view = finder.findRequiredView(source, R.id.playtride, "field 'playtride'");
    target.playtride = finder.castView(view, R.id.playtride, "field 'playtride'");
    view = finder.findRequiredView(source, R.id.playtypeNumber, "field 'playtypeNumber'");
    target.playtypeNumber = finder.castView(view, R.id.playtypeNumber, "field 'playtypeNumber'");
  }

  /**
   * Nulls every field that bind set, so the target stops referencing the views after unbinding.
   * The image and the two layouts are cleared along with the text views.
   */
  @Override public void unbind(T target) {
    target.nameType = null;
    target.moneyType = null;
    target.money = null;
    target.commodityame = null;
    target.name = null;
    target.type = null;
    target.time = null;
    target.playType = null;
    target.orderNumber = null;
    target.serialNumber = null;
    target.image = null;
    target.activityTradingParticulars = null;
    target.playtride = null;
    target.playtypeNumber = null;
  }
}
