/*
 * Binds the nine row views of an ImportContactAdapter row to its ViewHolder fields by resource id,
 * and clears them again. The ViewHolder constructor triggers bind through ButterKnife.bind, and
 * unbind drops the references.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class ImportContactAdapter$ViewHolder$$ViewBinder<T extends ImportContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the row
    // layout, so a renamed or removed id breaks inflation at the first bind instead of leaving a
    // null field.
    view = (View) finder.findRequiredView(source, R.id.import_freco_ic, "field 'mImportFrecoIc'");
    target.mImportFrecoIc = finder.castView(view, R.id.import_freco_ic, "field 'mImportFrecoIc'");
    view = (View) finder.findRequiredView(source, R.id.import_tv_name, "field 'mImportTvName'");
    target.mImportTvName = finder.castView(view, R.id.import_tv_name, "field 'mImportTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_wqbname, "field 'mTvWqbname'");
    target.mTvWqbname = finder.castView(view, R.id.tv_wqbname, "field 'mTvWqbname'");
    view = (View) finder.findRequiredView(source, R.id.import_bt_invite, "field 'mImportBtInvite'");
    target.mImportBtInvite = finder.castView(view, R.id.import_bt_invite, "field 'mImportBtInvite'");
    view = (View) finder.findRequiredView(source, R.id.import_bt_add, "field 'mImportBtAdd'");
    target.mImportBtAdd = finder.castView(view, R.id.import_bt_add, "field 'mImportBtAdd'");
    view = (View) finder.findRequiredView(source, R.id.import_tv_added, "field 'mImportTvAdded'");
    target.mImportTvAdded = finder.castView(view, R.id.import_tv_added, "field 'mImportTvAdded'");
    view = (View) finder.findRequiredView(source, R.id.tv_firstle, "field 'mTvFirstle'");
    target.mTvFirstle = finder.castView(view, R.id.tv_firstle, "field 'mTvFirstle'");
    view = (View) finder.findRequiredView(source, R.id.xian, "field 'xian'");
    // xian is typed as plain View, so it takes the found view directly with no castView step.
    target.xian = view;
    view = (View) finder.findRequiredView(source, R.id.ll_firstle, "field 'llfirstle'");
    target.llfirstle = finder.castView(view, R.id.ll_firstle, "field 'llfirstle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, in the same order, so the holder stops referencing the
    // row's views; an added binding needs a matching line here.
    target.mImportFrecoIc = null;
    target.mImportTvName = null;
    target.mTvWqbname = null;
    target.mImportBtInvite = null;
    target.mImportBtAdd = null;
    target.mImportTvAdded = null;
    target.mTvFirstle = null;
    target.xian = null;
    target.llfirstle = null;
  }
}
