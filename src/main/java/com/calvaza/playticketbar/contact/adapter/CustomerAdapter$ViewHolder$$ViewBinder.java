/*
 * Attaches and detaches the eight views of the customer list row's holder. bind finds each view by
 * resource id in source through the Finder, casts it to the field's type and assigns it to the
 * target. unbind nulls all of the same fields. Each lookup is passed the field's name, which
 * ButterKnife uses in its error when that id is missing from the row layout.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class CustomerAdapter$ViewHolder$$ViewBinder<T extends CustomerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_firstle, "field 'tvFirstle'");
        target.tvFirstle = finder.castView(view, R.id.tv_firstle, "field 'tvFirstle'");
        view = finder.findRequiredView(source, R.id.fre_contact_icon, "field 'freContactIcon'");
        target.freContactIcon = finder.castView(view, R.id.fre_contact_icon, "field 'freContactIcon'");
        view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
        target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
        view = finder.findRequiredView(source, R.id.tv_contact_dec, "field 'tvContactDec'");
        target.tvContactDec = finder.castView(view, R.id.tv_contact_dec, "field 'tvContactDec'");
        view = finder.findRequiredView(source, R.id.iv_contact_vip, "field 'ivContactVip'");
        target.ivContactVip = finder.castView(view, R.id.iv_contact_vip, "field 'ivContactVip'");
        view = finder.findRequiredView(source, R.id.contact_ll, "field 'contactLl'");
        target.contactLl = finder.castView(view, R.id.contact_ll, "field 'contactLl'");
        // The divider field is typed as View, so the found view goes in without a cast.
        view = finder.findRequiredView(source, R.id.xian, "field 'xian'");
        target.xian = view;
        view = finder.findRequiredView(source, R.id.ll_firstle, "field 'llfirstle'");
        target.llfirstle = finder.castView(view, R.id.ll_firstle, "field 'llfirstle'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null releases the row views the holder was pointing at.
        target.tvFirstle = null;
        target.freContactIcon = null;
        target.tvContact = null;
        target.tvContactDec = null;
        target.ivContactVip = null;
        target.contactLl = null;
        target.xian = null;
        target.llfirstle = null;
    }
}
