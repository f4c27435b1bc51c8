/*
 * Fills the six view fields of RedRecordAdapdter.ViewHolder from a row view, and clears them
 * again. bind finds each id in source with findRequiredView, which names the field in its failure
 * message when the id is absent, and then casts the view to the field's declared type. unbind sets
 * the same six fields to null, so the holder stops referencing the row's views.
 */
package com.calvaza.playticketbar.message.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class RedRecordAdapdter$ViewHolder$$ViewBinder<T extends RedRecordAdapdter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.pin, "field 'pin'");
        target.pin = finder.castView(view, R.id.pin, "field 'pin'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = (View) finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = finder.castView(view, R.id.num, "field 'num'");
        view = (View) finder.findRequiredView(source, R.id.istimeout, "field 'istimeout'");
        target.istimeout = finder.castView(view, R.id.istimeout, "field 'istimeout'");
    }

    @Override public void unbind(T target) {
        target.name = null;
        target.pin = null;
        target.time = null;
        target.money = null;
        target.num = null;
        target.istimeout = null;
    }
}
