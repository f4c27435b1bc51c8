/*
 * Binds nine views of the receiver-picker screen onto the activity's fields by resource id, and
 * routes taps on the confirm button to the activity's onClick. bind looks up each view with
 * findRequiredView, casts it to the field's type and assigns it. unbind sets all nine fields back
 * to null. A missing id stops binding with a message that names the field, and for the confirm
 * button it also names the click method.
 */
package com.calvaza.playticketbar.contact.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.ClearEditText;

public class ChooseReceiverActivity$$ViewBinder<T extends ChooseReceiverActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_importcustm, "field 'mLvImportcustm'");
    target.mLvImportcustm = finder.castView(view, R.id.lv_importcustm, "field 'mLvImportcustm'");
    view = finder.findRequiredView(source, R.id.rv_improt, "field 'mRvImprot'");
    target.mRvImprot = finder.castView(view, R.id.rv_improt, "field 'mRvImprot'");
    // The description mentions both the field and onClick because this single view supplies the
    // field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'mBtSure' and method 'onClick'");
    target.mBtSure = finder.castView(view, R.id.bt_sure, "field 'mBtSure'");
    // DebouncingOnClickListener ignores rapid repeated taps, so the confirm action does not run
    // twice from a double tap. Each accepted tap is passed on to target.onClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_seek, "field 'ctSeek'");
    target.ctSeek = finder.castView(view, R.id.ct_seek, "field 'ctSeek'");
    view = finder.findRequiredView(source, R.id.searchevent2, "field 'searchevent2'");
    target.searchevent2 = finder.castView(view, R.id.searchevent2, "field 'searchevent2'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same nine fields that bind assigned. The click listener stays on the button view,
    // which is no longer referenced from here.
    target.mLvImportcustm = null;
    target.mRvImprot = null;
    target.mBtSure = null;
    target.ctSeek = null;
    target.searchevent2 = null;
    target.tvCancle = null;
    target.lvSearch = null;
    target.llSearch = null;
    target.llContent = null;
  }
}
