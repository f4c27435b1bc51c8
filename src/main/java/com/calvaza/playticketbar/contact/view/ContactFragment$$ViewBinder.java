/*
 * Connects the fragment's seven view fields to views in its layout and releases them again. bind
 * looks up each id in source through the finder and casts the view into the matching field, and
 * unbind sets the same seven fields back to null so the fragment no longer holds those views.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field for the finder's error report when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.contact_lv, "field 'contactLv'");
    target.contactLv = finder.castView(view, R.id.contact_lv, "field 'contactLv'");
    view = finder.findRequiredView(source, R.id.qib, "field 'mQib'");
    target.mQib = finder.castView(view, R.id.qib, "field 'mQib'");
    view = finder.findRequiredView(source, R.id.ct_seek, "field 'ctSeek'");
    target.ctSeek = finder.castView(view, R.id.ct_seek, "field 'ctSeek'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    // This list must name exactly the fields assigned in bind; a field left out here would keep
    // its view after unbind.
    target.contactLv = null;
    target.mQib = null;
    target.ctSeek = null;
    target.tvCancle = null;
    target.lvSearch = null;
    target.llSearch = null;
    target.rlContent = null;
  }
}
