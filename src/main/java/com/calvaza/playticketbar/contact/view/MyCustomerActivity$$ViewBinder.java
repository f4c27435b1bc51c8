/*
 * Connects the customer screen's layout views to the activity's fields, and clears those fields
 * again. bind looks up each id in source through the finder, with a description naming the field
 * for any lookup failure, and casts the view to the field's type. Only rl_search also gets a click
 * handler, which forwards to the activity's onClick. unbind nulls the same nine fields that bind
 * filled.
 */
package com.calvaza.playticketbar.contact.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.ClearEditText;

public class MyCustomerActivity$$ViewBinder<T extends MyCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myctm_tabl, "field 'mMyctmTabl'");
    target.mMyctmTabl = finder.castView(view, R.id.myctm_tabl, "field 'mMyctmTabl'");
    view = finder.findRequiredView(source, R.id.myctm_vp, "field 'mMyctmVp'");
    target.mMyctmVp = finder.castView(view, R.id.myctm_vp, "field 'mMyctmVp'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // The description also names onClick, because this view carries both a field and a click
    // method.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap opens the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_seek, "field 'ctSeek'");
    target.ctSeek = finder.castView(view, R.id.ct_seek, "field 'ctSeek'");
    view = finder.findRequiredView(source, R.id.searchevent, "field 'searchevent'");
    target.searchevent = finder.castView(view, R.id.searchevent, "field 'searchevent'");
    view = finder.findRequiredView(source, R.id.searchevent2, "field 'searchevent2'");
    target.searchevent2 = finder.castView(view, R.id.searchevent2, "field 'searchevent2'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; listeners already attached to the views are left
    // in place.
    target.mMyctmTabl = null;
    target.mMyctmVp = null;
    target.lvSearch = null;
    target.llContent = null;
    target.tvCancle = null;
    target.rlSearch = null;
    target.ctSeek = null;
    target.searchevent = null;
    target.searchevent2 = null;
  }
}
