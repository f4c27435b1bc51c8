/*
 * Connects the views of the demand detail layout to DemandDetailActivity's fields and wires its
 * top-right button to the activity's click handler. bind looks up each view id in source through
 * the ButterKnife Finder, casts it to the field's declared type and assigns it. It then attaches a
 * debouncing click listener to img_right that forwards to target.onClick. unbind sets the same
 * fields back to null, so the activity can use them only between bind and unbind.
 */
package com.calvaza.playticketbar.find.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.ExpandableTextView;

/**
 * Generic over T so the same binder serves DemandDetailActivity and any subclass; it writes the
 * package-visible fields directly rather than through setters.
 */
public class DemandDetailActivity$$ViewBinder<T extends com.calvaza.playticketbar.find.view.DemandDetailActivity> implements
        ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from source, and castView throws when the
     * found view is not of the expected type; each message carries the description string. A
     * layout change therefore crashes at bind time instead of leaving a null field to fail later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each assignment below overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.txt_demand_detail_title, "field 'txt_demand_detail_title'");
        target.txt_demand_detail_title = (TextView) finder.castView(view, R.id.txt_demand_detail_title, "field 'txt_demand_detail_title'");
        view = finder.findRequiredView(source, R.id.txt_demand_detail_lookcount, "field 'txt_demand_detail_lookcount'");
        target.txt_demand_detail_lookcount = (TextView) finder.castView(view, R.id.txt_demand_detail_lookcount, "field 'txt_demand_detail_lookcount'");
        view = finder.findRequiredView(source, R.id.txt_demand_detail_activeTime, "field 'txt_demand_detail_activeTime'");
        target.txt_demand_detail_activeTime = (TextView) finder.castView(view, R.id.txt_demand_detail_activeTime, "field 'txt_demand_detail_activeTime'");
        view = finder.findRequiredView(source, R.id.img_send_demand_useravator, "field 'img_send_demand_useravator'");
        target.img_send_demand_useravator = (SimpleDraweeView) finder.castView(view, R.id.img_send_demand_useravator, "field 'img_send_demand_useravator'");
        view = finder.findRequiredView(source, R.id.txt_send_demand_user_username, "field 'txt_send_demand_user_username'");
        target.txt_send_demand_user_username = (TextView) finder.castView(view, R.id.txt_send_demand_user_username, "field 'txt_send_demand_user_username'");
        view = finder.findRequiredView(source, R.id.txt_send_demand_user_company, "field 'txt_send_demand_user_company'");
        target.txt_send_demand_user_company = (TextView) finder.castView(view, R.id.txt_send_demand_user_company, "field 'txt_send_demand_user_company'");
        view = finder.findRequiredView(source, R.id.img_demandDeatil_isv, "field 'img_demandDeatil_isv'");
        target.img_demandDeatil_isv = (ImageView) finder.castView(view, R.id.img_demandDeatil_isv, "field 'img_demandDeatil_isv'");
        view = finder.findRequiredView(source, R.id.expand_denamd_content_text_view, "field 'expandableTextView'");
        target.expandableTextView = (ExpandableTextView) finder.castView(view, R.id.expand_denamd_content_text_view, "field 'expandableTextView'");
        // contentTv is found by the id expandable_text directly in source, separately from
        // expandableTextView, so both ids must exist somewhere in the same view tree.
        view = finder.findRequiredView(source, R.id.expandable_text, "field 'contentTv'");
        target.contentTv = (TextView) finder.castView(view, R.id.expandable_text, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.ll_demand_connection_NoMyself, "field 'll_demand_connection_NoMyself'");
        target.ll_demand_connection_NoMyself = (LinearLayout) finder.castView(view, R.id.ll_demand_connection_NoMyself, "field 'll_demand_connection_NoMyself'");
        view = finder.findRequiredView(source, R.id.ll_demand_connection_Isslef, "field 'll_demand_connection_Isslef'");
        target.ll_demand_connection_Isslef = (LinearLayout) finder.castView(view, R.id.ll_demand_connection_Isslef, "field 'll_demand_connection_Isslef'");
        view = finder.findRequiredView(source, R.id.btn_commit_demand_Noself, "field 'btn_commit_demand_Noself'");
        target.btn_commit_demand_Noself = (Button) finder.castView(view, R.id.btn_commit_demand_Noself, "field 'btn_commit_demand_Noself'");
        view = finder.findRequiredView(source, R.id.btn_commt_updataDemand, "field 'btn_commt_updataDemand'");
        target.btn_commt_updataDemand = (Button) finder.castView(view, R.id.btn_commt_updataDemand, "field 'btn_commt_updataDemand'");
        view = finder.findRequiredView(source, R.id.btn_commt_closeDemand, "field 'btn_commt_closeDemand'");
        target.btn_commt_closeDemand = (Button) finder.castView(view, R.id.btn_commt_closeDemand, "field 'btn_commt_closeDemand'");
        view = finder.findRequiredView(source, R.id.ll_ShowDemandPicture, "field 'll_ShowDemandPicture'");
        target.ll_ShowDemandPicture = (LinearLayout) finder.castView(view, R.id.ll_ShowDemandPicture, "field 'll_ShowDemandPicture'");
        // img_right is looked up only to receive a listener; no field stores it, and its
        // description names the method rather than a field.
        view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a rapid double tap reaches target.onClick once and does not open and
        // close the popup in the same moment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listener on img_right stays attached to that view and
        // still holds target.
        target.txt_demand_detail_title = null;
        target.txt_demand_detail_lookcount = null;
        target.txt_demand_detail_activeTime = null;
        target.img_send_demand_useravator = null;
        target.txt_send_demand_user_username = null;
        target.txt_send_demand_user_company = null;
        target.img_demandDeatil_isv = null;
        target.expandableTextView = null;
        target.contentTv = null;
        target.ll_demand_connection_NoMyself = null;
        target.ll_demand_connection_Isslef = null;
        target.btn_commit_demand_Noself = null;
        target.btn_commt_updataDemand = null;
        target.btn_commt_closeDemand = null;
        target.ll_ShowDemandPicture = null;
    }
}
