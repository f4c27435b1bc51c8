/*
 * Binds the seven views of the friend-picker screen. bind looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the target activity. unbind sets the same
 * seven fields back to null. Each lookup uses findRequiredView, so a layout without one of these
 * ids stops binding with a message that names the field.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.base.widget.QuickIndexBar;

public class ChooseFriendActivity$$ViewBinder<T extends ChooseFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each lookup is only used to name the field in the error when the view
    // is absent or of the wrong type.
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
    target.contactLv = null;
    target.mQib = null;
    target.ctSeek = null;
    target.tvCancle = null;
    target.lvSearch = null;
    target.llSearch = null;
    target.rlContent = null;
  }
}
