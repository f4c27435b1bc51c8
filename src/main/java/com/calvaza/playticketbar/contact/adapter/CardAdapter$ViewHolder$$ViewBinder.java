/*
 * Binds the fields of CardAdapter.ViewHolder to their views: bind finds each id in the source
 * view, casts it to the field's type and stores it, and unbind nulls every field so the holder
 * stops referencing the views. findRequiredView fails with the quoted field description when an id
 * is absent, so every one of these ids must exist in the row layout.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class CardAdapter$ViewHolder$$ViewBinder<T extends CardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_firstle, "field 'tvFirstle'");
        target.tvFirstle = finder.castView(view, R.id.tv_firstle, "field 'tvFirstle'");
        view = finder.findRequiredView(source, R.id.freco_head, "field 'frecoHead'");
        target.frecoHead = finder.castView(view, R.id.freco_head, "field 'frecoHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
        target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.xian, "field 'xian'");
        // xian is a plain View field, so it is assigned without a cast.
        target.xian = view;
        view = finder.findRequiredView(source, R.id.ll_firstle, "field 'llfirstle'");
        target.llfirstle = finder.castView(view, R.id.ll_firstle, "field 'llfirstle'");
    }

    @Override public void unbind(T target) {
        target.tvFirstle = null;
        target.frecoHead = null;
        target.tvName = null;
        target.tvJob = null;
        target.tvCompany = null;
        target.xian = null;
        target.llfirstle = null;
    }
}
