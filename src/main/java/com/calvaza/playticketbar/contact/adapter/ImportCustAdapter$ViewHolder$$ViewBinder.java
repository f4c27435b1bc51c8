/*
 * Binds the six row views of an ImportCustAdapter row to its ViewHolder fields by id, and nulls
 * them on unbind. The ViewHolder constructor calls bind through ButterKnife.bind.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class ImportCustAdapter$ViewHolder$$ViewBinder<T extends ImportCustAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The id iv_selected1 maps to mIvSelected; both this line and the @Bind annotation must change
    // together if the id is renamed.
    view = (View) finder.findRequiredView(source, R.id.iv_selected1, "field 'mIvSelected'");
    target.mIvSelected = finder.castView(view, R.id.iv_selected1, "field 'mIvSelected'");
    view = (View) finder.findRequiredView(source, R.id.fre_contact_icon, "field 'mFreContactIcon'");
    target.mFreContactIcon = finder.castView(view, R.id.fre_contact_icon, "field 'mFreContactIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
    view = (View) finder.findRequiredView(source, R.id.tv_contact_dec, "field 'mTvContactDec'");
    target.mTvContactDec = finder.castView(view, R.id.tv_contact_dec, "field 'mTvContactDec'");
    view = (View) finder.findRequiredView(source, R.id.iv_contact_vip, "field 'mIvContactVip'");
    target.mIvContactVip = finder.castView(view, R.id.iv_contact_vip, "field 'mIvContactVip'");
    // xian needs no cast because its field is a plain View.
    view = (View) finder.findRequiredView(source, R.id.xian, "field 'xian'");
    target.xian = view;
  }

  @Override
  public void unbind(T target) {
    // Releases each bound view reference so the holder no longer pins the row layout.
    target.mIvSelected = null;
    target.mFreContactIcon = null;
    target.mTvContact = null;
    target.mTvContactDec = null;
    target.mIvContactVip = null;
    target.xian = null;
  }
}
