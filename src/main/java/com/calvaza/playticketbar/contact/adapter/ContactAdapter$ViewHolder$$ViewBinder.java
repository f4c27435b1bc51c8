/*
 * Wires the contact list row's holder to its views and lets it go again. bind takes each of the
 * eight views by resource id from source through the Finder, casts it to the field's type and
 * stores it on the target. unbind sets those same eight fields back to null. The quoted field name
 * passed with each lookup is the description ButterKnife puts in its error when a required id is
 * absent from the row layout.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class ContactAdapter$ViewHolder$$ViewBinder<T extends ContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{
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
        // The field is a plain View, so the found view is stored as is with no cast.
        view = finder.findRequiredView(source, R.id.xian, "field 'xian'");
        target.xian = view;
        view = finder.findRequiredView(source, R.id.ll_firstle, "field 'llfirstle'");
        target.llfirstle = finder.castView(view, R.id.ll_firstle, "field 'llfirstle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row views, so the holder no
        // longer keeps them.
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
