/*
 * Binds the fields of ChooseReceiverAdapter.ViewHolder to their views: bind finds each id in the
 * source view, casts it to the field's type and assigns it, while unbind nulls all eight fields so
 * the holder no longer references the views. findRequiredView fails with the quoted field
 * description if an id is missing, so the row layout must contain every one of these ids.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ChooseReceiverAdapter$ViewHolder$$ViewBinder<T extends ChooseReceiverAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_selected1, "field 'mIvSelected'");
        target.mIvSelected = finder.castView(view, R.id.iv_selected1, "field 'mIvSelected'");
        view = finder.findRequiredView(source, R.id.fre_contact_icon, "field 'mFreContactIcon'");
        target.mFreContactIcon = finder.castView(view, R.id.fre_contact_icon, "field 'mFreContactIcon'");
        view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
        target.mTvContact = finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
        view = finder.findRequiredView(source, R.id.tv_contact_dec, "field 'mTvContactDec'");
        target.mTvContactDec = finder.castView(view, R.id.tv_contact_dec, "field 'mTvContactDec'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.iv_contact_vip, "field 'mIvContactVip'");
        target.mIvContactVip = finder.castView(view, R.id.iv_contact_vip, "field 'mIvContactVip'");
        view = finder.findRequiredView(source, R.id.iv_cake, "field 'mIvCake'");
        target.mIvCake = finder.castView(view, R.id.iv_cake, "field 'mIvCake'");
        view = finder.findRequiredView(source, R.id.xian, "field 'xian'");
        // xian is kept as a plain View, so it is assigned without a cast.
        target.xian = view;
    }

    @Override public void unbind(T target) {
        target.mIvSelected = null;
        target.mFreContactIcon = null;
        target.mTvContact = null;
        target.mTvContactDec = null;
        target.mTvBirthday = null;
        target.mIvContactVip = null;
        target.mIvCake = null;
        target.xian = null;
    }
}
