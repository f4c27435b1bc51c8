/*
 * Wires AddGroupMemberActivity's views from the source. bind finds each required id and casts the
 * view into its field. It also gives bt_sure a click listener that calls the activity's onClick.
 * When an id is missing, findRequiredView fails with the description string that names the field.
 * unbind sets the nine fields back to null.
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

public class AddGroupMemberActivity$$ViewBinder<T extends AddGroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_importcustm, "field 'mLvImportcustm'");
    target.mLvImportcustm = finder.castView(view, R.id.lv_importcustm, "field 'mLvImportcustm'");
    view = finder.findRequiredView(source, R.id.rv_improt, "field 'mRvImprot'");
    target.mRvImprot = finder.castView(view, R.id.rv_improt, "field 'mRvImprot'");
    // The description names both the field and the onClick method, so a missing bt_sure reports
    // both bindings.
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'mBtSure' and method 'onClick'");
    target.mBtSure = finder.castView(view, R.id.bt_sure, "field 'mBtSure'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // on bt_sure should reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the bt_sure view
   * itself.
   */
  @Override public void unbind(T target) {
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
