/*
 * Wires the detail activity's view fields and click handlers to the inflated layout. bind looks up
 * each id through the Finder and casts it into the matching target field. For clickable ids it
 * attaches a DebouncingOnClickListener that forwards to one of the target's onClick overloads: the
 * edit icon uses the no-argument overload and every other clickable view uses onClick(View).
 * unbind sets the fifteen bound fields back to null, so it belongs after bind, and the target sees
 * null in those fields from then on.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

/**
 * Generic over the activity type so the same binder also serves subclasses of
 * UserPersonDetailActivity.
 */
public class UserPersonDetailActivity$$ViewBinder<T extends UserPersonDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView does not return null for a missing id; the description string, which
        // names both the field and the handler, ends up in ButterKnife's error message.
        view = (View) finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
        target.edit = (ImageView) finder.castView(view, R.id.edit, "field 'edit'");
        // DebouncingOnClickListener lets the first click through and ignores further debounced
        // clicks until the main thread has run again, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike every other handler here, this one calls the no-argument onClick, so the
                // clicked view is not passed on.
                target.onClick();
            }
        });

        // Avatar, name, tags, remark and influence views are only fields with no listener;
        // addGetData in the activity fills them.
        view = (View) finder.findRequiredView(source, R.id.user_avator, "field 'userAvator'");
        target.userAvator = (SimpleDraweeView) finder.castView(view, R.id.user_avator, "field 'userAvator'");

        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");

        view = (View) finder.findRequiredView(source, R.id.user_tag, "field 'userTag'");
        target.userTag = (TextView) finder.castView(view, R.id.user_tag, "field 'userTag'");

        view = (View) finder.findRequiredView(source, R.id.vip, "field 'vip'");
        target.vip = (ImageView) finder.castView(view, R.id.vip, "field 'vip'");

        view = (View) finder.findRequiredView(source, R.id.person_tag, "field 'personTag'");
        target.personTag = (TextView) finder.castView(view, R.id.person_tag, "field 'personTag'");

        // The oneself, lookFriend and stranger bars are shown one at a time by the activity
        // depending on the viewer's relation.
        view = (View) finder.findRequiredView(source, R.id.oneself, "field 'oneself'");
        target.oneself = (LinearLayout) finder.castView(view, R.id.oneself, "field 'oneself'");

        view = (View) finder.findRequiredView(source, R.id.lookFriend, "field 'lookFriend'");
        target.lookFriend = (LinearLayout) finder.castView(view, R.id.lookFriend, "field 'lookFriend'");

        view = (View) finder.findRequiredView(source, R.id.stranger, "field 'stranger'");
        target.stranger = (LinearLayout) finder.castView(view, R.id.stranger, "field 'stranger'");

        view = (View) finder.findRequiredView(source, R.id.addFriend, "field 'addFriend' and method 'onClick'");
        target.addFriend = (Button) finder.castView(view, R.id.addFriend, "field 'addFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
        target.remarks = (TextView) finder.castView(view, R.id.remarks, "field 'remarks'");

        view = (View) finder.findRequiredView(source, R.id.influenceNumber, "field 'influenceNumber'");
        target.influenceNumber = (TextView) finder.castView(view, R.id.influenceNumber, "field 'influenceNumber'");

        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");

        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");

        view = (View) finder.findRequiredView(source, R.id.editOneself, "field 'editOneself' and method 'onClick'");
        target.editOneself = (LinearLayout) finder.castView(view, R.id.editOneself, "field 'editOneself'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // privacy, share, sendMessage and rapidContact get only a listener and no field, so unbind
        // has nothing of theirs to clear.
        view = (View) finder.findRequiredView(source, R.id.privacy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sendMessage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rapidContact, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on their views.
        target.edit = null;
        target.userAvator = null;
        target.userName = null;
        target.userTag = null;
        target.vip = null;
        target.personTag = null;
        target.oneself = null;
        target.lookFriend = null;
        target.stranger = null;
        target.addFriend = null;
        target.remarks = null;
        target.influenceNumber = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.editOneself = null;
    }
}
