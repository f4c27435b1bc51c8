/*
 * Binds GroupHolder's three fields for ButterKnife: the group image, the group-name text and the
 * divider xian. Each is looked up by id and must exist, and unbind sets all three back to null.
 */
package com.calvaza.playticketbar.contact.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class GroupHolder$$ViewBinder<T extends GroupHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.freco_ic, "field 'mFrecoIc'");
        target.mFrecoIc = finder.castView(view, R.id.freco_ic, "field 'mFrecoIc'");
        view = finder.findRequiredView(source, R.id.tv_groupname, "field 'mTvGroupname'");
        target.mTvGroupname = finder.castView(view, R.id.tv_groupname, "field 'mTvGroupname'");
        // xian is stored as a plain View with no cast, so any widget type under that id is
        // accepted.
        view = finder.findRequiredView(source, R.id.xian, "field 'xian'");
        target.xian = view;
    }

    @Override
    public void unbind(T target) {
        target.mFrecoIc = null;
        target.mTvGroupname = null;
        target.xian = null;
    }
}
