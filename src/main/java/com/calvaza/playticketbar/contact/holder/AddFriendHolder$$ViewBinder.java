/*
 * Connects AddFriendHolder to its inflated row for ButterKnife. BasicHolder's constructor calls
 * ButterKnife.bind, which runs bind, so the fields are set before bindData is ever called. bind
 * looks up seven views by id and casts each into its holder field. Five of those views also get a
 * click listener that forwards to the holder's single onClick. unbind clears the same seven
 * fields.
 */
package com.calvaza.playticketbar.contact.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class AddFriendHolder$$ViewBinder<T extends AddFriendHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent from the
        // layout, so a layout missing any of these ids cannot be bound. castView reports the same
        // way when the view is not the field's widget type.
        view = finder.findRequiredView(source, R.id.freco_ic, "field 'mFrecoIc' and method 'onClick'");
        target.mFrecoIc = finder.castView(view, R.id.freco_ic, "field 'mFrecoIc'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled. It then calls the shared onClick, which tells the views apart by getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_firm, "field 'mTvFirm' and method 'onClick'");
        target.mTvFirm = finder.castView(view, R.id.tv_firm, "field 'mTvFirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_isvip, "field 'mIvIsvip' and method 'onClick'");
        target.mIvIsvip = finder.castView(view, R.id.iv_isvip, "field 'mIvIsvip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The location and job views get no listener, matching their absence from the holder's
        // @OnClick id list.
        view = finder.findRequiredView(source, R.id.tv_where, "field 'mTvWhere'");
        target.mTvWhere = finder.castView(view, R.id.tv_where, "field 'mTvWhere'");
        view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvJob'");
        target.mTvJob = finder.castView(view, R.id.tv_job, "field 'mTvJob'");
        view = finder.findRequiredView(source, R.id.bt_add, "field 'mBtAdd' and method 'onClick'");
        target.mBtAdd = finder.castView(view, R.id.bt_add, "field 'mBtAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mFrecoIc = null;
        target.mTvName = null;
        target.mTvFirm = null;
        target.mIvIsvip = null;
        target.mTvWhere = null;
        target.mTvJob = null;
        target.mBtAdd = null;
    }
}
