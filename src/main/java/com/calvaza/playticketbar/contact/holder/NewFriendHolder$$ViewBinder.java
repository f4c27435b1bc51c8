/*
 * Binds NewFriendHolder's twelve fields for ButterKnife when BasicHolder's constructor calls
 * ButterKnife.bind. Each id is looked up as a required view and cast to the field's widget type,
 * except xian, which is kept as a plain View. No click listeners are attached here, because
 * NewFriendHolder sets its own in bindData. unbind sets the same twelve fields back to null.
 */
package com.calvaza.playticketbar.contact.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class NewFriendHolder$$ViewBinder<T extends NewFriendHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted description. item_newfriend
        // must therefore hold all twelve ids, including tv_from and contact_ll, which lack the
        // newf_ prefix.
        view = finder.findRequiredView(source, R.id.newf_freco_ic, "field 'newfFrecoIc'");
        target.newfFrecoIc = finder.castView(view, R.id.newf_freco_ic, "field 'newfFrecoIc'");
        view = finder.findRequiredView(source, R.id.newf_tv_name, "field 'newfTvName'");
        target.newfTvName = finder.castView(view, R.id.newf_tv_name, "field 'newfTvName'");
        view = finder.findRequiredView(source, R.id.newf_tv_firm, "field 'newfTvFirm'");
        target.newfTvFirm = finder.castView(view, R.id.newf_tv_firm, "field 'newfTvFirm'");
        view = finder.findRequiredView(source, R.id.newf_iv_isvip, "field 'newfIvIsvip'");
        target.newfIvIsvip = finder.castView(view, R.id.newf_iv_isvip, "field 'newfIvIsvip'");
        view = finder.findRequiredView(source, R.id.newf_tv_from, "field 'newfTvFrom'");
        target.newfTvFrom = finder.castView(view, R.id.newf_tv_from, "field 'newfTvFrom'");
        view = finder.findRequiredView(source, R.id.newf_bt_ignore, "field 'newfBtIgnore'");
        target.newfBtIgnore = finder.castView(view, R.id.newf_bt_ignore, "field 'newfBtIgnore'");
        view = finder.findRequiredView(source, R.id.newf_bt_agree, "field 'newfBtAgree'");
        target.newfBtAgree = finder.castView(view, R.id.newf_bt_agree, "field 'newfBtAgree'");
        view = finder.findRequiredView(source, R.id.newf_bt_add, "field 'newfBtAdd'");
        target.newfBtAdd = finder.castView(view, R.id.newf_bt_add, "field 'newfBtAdd'");
        view = finder.findRequiredView(source, R.id.newf_tv_isadded, "field 'newfTvIsadded'");
        target.newfTvIsadded = finder.castView(view, R.id.newf_tv_isadded, "field 'newfTvIsadded'");
        // mTvFrom is the label shown before newfTvFrom; NewFriendHolder rewrites its text for
        // group-join requests.
        view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
        target.mTvFrom = finder.castView(view, R.id.tv_from, "field 'mTvFrom'");
        view = finder.findRequiredView(source, R.id.contact_ll, "field 'mContactLl'");
        // Cast to LinearLayout, so a different container type under contact_ll fails at bind time.
        target.mContactLl = finder.castView(view, R.id.contact_ll, "field 'mContactLl'");
        view = finder.findRequiredView(source, R.id.xian, "field 'xian'");
        target.xian = view;
    }

    /**
     * Clears references only; the views keep any listeners NewFriendHolder set on them.
     */
    @Override
    public void unbind(T target) {
        target.newfFrecoIc = null;
        target.newfTvName = null;
        target.newfTvFirm = null;
        target.newfIvIsvip = null;
        target.newfTvFrom = null;
        target.newfBtIgnore = null;
        target.newfBtAgree = null;
        target.newfBtAdd = null;
        target.newfTvIsadded = null;
        target.mTvFrom = null;
        target.mContactLl = null;
        target.xian = null;
    }
}
