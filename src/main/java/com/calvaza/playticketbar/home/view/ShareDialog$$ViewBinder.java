/*
 * Binds the dialog's image, content text and message edit fields to views looked up by id, and
 * sends clicks on the cancel and ok views to the target's OnClick. bind must run after the layout
 * is inflated, because every lookup is required and a missing id fails there. unbind clears the
 * three fields but leaves the click listeners on the views.
 */
package com.calvaza.playticketbar.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (SimpleDraweeView) finder.castView(view, R.id.img, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'contentTv'");
        target.contentTv = (TextView) finder.castView(view, R.id.content, "field 'contentTv'");
        view = (View) finder.findRequiredView(source, R.id.message, "field 'messageEdt'");
        target.messageEdt = (EditText) finder.castView(view, R.id.message, "field 'messageEdt'");
        // Both buttons share one handler, which tells them apart by view id. The debouncing
        // listener runs only one of two taps in quick succession.
        view = (View) finder.findRequiredView(source, R.id.cancel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ok, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.contentTv = null;
        target.messageEdt = null;
    }
}
